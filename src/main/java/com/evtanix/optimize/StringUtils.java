package com.evtanix.optimize;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 通用工具：字符串、存储目录、屏幕参数、图片下载保存等静态方法。
 */
public class StringUtils {
	private StringUtils() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Replaces the first "%s" in format with value (requests and messages are filled slot by slot). */
	public static String fillPlaceholder(String format, String value) {
		if (format == null) {
			return null;
		}
		int index = format.indexOf("%s");
		if (index < 0) {
			return format;
		}
		return format.substring(0, index) + (value == null ? "" : value) + format.substring(index + 2);
	}

	/** Fills the "%s" slot of a resource URL with value; a null value leaves the URL (and its slot) as it is. */
	public static String formatUrl(String url, String value) {
		return value == null ? url : fillPlaceholder(url, value);
	}

	/** Whether an app with this package name is installed. */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Splits at every occurrence of the literal separator; empty parts are kept. Null text gives null. */
	public static String[] split(String text, String separator) {
		if (text == null) {
			return null;
		}
		if (separator == null || separator.length() == 0) {
			return new String[] { text };
		}
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		int index;
		while ((index = text.indexOf(separator, start)) >= 0) {
			parts.add(text.substring(start, index));
			start = index + separator.length();
		}
		parts.add(text.substring(start));
		return parts.toArray(new String[parts.size()]);
	}

