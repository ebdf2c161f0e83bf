/*
 * Keeps records of downloaded files in the filelist table of a SQLite database opened through
 * FileDatabaseHelper, and acts on those records. Each database method opens the writable database,
 * works on it and closes it in finally, all through the one shared db field. Rows hold file name,
 * path, type, option, purpose, url, tip, state and app version. finishDownload marks a row and,
 * for type exe, copies the file to a fixed folder on external storage and informs the listener.
 * openExeFile and openFile launch a viewer chosen by the file's extension.
 */
package com.evtanix.optimize;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class FileListManager {

	private SQLiteDatabase db = null;

	/**
	 * Read from the activity holder when the object is built, so a holder must exist at that
	 * point. The same context is used to start viewer activities.
	 */
	private Context context = AppContext.getActivityHolder().getActivity();

	private FileDatabaseHelper dbHelper = new FileDatabaseHelper(context);

	/**
	 * Set by hasUnfinishedFile and returned by getCurrentFileName.
	 */
	private String currentName;

	/**
	 * @return 返回 appversion。
	 */
	public String queryAppVersion() {
		// Returns the appversion of the first row the query yields, or null if the table is empty
		// or the query fails.
		String appVersion = null;
		try {
			db = dbHelper.getWritableDatabase();
				Cursor cursor = db.query("filelist",
						new String[] { "appversion" }, null, null,
						null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						appVersion = cursor.getString(0);
					}
					cursor.close();
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return appVersion;
	}

	/**
	 * 把下载文件的内容插入到数据库
	 * 
	 * @param list
	 *            :下载文件信息
	 * @param path
	 *            :下载目录
	 */
	public Vector insertFileItem(Vector list, String path) {
		// Only element 0 of list is used: it is stored as a new row with the given path and state
		// "1". The list is then emptied and refilled with one new FileInfo carrying those same
		// values. An empty list throws inside the try, so it comes back unchanged.
		try {
			db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				FileInfo fileInfo = (FileInfo) list.get(0);
				values.put("filename", fileInfo.getFileName());
				values.put("path", path);
				values.put("type", fileInfo.getType());
				values.put("option", fileInfo.getOption());
				values.put("purpose", fileInfo.getPurpose());
				values.put("url", fileInfo.getUrl());
				values.put("tip", fileInfo.getTip());
				values.put("state", "1");
				values.put("appversion", fileInfo.getAppVersion());
				db.insert("filelist", null, values);
				list.removeAllElements();
				FileInfo file = new FileInfo();
				file.setFileName(fileInfo.getFileName());
				file.setPath(path);
				file.setType(fileInfo.getType());
				file.setOption(fileInfo.getOption());
				file.setPurpose(fileInfo.getPurpose());
				file.setUrl(fileInfo.getUrl());
				file.setTip(fileInfo.getTip());
				file.setState("1");
				file.setAppVersion(fileInfo.getAppVersion());
				list.add(file);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	public void clearFileList() {
		try {
			db = dbHelper.getWritableDatabase();
			// The where clause "1" is true for every row, so all rows are deleted; errors are
			// ignored.
			db.delete("filelist", "1", null);
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 查询数据库是否中还有未下载的记录，如果有，取得文件名，提供给断点下载
	 * 
	 * @return true:有需要下载的记录
	 */
	public boolean hasUnfinishedFile() {
		// Finds any row with state 0 and keeps the first match's filename in currentName. If
		// nothing matches, currentName keeps its previous value.
		boolean hasSomething = false;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
				String[] colomn = { "filename", "state" };
				String selection = "state = 0";
				cursor = db.query("filelist", colomn, selection,
						null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					currentName = cursor.getString(0);
					hasSomething = true;
				} else {
					hasSomething = false;
				}
				if (cursor != null) {
					cursor.close();
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return hasSomething;
	}

	/**
	 * 取得下载文件的描述文件名称
	 * 
	 * @return purpose:描述文件名称
	 */
	public String queryFilePurpose() {
		// Starts as an empty string, so "" rather than null comes back when nothing is found. The
		// value read is column 0 of the two requested, which is filename.
		String purpose="";
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
				String[] colomn = { "filename", "purpose" };
				cursor = db.query("filelist", colomn, null, null,
						null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					purpose = cursor.getString(0);
				}
				if (cursor != null) {
					cursor.close();
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return purpose;
	}

	/**
	 * @return 返回 currentFileName。
	 */
	public String getCurrentFileName() {
		return currentName;
	}

	/**
	 * 返回文件描述信息(通知栏或下载对话框的标题手工输入的)
	 * 
	 * @return String purpose:返回描述信息.
	 */

	public String queryPurpose() {
		// An empty where clause selects every row, so the first row's purpose is returned, or null
		// if the table is empty.
		String purpose = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
				String[] colomn = { "purpose" };
				String whereClause = "";
				cursor = db.query("filelist", colomn, whereClause,
						null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					purpose = cursor.getString(0);
				}
				if (cursor != null) {
					cursor.close();
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return purpose;
	}

	/**
	 * 打开文件
	 * 
	 */
	public void openExeFile() {
		try {
			db = dbHelper.getWritableDatabase();
				String[] columns = { "filename", "path",
						"type", "option", "purpose",
						"appversion" };
				// Only the first row of type exe is used.
				String selection = "type = 'exe'";
				Cursor cursor = db.query("filelist", columns,
						selection, null, null, null, null);
				String fileName = null;
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						fileName = cursor.getString(0);
					}
					cursor.close();
				}
				if (fileName == null) {
					// The finally block still closes the database on this early return.
					return;
				}
				// The file is opened only if it exists in the external folder; no storage means
				// nothing happens.
				File toInstall = getDownloadFile(fileName);
				if (toInstall != null && toInstall.exists()) {
					openFile(toInstall);
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 打开文件
	 * 
	 * @param file
	 *            :文件资源
	 */
	public void openFile(File file) {
		Intent intent = new Intent();
		// NEW_TASK is added so the start also works from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);

		String type = getMimeType(file);

		intent.setDataAndType(Uri.fromFile(file), type);
		context.startActivity(intent);
	}

	/**
	 * 获得文件mimetype
	 * 
	 * @param file
	 *            :文件
	 * @return String
	 */
	private String getMimeType(File file) {
		String type = "*/*";
		String fName = file.getName();

		// Takes the text after the last dot and lowercases it, so "setup.APK" gives "apk". A name
		// with no dot gives -1 here, so the whole name is compared.
		int dotIndex = fName.lastIndexOf(".");
		String end = fName.substring(dotIndex + 1, fName.length())
				.toLowerCase();

		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio/*";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video/*";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image/*";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		}

		return type;
	}

	/**
	 * 获得下载文件对象
	 * 
	 * @param unfinishedFileName
	 *            :待下载文件名称
	 * @return File:文件资源
	 */
	private File getDownloadFile(String unfinishedFileName) {
		// Returns null when there is no sd card directory or the storage state is "removed".
		// Otherwise it returns the path in the fixed subfolder, whether or not the file exists.
		File readdir = StringUtils.getSdcardDir();
		if (readdir == null
				|| Environment.getExternalStorageState().equals("removed")) {
			return null;
		}
		String path = readdir.getPath() + File.separator + "10jqka"
				+ File.separator + unfinishedFileName;
		File file = new File(path);
		return file;
	}

	/**
	 * 文件下载完成后，把更改数据库的下载状态
	 * 
	 * state (0表示完成，1表示没有完成）
	 * 
	 * @param path
	 *            :文件路径
	 * @param fileName
	 *            :文件名称
	 * @param updateListener
	 *            :升级监听者
	 * @param list
	 *            :文件列表信息
	 */
	public void finishDownload(String path, String fileName,
			DownloadCallback updateListener, Vector list) {
		try {
			// The row is looked up by the file's name only. If it is found, its type is read and
			// its state set to "0" through updateFileState.
			db = dbHelper.getWritableDatabase();
				File file = new File(path + File.separator + fileName);
				String whereClause = "filename = ?";
				Cursor cursor = db.query("filelist", new String[] {
						"filename", "type", "option",
						"purpose", "appversion" },
						whereClause, new String[] { file.getName() }, null, null, null);
				String type = null;
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						type = cursor.getString(1);
						updateFileState(file.getName(), "0");
					}
					cursor.close();
				}
				// Any type other than exe, including no matching row, ends here without copying or
				// notifying the listener.
				if (!("exe".equalsIgnoreCase(type))) { // 不是apk文件.
					return;
				}
				// The download is deleted only after a successful copy. The listener is called
				// with the original path and name either way.
				if (copyToExternal(path, fileName)) {
					file.delete();
				}
				if (updateListener == null) {
					return;
				}
				updateListener.onDownloadfinish(path, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 更改文件的下载标记
	 * 
	 * @param fileName
	 *            :文件名称
	 * @param state
	 *            :下载标记"1"表示没有下载，"0"表示下载完成
	 */
	public void updateFileState(String fileName, String state) {
		try {
			db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				// Sets state on every row with that filename; if no row matches, nothing changes
				// and no error is raised.
				values.put("state", state);
				String whereClause = "filename = ?";
				// 更新数据库中对应 filename 的状态.
				db.update("filelist", values, whereClause, new String[] { fileName });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 把文件拷贝到其他格式的目录下
	 * 
	 * @param path
	 *            :文件路径
	 * @param fileName
	 *            :文件名称
	 * @return false:拷贝失败
	 */
	public boolean copyToExternal(String path, String fileName) {
		// Returns false when storage is missing or any step throws. Otherwise it creates the
		// subfolder if needed and copies in 1024-byte chunks.
		boolean copyOk = false;
		File file = new File(path + File.separator + fileName);
		File readdir = StringUtils.getSdcardDir();
		if (readdir == null
				|| Environment.getExternalStorageState().equals("removed")) {
			return false;
		}
		File dir = new File(readdir.getPath() + File.separator + "10jqka");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File externalFile = new File(readdir.getPath() + File.separator
				+ "10jqka" + File.separator + file.getName());
		try {
			InputStream fosfrom = new FileInputStream(file);
			OutputStream fosto = new FileOutputStream(externalFile);

			byte bt[] = new byte[1024];
			int c;
			while (true) {
				c = fosfrom.read(bt);
				// read returns -1 at end of file; 0 is treated the same way.
				if (c <= 0) {
					break;
				}
				fosto.write(bt, 0, c);
			}
			fosto.flush();
			fosto.close();
			fosfrom.close();
			copyOk = true;
		} catch (Exception e) {
		}
		return copyOk;
	}

	/**
	 * After this call dbHelper is null, so the database methods fail inside their try blocks and
	 * return their default results.
	 */
	public void close() {
		if (db != null) {
			db.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
		db = null;
		dbHelper = null;
	}
}
