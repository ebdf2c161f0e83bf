package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;

import org.apache.http.message.BasicNameValuePair;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Installed by HexinApplication.onCreate: writes an uncaught exception to the error log, then
 * hands it to the handler that was in place before (which ends the process).
 * Also holds the addresses and common parameter of the broker web API (the XiNan pages use it).
 * The API base comes from the system property "evtanix.web.url" (the test set-up points it at
 * the loopback stand-in), never from a fixed host.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	public static String baseUrl = System.getProperty("evtanix.web.url", "http://127.0.0.1:8080/");

	public static String USER_LOGIN_URL = baseUrl + "user/login";
	public static String SERVICE_PROVIDER_URL = baseUrl + "user/serviceProvider";
	public static String VALUE_ADDED_PRODUCT_URL = baseUrl + "product/valueAdded";
	public static String PRODUCT_INFO_URL = baseUrl + "product/info";
	public static String productInfoUrl = PRODUCT_INFO_URL;
	public static String userProductUrl = baseUrl + "product/user";
	public static String XTLC_LIST_URL = baseUrl + "product/xtlcList";
	public static String YHLC_LIST_URL = baseUrl + "product/yhlcList";
	public static String XNLC_LIST_URL = baseUrl + "product/xnlcList";
	public static String JJLC_LIST_URL = baseUrl + "product/jjlcList";
	public static String YHLC_DETAIL_URL = baseUrl + "product/yhlcDetail";
	public static String XTLC_DETAIL_URL = baseUrl + "product/xtlcDetail";
	public static String XNLC_DETAIL_URL = baseUrl + "product/xnlcDetail";
	public static String NEWS_LIST_URL = baseUrl + "news/list";
	public static String NEWS_DETAIL_URL = baseUrl + "news/detail?id=";
	public static String requestUrl = baseUrl + "news/info";
	public static String APPLY_URL = baseUrl + "service/apply";
	public static String submitUrl = baseUrl + "service/submit";
	public static String rateQueryUrl = baseUrl + "service/rate";
	public static String CUSTOMER_SERVICE_URL = baseUrl + "service/contacts";
	public static String AD_LIST_URL = baseUrl + "ad/list?position=";
	public static String PRODUCT_SERVICE_LIST_URL = baseUrl + "product/serviceList.html";
	public static String industryListUrl = baseUrl + "card/industryList";
	public static String districtListUrl = baseUrl + "card/districtList";
	public static String branchListUrl = baseUrl + "card/branchList";
	public static String applyUrl = baseUrl + "card/apply";
	public static String activateUrl = baseUrl + "card/activate";

	public static String PROGRESS_TITLE = "提示";
	public static String PROGRESS_MESSAGE = "正在加载数据，请稍候...";

	/** Product names the XiNan lists mark (JDZZXXINAN); empty until the server configures them. */
	public static String[] NAME_LIST = new String[0];
	/** Products that skip the permission check (ZiXunListXINan); empty until configured. */
	public static String[] SKIP_CHECK_PRODUCTS = new String[0];

	private final HexinApplication application;
	private final Thread.UncaughtExceptionHandler previous;

	public ExceptionHandler(HexinApplication application) {
		this.application = application;
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/** The parameter every web API request carries: the client's channel. */
	public static BasicNameValuePair getCommonParam() {
		return new BasicNameValuePair("from", "android");
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		ErrorLog.log("uncaught in " + thread.getName() + " (" + application.getPackageName() + "): " + trace);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
