/*
 * Fetches a questionnaire page from the server, stores it as a local file and tracks the answers
 * its links produce. request() deletes the previously saved file, renames fileName after the
 * current htmlName and sends the fetch. receive() decodes the reply into content and starts
 * SaveRiskDataTask on a new thread. The static methods take the page as an argument and read or
 * write its per-stage state (stage, result code, risk and stock fields), filled from reply JSON
 * through field(), so helper classes can use it. loading blocks a second fetch until
 * setLoading(page, false) is called.
 */
package com.evtanix.android.weituo.component.xtlc;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DeleteFileTask;
import com.evtanix.optimize.NegativeDialogListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RiskTestHandler2;
import com.evtanix.optimize.RiskWebViewClient;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SaveRiskDataTask;
import com.evtanix.optimize.SetRiskTextTask;
import com.evtanix.optimize.StartRiskTestListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 信托理财风险测评：问卷网页（2642/2050，wt_url 指定网页）存成文件后在 WebView 里显示；网页里的链接由
 * RiskWebViewClient 变成请求，测评结果按阶段(stage 2642 测评、2643 风险等级、2644/2645 股票测评、2668 结果)
 * 回调网页脚本。应答是 GBK 的 JSON，结果在 extend_return 里（data 为 base64 的网页）。
 */
public class XtlcRiskTest extends LinearLayout implements PageLifecycleListener, DataReceiver {

	/**
	 * Also the starting value of stage.
	 */
	public static final int FRAME_ID = 2642;
	public static final String ASK_PAGE = "mobile_ask_new.html";

	private WebView webView;
	private TextView titleView;
	private View riskView;
	private RiskWebViewClient client;
	private RiskTestHandler2 handler;
	/**
	 * Stays -1 until getRegisterId succeeds in registering, so a failed attempt is retried on the
	 * next call.
	 */
	private int registerId = -1;
	/** 当前阶段，决定 RiskWebViewClient 怎样读应答 */
	private int stage = FRAME_ID;
	private String htmlName = ASK_PAGE;
	/**
	 * Always "xtlc_" plus the htmlName current at the last request(); names a file under
	 * getFilesDir().
	 */
	private String fileName = "xtlc_" + ASK_PAGE;
	/**
	 * Decoded page text from the last reply; written by receive() and read through getContent.
	 */
	private String content;
	/** 网页已请求（再次请求要先清掉） */
	private boolean loading;
	/**
	 * Cleared each time a page arrives; set through setRetest and read through needsRefresh.
	 */
	private boolean retest;
	/** 离开页面时保留已存的网页 */
	private boolean keepProgress = true;
	private RiskInfo riskInfo;
	private String resultCode;
	private String riskLevel;
	private String riskDesc;
	private String stockLevel;
	private String stockDesc;
	private String stockRemark;

	/** 打开页面时带来的三项风险信息（ctrl 36801/36802/36803） */
	public static class RiskInfo {
		/**
		 * The array is stored as given and the getters index 0, 1 and 2, so it needs at least
		 * three entries; parseRuntimeParam only builds one from an array of exactly three.
		 */
		private final String[] values;

		public RiskInfo(String[] values) {
			this.values = values;
		}

		public String getFirstValue() {
			return values[0];
		}

		public String getSecondValue() {
			return values[1];
		}

		public String getThirdValue() {
			return values[2];
		}
	}

	public XtlcRiskTest(Context context) {
		super(context);
	}

