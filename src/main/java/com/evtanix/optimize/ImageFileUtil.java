/*
 * Static helpers for an image cache on disk: decode downloaded bytes to a given size, write PNG
 * files, read them back, and stamp a date file. Most I/O failures are returned as null or false
 * instead of being thrown.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片缓存文件的读写：按尺寸解码下载的图片、存为 PNG、从文件读回，以及记录缓存目录的创建日期。
 */
public class ImageFileUtil {

	/** 读取图片文件；文件不存在或无法解码时返回 null */
	public static Bitmap readBitmap(String path) {
		// isFile also rules out directories and missing paths, so BitmapFactory is only given a
		// regular file.
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/** 解码图片数据并缩放到 width x height；宽或高不大于 0 时保持原尺寸，data 为空返回 null */
	public static Bitmap decodeBitmap(byte[] data, int width, int height) {
		if (data == null || data.length == 0) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		// Rescales only when both target sizes are positive and differ from the decoded size; e.g.
		// a 200x100 image asked at 100x100 is stretched to a square, with no aspect ratio kept.
		if (bitmap != null && width > 0 && height > 0
				&& (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		return bitmap;
	}

	/** 把图片以 PNG 写入 path，失败时删除残缺文件 */
	public static boolean saveBitmap(String path, Bitmap bitmap) {
		File file = new File(path);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so quality 100 has no effect; the boolean from compress is returned
			// as is.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// Reached when the file cannot be opened or written; a partly written file is removed.
			file.delete();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 在 path 写入今天的日期(yyyyMMdd)，记录缓存目录 dir 开始使用的时间 */
	public static boolean saveDate(String path, File dir) {
		// The directory is created with its parents first; the mkdirs result is not checked, and a
		// failed open below returns false.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Today's date in the default time zone, eight ASCII digits with no line end.
			out.write(new SimpleDateFormat("yyyyMMdd").format(new Date()).getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
