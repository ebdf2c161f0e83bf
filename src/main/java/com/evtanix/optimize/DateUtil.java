/*
 * Static helpers for date strings, code and phone checks, and resource images. The date formatters
 * take picker-style zero-based months. getToday and getTodayDisplay build their strings through
 * formatDate and formatDisplay.
 */
package com.evtanix.optimize;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.regex.Pattern;

/**
 * 通用小工具：手机号校验、按目标尺寸解码图片资源等。
 */
public class DateUtil {

	/** 11 位数字、以 1 开头，例如 "13800000000" */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

	/**
	 * 日期选择框的日期(月份从0起)写成请求用的 yyyyMMdd，例如 (2024, 0, 5) 得 "20240105"。
	 */
	public static String formatDate(int year, int month, int day) {
		// Locale.US keeps the digits ASCII whatever the device locale. %02d pads each part, so
		// (2024, 10, 30) gives 20241130.
		return String.format(java.util.Locale.US, "%04d%02d%02d", year, month + 1, day);
	}

	/**
	 * 日期选择框的日期(月份从0起)写成显示用的 yyyy-MM-dd，例如 (2024, 0, 5) 得 "2024-01-05"。
	 */
	public static String formatDisplay(int year, int month, int day) {
		return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, day);
	}

	/** 毫秒时间按 pattern 写成本地时间，例如 format(t, "MM-dd HH:mm") */
	public static String format(long millis, String pattern) {
		// A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
		// It uses the default time zone, and the locale affects only names such as MMM.
		return new java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(new java.util.Date(millis));
	}

	/** 今天，yyyyMMdd */
	public static String getToday() {
		java.util.Calendar c = java.util.Calendar.getInstance();
		// Calendar.MONTH is already zero-based, which matches what formatDate expects, so no
		// adjustment is needed here.
		return formatDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
	}

	/** 今天，yyyy-MM-dd */
	public static String getTodayDisplay() {
		java.util.Calendar c = java.util.Calendar.getInstance();
		return formatDisplay(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
	}

	/**
	 * 是否为三板（股份转让系统）证券代码：6 位数字，以 4 或 8 开头；null 返回 false。
	 */
	public static boolean isXinSBCode(String code) {
		return code != null && code.matches("[48][0-9]{5}");
	}

	/**
	 * 输入中的代码前缀能否成为三板代码：1 到 6 位数字，以 4 或 8 开头。
	 */
	public static boolean isValidInput(String input) {
		// This allows partial entries while typing: "4" and "83" pass, while "" and "1234" fail.
		// Seven digits also fail because the tail is capped at five.
		return input != null && input.matches("[48][0-9]{0,5}");
	}

	/**
	 * 是否为手机号：11 位数字且以 1 开头；null 或空串返回 false。
	 */
	public static boolean isValidPhoneNumber(String phone) {
		if (phone == null || phone.length() == 0) {
			return false;
		}
		return PHONE_PATTERN.matcher(phone).matches();
	}

	/**
	 * 解码图片资源并缩放到 width x height；宽或高不大于 0 时保持原尺寸。
	 */
	public static Bitmap decodeBitmap(Resources res, int resId, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
		// Scaling happens only when both targets are positive and the size differs, which avoids
		// an extra copy. A failed decode returns null unchanged.
		if (bitmap != null && width > 0 && height > 0
				&& (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		return bitmap;
	}
}