	/** True when the text holds a char outside 7-bit ASCII (it then has to be sent as UTF-16). */
	public static boolean hasNonAscii(String text) {
		if (text != null) {
			for (int i = 0; i < text.length(); i++) {
				if (text.charAt(i) > 0x7f) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 当前登录用户是否订购了 VIP(收费)服务。登录信息里没有 VIP 订购状态，
	 * 客户端无从确认，所以一律按未订购处理。
	 */
	public static boolean isVipUser() {
		UserInfo2 info = AppContext.getLoginInfo();
		return info != null && isVipUser(info.getUserId());
	}

	/** 指定用户是否订购了 VIP 服务：没有可查的订购状态，按未订购处理 */
	public static boolean isVipUser(String userId) {
		return false;
	}

	/** 不显示广告：订购了 VIP 服务的用户 */
	public static boolean shouldHideAds() {
		return isVipUser();
	}

	/** 用系统浏览器打开网址 */
	public static void openInBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		HexinApplication.getInstance().startActivity(intent);
	}

	/** 可作用户名显示的串：非空，只含字母、数字、下划线和 @ . - */
	public static boolean isValidUserName(String name) {
		return name != null && name.matches("[\\w@.\\-]+");
	}

	/** Bit number bit of flags. */
	public static boolean isFlagSet(int flags, int bit) {
		return ((flags >> bit) & 1) != 0;
	}

	public static int toIntSafe(long value) {
		if (value > Integer.MAX_VALUE) {
			return Integer.MAX_VALUE;
		}
		if (value < Integer.MIN_VALUE) {
			return Integer.MIN_VALUE;
		}
		return (int) value;
	}

	/** A code typed with a Chinese input method in its plain form: full-width characters become ASCII. */
	public static String normalizeCode(String code) {
		StringBuilder sb = new StringBuilder(code.length());
		for (int i = 0; i < code.length(); i++) {
			char c = code.charAt(i);
			sb.append(c >= '\uFF01' && c <= '\uFF5E' ? (char) (c - 0xFEE0) : c);
		}
		return sb.toString();
	}

	/** Content sent Base64-encoded (the decision list): the UTF-8 text, or "" when it is not Base64. */
	public static String decodeContent(String content) {
		try {
			return new String(android.util.Base64.decode(content, android.util.Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** GETs the url and returns the body as UTF-8 text, or null when the request fails. */
	public static String requestString(String url) {
		try {
			return HttpClientUtil.getString(url, null, 1);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The external storage root, or null when no card is mounted. */
	public static File getSdcardDir() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory();
		}
		return null;
	}

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static int getScreenPixels() {
		return metrics().widthPixels * metrics().heightPixels;
	}

	/** The smaller screen side in dp. */
	public static int getSmallestWidth() {
		DisplayMetrics dm = metrics();
		return (int) (Math.min(dm.widthPixels, dm.heightPixels) / dm.density);
	}

	/** High density and above (dpi > 160). */
	public static boolean isHighDensity() {
		return metrics().densityDpi > DisplayMetrics.DENSITY_MEDIUM;
	}

	/** The Wi-Fi MAC address, or null when it cannot be read. */
	public static String getMacAddress(Context context) {
		if (context == null) {
			return null;
		}
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return null;
		}
		WifiInfo info = wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	/** Largest power of two that keeps the decoded image at least width x height. */
	public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
		int inSampleSize = 1;
		if (width > 0 && height > 0) {
			while (options.outWidth / (inSampleSize * 2) >= width && options.outHeight / (inSampleSize * 2) >= height) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/** Fetches and decodes an image; null on any failure. */
	public static Bitmap downloadBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Logger.error("StringUtils", "downloadBitmap " + url + ":" + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Writes the bitmap as PNG to file, creating its folder. */
	public static boolean saveBitmap(Bitmap bitmap, File file, Context context) {
		if (bitmap == null || file == null) {
			return false;
		}
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Logger.error("StringUtils", "saveBitmap " + file + ":" + e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** Zips the files directly inside folder into zipPath. */
	public static void zipFolder(String folder, String zipPath) {
		File[] files = folder == null ? null : new File(folder).listFiles();
		if (files == null) {
			return;
		}
		ZipOutputStream zip = null;
		try {
			zip = new ZipOutputStream(new FileOutputStream(zipPath));
			byte[] buffer = new byte[8192];
			for (File file : files) {
				if (!file.isFile() || file.getAbsolutePath().equals(new File(zipPath).getAbsolutePath())) {
					continue;
				}
				zip.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					int n;
					while ((n = in.read(buffer)) > 0) {
						zip.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				zip.closeEntry();
			}
		} catch (IOException e) {
			Logger.error("StringUtils", "zipFolder " + folder + ":" + e);
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** A download of url into the app's download folder under fileName. */
	public static DownloadRequest createRequest(String url, String fileName) {
		if (url == null || fileName == null) {
			return null;
		}
		return new DownloadRequest(url, null, fileName);
	}

	/**
	 * 把服务器给的颜色(白、红、绿)换成当前皮肤的颜色，其他颜色原样返回。
	 */
	public static int getColor(int color, Context context) {
		if (color == Color.WHITE) {
			return ThemeManager.getColorValue(context, R.color.text_dark_color);
		} else if (color == Color.RED) {
			return ThemeManager.getColorValue(context, R.color.new_red);
		} else if (color == Color.GREEN) {
			return ThemeManager.getColorValue(context, R.color.new_green);
		} else if (color == Color.BLUE) {
			// 委托表里卖出方向的颜色(调用方按 new_blue 判断卖出)
			return ThemeManager.getColorValue(context, R.color.new_blue);
		} else if ((color >>> 24) == 0) {
			// 不是颜色值(如表头传来的列 id)：用默认文字颜色
			return ThemeManager.getColorValue(context, R.color.text_dark_color);
		}
		return color;
	}

	/**
	 * 委托下单(6029 买入、6030 卖出)能否在当前页面栈里直接打开交易页(2607)：
	 * 交易页已在当前标签页的页面栈中时直接跳转，否则调用方发跳转请求(ActionRequestPacket)另开。
	 */
	public static boolean isAllowed() {
		AbstractUIManager uiManager = AppContext.getActivityHolder();
		PageStackController stack = uiManager instanceof TabManager ? ((TabManager) uiManager).getCurrentTab() : null;
		if (stack != null) {
			for (int id : stack.getStackIds()) {
				if (id == 2607) {
					return true;
				}
			}
		}
		return false;
	}

	/** 个股预警支持的市场(沪深A股、基金、债券等，与 MarketIdHelper 的市场表一致) */
	public static boolean isValidMarket(String market) {
		return market != null && WARNING_MARKETS.contains(market);
	}

	private static final java.util.List<String> WARNING_MARKETS = java.util.Arrays.asList("17", "18", "19", "20", "33", "34",
			"35", "36", "145", "146");

	/** 收费指标(L2 数据、云参数)，是否可用要查 IdConvertor 的权限表，见 CacheManager 的收费指标表 */
	public static boolean isPermissionControlled(int techId) {
		return (techId >= 7030 && techId <= 7032) || (techId >= 7130 && techId <= 7139);
	}

	/** 云参数指标(MACD/KDJ/WR/RSI 云参数 7136~7139)：按股票过滤、数据带标志位时要和旧数据合并 */
	public static boolean isSpecialTech(int techId) {
		return techId >= 7136 && techId <= 7139;
	}

	/** 客户端能画的指标id(分时 70xx、K线 71xx)，高16位的附加标志不算 */
	public static boolean isSupportedKey(int key) {
		int id = key & 0xFFFF;
		return id >= 7000 && id < 7200;
	}

	/** K线的 L2 指标：BBD、大单净量、大单金额、主力买卖、神奇电波、大盘晴雨表(7130~7135) */
	public static boolean isL2Index(int techId) {
		return techId >= 7130 && techId <= 7135;
	}

	/** 分时的 L2 指标：大盘分时BBD、大单净量、大单金额、主力进攻(7030~7033)，也放在 L2 栏 */
	public static boolean isL2ExtraIndex(int techId) {
		return techId >= 7030 && techId <= 7033;
	}

	/**
	 * 解析服务器回的 XML(见 WeituoYybReceiver、QueryAccountNetwork)：
	 * &lt;result&gt;&lt;title&gt;提示&lt;/title&gt;&lt;url&gt;返回码&lt;/url&gt;&lt;summary&gt;reqtype&lt;/summary&gt;&lt;extra&gt;内容&lt;/extra&gt;
	 * &lt;items&gt;&lt;item 名="值" .../&gt;...&lt;/items&gt;&lt;/result&gt;，每个 item 的属性成为 items 里的一个 HashMap。
	 */
	public static void parseShareItem(InputStream in, ShareItem item) {
		item.items = new java.util.Vector();
		try {
			org.xmlpull.v1.XmlPullParser parser = android.util.Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int event = parser.getEventType();
			while (event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
				if (event == org.xmlpull.v1.XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("title".equals(name)) {
						item.title = parser.nextText();
					} else if ("url".equals(name)) {
						item.url = parser.nextText();
					} else if ("summary".equals(name)) {
						item.summary = parser.nextText();
					} else if ("extra".equals(name)) {
						item.extra = parser.nextText();
					} else if ("item".equals(name)) {
						java.util.HashMap row = new java.util.HashMap();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							row.put(parser.getAttributeName(i), parser.getAttributeValue(i));
						}
						item.items.add(row);
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Logger.error("StringUtils", "parseShareItem:" + e);
		}
	}

	/** 周期id 0~4 是分钟周期(1分、5分、15分、30分、60分)，见PeroidTechL2ButtonList */
	public static boolean isMinutePeriod(int period) {
		return period >= 0 && period <= 4;
	}

	/** 用户的sid串(逗号等分隔的数字)里是否有sid */
	public static boolean containsSid(String userSid, int sid) {
		if (userSid == null || userSid.length() == 0) {
			return false;
		}
		String[] parts = userSid.split("[^0-9]+");
		for (String part : parts) {
			if (part.length() > 0 && part.equals(String.valueOf(sid))) {
				return true;
			}
		}
		return false;
	}

	/** 远程文件的字节数，取不到时为-1 */
	public static long getFileSize(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(20 * 1000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return conn.getContentLength();
			}
		} catch (IOException e) {
			Logger.error("StringUtils", "getFileSize " + url + ":" + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return -1;
	}

	/**
	 * Splits a leading "+" or "-" off a value: returns the sign ("" when there is none) and puts
	 * the rest into buf (cleared first). Null gives "" and an empty buf.
	 */
	public static String splitSign(String value, StringBuffer buf) {
		buf.setLength(0);
		if (value == null) {
			return "";
		}
		if (value.startsWith("+") || value.startsWith("-")) {
			buf.append(value.substring(1));
			return value.substring(0, 1);
		}
		buf.append(value);
		return "";
	}

	/**
	 * 涨跌、涨幅前的符号：大于 0 的数值得 "+"，其他(0、负数、非数值)得 ""；符号也放进 buf(先清空)。
	 */
	public static String getPrefix(String value, StringBuffer buf) {
		buf.setLength(0);
		try {
			if (value != null && Double.parseDouble(value.replace("%", "").trim()) > 0) {
				buf.append('+');
			}
		} catch (NumberFormatException e) {
			// 非数值(如 "--")不加符号
		}
		return buf.toString();
	}

	/**
	 * 竖屏时价格弹框按布局显示；横屏时调用方把它居中。
	 */
	public static boolean isAvailable() {
		return HexinApplication.getInstance().getResources().getConfiguration().orientation
				!= android.content.res.Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 从 textSize 起每次减 0.5，直到 text 的宽度不超过 width；返回得到的字号(paint 的字号不变)。
	 */
	public static float fitTextSize(int width, String text, float textSize, android.graphics.Paint paint) {
		if (text == null || width <= 0) {
			return textSize;
		}
		android.graphics.Paint measure = new android.graphics.Paint(paint);
		float size = textSize;
		measure.setTextSize(size);
		while (size > 1 && measure.measureText(text) > width) {
			size -= 0.5F;
			measure.setTextSize(size);
		}
		return size;
	}

	/**
	 * 短信正文：支付配置里的正文按 URL 编码(%xx，UTF-8)下发，发送前还原；"+" 原样保留。
	 */
	public static String formatSmsBody(String body) {
		if (body == null) {
			return "";
		}
		try {
			return java.net.URLDecoder.decode(body.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return body;
		}
	}

	/** 六位数字的证券代码 */
	public static boolean isValidCode(String code) {
		return code != null && code.matches("[0-9]{6}");
	}

	/** 搜索结果里命中的字符 [start, end) 标红；范围不在文字内时原样返回 */
	public static CharSequence highlightRange(String text, int start, int end) {
		if (text == null) {
			return "";
		}
		end = Math.min(end, text.length());
		if (start < 0 || start >= end) {
			return text;
		}
		android.text.SpannableString span = new android.text.SpannableString(text);
		span.setSpan(new android.text.style.ForegroundColorSpan(Color.RED), start, end,
				android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** 文字中第一次出现的关键字（不分大小写）标红 */
	public static CharSequence highlightKeyword(String text, String keyword) {
		if (text == null || keyword == null || keyword.length() == 0) {
			return text == null ? "" : text;
		}
		int start = text.toUpperCase().indexOf(keyword.toUpperCase());
		return start < 0 ? text : highlightRange(text, start, start + keyword.length());
	}

	/** 行情值为空：null、空串或 "--" */
	public static boolean isEmptyValue(String value) {
		return value == null || value.trim().length() == 0 || "--".equals(value.trim());
	}

	/** 已安装应用的版本号；没装(或没有 mainClassName 这个入口)时为 0 */
	public static int getAppVersionCode(String packageName, String mainClassName, Context context) {
		try {
			android.content.pm.PackageManager pm = context.getPackageManager();
			if (mainClassName != null && mainClassName.length() > 0) {
				pm.getActivityInfo(new android.content.ComponentName(packageName, mainClassName), 0);
			}
			return pm.getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** 在地址后面接一段查询参数：地址里已有 "?" 时用 "&" 连接，否则用 "?" */
	public static String addUrlParam(String url, String param) {
		if (url == null || param == null || param.length() == 0) {
			return url;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + param;
	}

	/**
	 * 长按行时不消费事件，由行的上下文菜单(加删自选、买入、卖出)接着处理
	 */
	public static boolean isLongPressAllowed() {
		return false;
	}

	/**
	 * 推荐应用的下载请求：存到存储卡的 10jqka/downApk 目录；title 是通知栏标题，iconPath 是通知栏大图标的本地图片
	 */
	public static DownloadRequest createDownloadRequest(String url, String fileName, String title, String iconPath) {
		File sdcard = getSdcardDir();
		String dir = (sdcard != null ? sdcard.getPath() : "") + File.separator + "10jqka" + File.separator + "downApk";
		DownloadRequest request = new DownloadRequest(url, dir, fileName);
		request.setNote(title);
		request.setChecksum(iconPath);
		return request;
	}

	/**
	 * 连着 WiFi 时直接在后台下载，不再询问
	 */
	public static boolean canDownloadInBackground(Context context) {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 交给下载服务(AppUpgradeService)在通知栏里下载
	 */
	public static void startDownload(Context context, DownloadRequest request) {
		android.content.Intent intent = new android.content.Intent(context,
				com.evtanix.android.service.AppUpgradeService.class);
		intent.putExtra("notifacation_id", request);
		context.startService(intent);
	}

	/**
	 * 当前没有可显示对话框的界面（无主界面或其 Activity 正在结束）时不弹对话框
	 */
	public static boolean isDialogBlocked() {
		AbstractUIManager uiManager = AppContext.getActivityHolder();
		android.app.Activity activity = uiManager != null ? uiManager.getActivity() : null;
		return activity == null || activity.isFinishing();
	}

	/**
	 * 点击排行行打开K线时带上的股票：代码、名称、市场，值为该排行对应的指标菜单id
	 */
	public static ModeItem buildModeItem(LookedStockInfo info, int menuId) {
		ModeItem item = new ModeItem(info.name, info.code, info.market);
		item.setValue(menuId);
		return item;
	}

	/** 表格行用按下变色的背景 gg_item_bg：那是日间主题的资源，夜间主题(mode 1)不用 */
	public static boolean shouldUseItemBackground() {
		return ThemeManager.getMode() == 0;
	}

	/** 手机布局（最短边小于600dp），平板布局为 false */
	public static boolean isPhoneLayout() {
		return getSmallestWidth() < 600;
	}

	/** text 的 [start, end) 段；超出范围时为 null */
	public static String substringOf(String text, int start, int end) {
		if (text == null || start < 0 || end > text.length() || start > end) {
			return null;
		}
		return text.substring(start, end);
	}
}
