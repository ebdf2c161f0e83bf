package com.evtanix.optimize;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 格式工具
 *
 */
public class FormatUtils {

	/**
	 * The four formats are shared static SimpleDateFormat instances, which keep parse state, so
	 * concurrent calls from several threads can interfere.
	 */
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * 转换字符串的时间
	 * @param time
	 * @return
	 */
	public static String formatTime(long time) {
		// A time of 0 yields an empty string rather than the epoch; any other value is read as
		// epoch milliseconds.
		return time == 0 ? "" : dateTimeFormat.format(new Date(time));
	}
	
	/**
	 * 返回固定的起始日期
	 * @return
	 */
	public static String defaultDate() {
		return "20100101";
	}
	
	/**
	 * 日期转换 20121024 -> 2012.10.24
	 * @param date
	 * @return
	 */
	public static String toDotDate(String date) {
		String resBuf = null;
		if (date != null && !"".equals(date)) {
			try {
				// Parsing is lenient by default, so input such as "20121340" rolls over into a
				// later date instead of failing; unparseable input leaves the result null.
				resBuf = dotDateFormat.format(compactDateFormat.parse(date));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resBuf;
	}
	
	/**
	 * 日期转换 20121024 -> 2012-10-24
	 * @param date
	 * @return
	 */
	public static String toDate(String date) {
		String resBuf = null;
		if (date != null && !"".equals(date)) {
			try {
				resBuf = dateFormat.format(compactDateFormat.parse(date));
			} catch (Exception e) {
			}
		}
		return resBuf;
	}
	
	/**
	 * 格式化数字
	 * @param money
	 * @return
	 */
	public static String formatMoney(String money) {
		String resBuf = "";
		// An empty string counts as digits only, so Integer.valueOf("") throws here; more than ten
		// digits overflows int and also throws. Either case returns an empty result.
		if (TextUtils.isDigitsOnly(money)) {
			int _money;
			try {
				_money = Integer.valueOf(money);
			} catch (NumberFormatException e) {
				return resBuf;
			}
			if (_money >= 10000) {
				// Integer division drops the remainder, e.g. "125000" gives "12 万元".
				resBuf += (_money / 10000) + " 万元";
			} else {
				resBuf += _money + " 元";
			}
		}
		return resBuf;
	}
	
	/**
	 * 格式化数字
	 * @param money
	 * @return
	 */
	public static String toWan(String money) {
		String resBuf = "";
		if (!money.isEmpty() && TextUtils.isDigitsOnly(money)) {
			int _money = Integer.valueOf(money);
			// Truncates to whole units of 10000, e.g. "9999" gives "0".
			resBuf += _money / 10000;
		}
		return resBuf;
	}
	
	/**
	 * 验证日期
	 * @param date
	 * @return
	 */
	public static boolean isValidDate(String date) {
		boolean isValide = false;
		if (date != null && !"".equals(date)) {
			try {
				// Succeeds for any leading yyyyMMdd prefix that parses, so trailing text is not
				// rejected.
				compactDateFormat.parse(date);
				isValide = true;
			} catch (Exception e) {
			}
		}
		return isValide;
	}
}