	public XtlcRiskTest(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.title);
		riskView = findViewById(R.id.risk_level_flag);
		Button start = (Button) findViewById(R.id.btnFh);
		start.setOnClickListener(new StartRiskTestListener(this));
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		// UTF-8 matches how receive() decodes the page; scripts are enabled so the page's own
		// JavaScript runs.
		settings.setJavaScriptEnabled(true);
		client = new RiskWebViewClient(this, null);
		// The client receives this page and is also kept in a field.
		webView.setWebViewClient(client);
		handler = new RiskTestHandler2(this);
	}

	@Override
	public void request() {
		// A second call while a fetch is outstanding does nothing; only setLoading(page, false)
		// allows another.
		if (loading) {
			return;
		}
		loading = true;
		// Deleted here, not on a thread: the answer is saved under the same name and must not be deleted after.
		new DeleteFileTask(this, new File(getContext().getFilesDir(), fileName)).run();
		// Renamed after the delete, so the old name, such as xtlc_mobile_ask_new.html, is the one
		// removed before a different htmlName is fetched.
		fileName = "xtlc_" + htmlName;
		if (AppContext.getUserSession().isLoggedIn()) {
			// With the default htmlName the parameters read
			// "wt_url=param*html/fxpc/mobile_ask_new.html|cmd*ajax_html|&cmd=cmd_generic_dt&"; the
			// id from getRegisterId tags the request.
			AppContext.sendCommandWithType(FRAME_ID, 2050, getRegisterId(this), 1245184,
					"wt_url=param*html/fxpc/" + htmlName + "|cmd*ajax_html|&cmd=cmd_generic_dt&");
		} else {
			// loading is already true at this point.
			showLogin();
		}
	}

	/** 网页应答：extend_return.data 是 base64 的网页，存成文件后显示 */
	@Override
	public void receive(ResponseBase data) {
		if (!(data instanceof BinaryMessage)) {
			return;
		}
		try {
			// The reply bytes are read as GBK; a missing extend_return, a missing data field or an
			// empty data string ends here without touching content.
			JSONObject extend = extendReturn(new String(((BinaryMessage) data).getData(), "GBK"));
			String html = extend == null ? null : extend.optString("data", null);
			if (html == null || html.length() == 0) {
				return;
			}
			// Base64.decode with flags 0 (DEFAULT); a malformed string throws
			// IllegalArgumentException, caught below, leaving content and retest as they were.
			content = new String(Base64.decode(html, 0), "UTF-8");
			retest = false;
			// content and retest are set before the saving thread starts, so the task finds the
			// new text.
			new Thread(new SaveRiskDataTask(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static JSONObject extendReturn(String json) {
		// Null or empty input and unparsable JSON all give null rather than throwing.
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return new JSONObject(json).optJSONObject("extend_return");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String field(String json, String name) {
		JSONObject extend = extendReturn(json);
		// optString with a null fallback gives null for an absent key, so each setter below stores
		// null for a missing field; for example {"extend_return":{"retcode":"1"}} yields retcode
		// "1" and risk_level null.
		return extend == null ? null : extend.optString(name, null);
	}

	private void showLogin() {
		// The handler message goes out before RequestMessage(0, 2602) is dispatched with its flag
		// cleared.
		handler.sendEmptyMessage(2);
		RequestMessage login = new RequestMessage(0, 2602);
		login.setFlag(false);
		AppContext.dispatchEvent(login);
	}

	private void showAlert(String message) {
		// Only one button, whose NegativeDialogListener receives this page.
		new AlertDialog.Builder(getContext()).setTitle(R.string.notice).setMessage(message)
				.setNegativeButton(getResources().getString(R.string.button_ok), new NegativeDialogListener(this)).create().show();
	}

	public static String getFileName(XtlcRiskTest page) {
		return page.fileName;
	}

	public static String getContent(XtlcRiskTest page) {
		return page.content;
	}

	public static RiskTestHandler2 getHandler(XtlcRiskTest page) {
		return page.handler;
	}

	public static WebView getWebView(XtlcRiskTest page) {
		return page.webView;
	}

	public static TextView getClient(XtlcRiskTest page) {
		return page.titleView;
	}

	public static View getRiskView(XtlcRiskTest page) {
		return page.riskView;
	}

	public static void showLoginDialog(XtlcRiskTest page) {
		page.showLogin();
	}

	public static void showRiskAlert(XtlcRiskTest page, String message) {
		page.showAlert(message);
	}

	public static void setRetest(XtlcRiskTest page, boolean retest) {
		page.retest = retest;
	}

	public static boolean needsRefresh(XtlcRiskTest page) {
		return page.retest;
	}

	public static void setStage(XtlcRiskTest page, int stage) {
		page.stage = stage;
	}

	public static int getStage(XtlcRiskTest page) {
		return page.stage;
	}

	public static int getRegisterId(XtlcRiskTest page) {
		// Registers lazily and keeps the id, so repeated requests reuse one registration.
		if (page.registerId == -1) {
			try {
				page.registerId = RequestRegistry.register(page);
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
		return page.registerId;
	}

	public static void setHtmlName(XtlcRiskTest page, String name) {
		page.htmlName = name;
	}

	public static void setLoading(XtlcRiskTest page, boolean loading) {
		page.loading = loading;
	}

	public static void setKeepProgress(XtlcRiskTest page, boolean keep) {
		page.keepProgress = keep;
	}

	public static void setTitle(XtlcRiskTest page, String title) {
		// Posted to the view's queue, so the text is set on the UI thread whatever thread calls
		// this.
		page.post(new SetRiskTextTask(page, title));
	}

	public static boolean shouldShowRiskView(XtlcRiskTest page) {
		// True only when the flag view exists and is INVISIBLE or GONE.
		return page.riskView != null && page.riskView.getVisibility() != View.VISIBLE;
	}

	public static RiskInfo getRiskInfo(XtlcRiskTest page) {
		return page.riskInfo;
	}

	/** 测评应答：retcode 为 1 表示成功 */
	public static void setResultCode(XtlcRiskTest page, String json) {
		page.resultCode = field(json, "retcode");
	}

	public static String getResultCode(XtlcRiskTest page) {
		return page.resultCode;
	}

	public static void setLevelResponse(XtlcRiskTest page, String json) {
		// Both values come from the same extend_return object; setLevelCode later replaces
		// riskLevel alone and leaves riskDesc.
		page.riskLevel = field(json, "risk_level");
		page.riskDesc = field(json, "risk_desc");
	}

	public static void setLevelCode(XtlcRiskTest page, String level) {
		page.riskLevel = level;
	}

	public static boolean isDataEmpty(XtlcRiskTest page) {
		// Looks at riskLevel only; an empty string counts the same as null.
		return page.riskLevel == null || page.riskLevel.length() == 0;
	}

	public static String getRiskLevel(XtlcRiskTest page) {
		return page.riskLevel;
	}

	public static String getRiskDesc(XtlcRiskTest page) {
		return page.riskDesc;
	}

	public static void setRiskResponse(XtlcRiskTest page, String json) {
		page.resultCode = field(json, "retcode");
	}

	public static void setStockResponse(XtlcRiskTest page, String json) {
		page.stockLevel = field(json, "stock_level");
		page.stockDesc = field(json, "stock_desc");
		page.stockRemark = field(json, "stock_remark");
	}

	public static void setLastResponse(XtlcRiskTest page, String json) {
		// One reply fills retcode and all three stock fields.
		page.resultCode = field(json, "retcode");
		setStockResponse(page, json);
	}

	public static String getStockLevel(XtlcRiskTest page) {
		return page.stockLevel;
	}

	public static String getStockDesc(XtlcRiskTest page) {
		return page.stockDesc;
	}

	public static String getStockRemark(XtlcRiskTest page) {
		return page.stockRemark;
	}

	/** 打开时的参数 (0, 三项风险信息) 随测评结果一起提交 */
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Anything other than a String[] of exactly three entries is ignored and leaves any
		// earlier riskInfo in place.
		if (param != null && param.getValue() instanceof String[] && ((String[]) param.getValue()).length == 3) {
			riskInfo = new RiskInfo((String[]) param.getValue());
		}
	}

	@Override
	public void onRemove() {
		// With keepProgress true, the default, the saved file stays on disk; otherwise it is
		// deleted on a new thread using the fileName current at removal.
		if (!keepProgress) {
			new Thread(new DeleteFileTask(this, new File(getContext().getFilesDir(), fileName))).start();
		}
		RequestRegistry.unregister(this);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
