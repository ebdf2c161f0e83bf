/*
 * Builds a fixed tap menu from MENU and, on each request() while logged in, checks the account,
 * prompting when the returned level is blank. Taps become events through AppContext.dispatchEvent.
 * Replies enter through receive() and are posted to YhlcFirstPageHandler, so onAppointData and the
 * dialog run on the handler's looper thread. dialogTitle and dialogContent are the only state
 * passed between those steps. The static methods take the page as an argument and expose the
 * private steps and dialog text to code outside the class.
 */
package com.evtanix.android.weituo.component.yhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.YhlcFirstPageAdapter;
import com.evtanix.optimize.YhlcFirstPageCancelListener;
import com.evtanix.optimize.YhlcFirstPageConfirmListener;
import com.evtanix.optimize.YhlcFirstPageHandler;
import com.evtanix.optimize.YhlcFirstPageMenuItem;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 银行理财菜单：分组标题(type 0)和各功能，功能项的 type 即要打开的页面 id。进入时查询账户的风险测评
 * 结果（3080/20356，页面号就近选取），未测评时提示，确定后打开 3091。
 */
public class YhlcFirstPage extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener, DataReceiver {

	/**
	 * Frame and page passed to sendRequest by request(); only an AppointDataResult reply is acted
	 * on.
	 */
	public static final int FRAME_ID = 3080;
	public static final int PAGE_ID = 20356;
	/** the account's risk assessment result, empty when not assessed */
	public static final int CTRL_RISK_LEVEL = 36730;
	/**
	 * Message codes for the handler: HANDLER_APPOINT_DATA carries the reply in Message.obj,
	 * HANDLER_SHOW_DIALOG is sent with no payload.
	 */
	public static final int HANDLER_APPOINT_DATA = 4;
	public static final int HANDLER_SHOW_DIALOG = 5;

	/** Title and frame id of each row; id 0 marks a section title. */
	private static final String[][] MENU = {
		{ "银行理财", "0" },
		{ "理财认购", "3081" },
		{ "理财撤单", "3082" },
		{ "当日委托", "3083" },
		{ "产品查询", "3084" },
	};

	private ListView listView;
	private YhlcFirstPageAdapter adapter;
	/**
	 * Created with the page, so it exists before any reply can arrive.
	 */
	private YhlcFirstPageHandler handler = new YhlcFirstPageHandler(this);
	/**
	 * Filled by onAppointData only for a blank level and otherwise unchanged; read back through
	 * getDialogTitle and getDialogContent.
	 */
	private String dialogTitle;
	private String dialogContent;

	public YhlcFirstPage(Context context) {
		super(context);
	}

	public YhlcFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		listView = (ListView) findViewById(R.id.listview);
		YhlcFirstPageMenuItem[] items = new YhlcFirstPageMenuItem[MENU.length];
		for (int i = 0; i < MENU.length; i++) {
			// Each second string in MENU must parse as a decimal integer or inflation throws
			// NumberFormatException; for example {"当日委托", "3083"} gives type 3083.
			items[i] = new YhlcFirstPageMenuItem(this, MENU[i][0], Integer.parseInt(MENU[i][1]));
		}
		adapter = new YhlcFirstPageAdapter(this, null);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position follows MENU order, so position 0, the section title with type 0, does nothing.
		int frameId = ((YhlcFirstPageMenuItem) adapter.getItem(position)).type;
		if (frameId == 0) {
			return;
		}
		// For example, tapping position 4 dispatches RequestMessage(1, 3084).
		AppContext.dispatchEvent(new RequestMessage(1, frameId));
	}

	@Override
	public void request() {
		// When not logged in nothing is sent and no prompt can follow.
		if (AppContext.getUserSession().isLoggedIn()) {
			// instanceId() registers the page again on each call; its id, or -1 when registration
			// throws, tags the request.
			AppContext.sendRequest(FRAME_ID, PAGE_ID, instanceId(), "reqtype=262144");
		}
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof AppointDataResult) {
			// Other reply types are ignored; the result is handed to the handler rather than
			// processed on the calling thread.
			Message msg = handler.obtainMessage(HANDLER_APPOINT_DATA, data);
			handler.sendMessage(msg);
		}
	}

	/** an account without a risk assessment is asked to take one first */
	private void onAppointData(AppointDataResult result) {
		String level = result.getValue(CTRL_RISK_LEVEL);
		// Whitespace-only values count as not assessed, since "  " trims to length 0; any
		// non-blank level shows nothing.
		if (level == null || level.trim().length() == 0) {
			dialogTitle = getResources().getString(R.string.jhlc_fengxiancepingtishi);
			dialogContent = getResources().getString(R.string.jhlc_fengxiancepingtishiContent);
			// The texts are stored before the empty message is sent because the message carries no
			// data.
			handler.sendEmptyMessage(HANDLER_SHOW_DIALOG);
		}
	}

	private void showTipDialog(String title, String content) {
		// The OK button gets YhlcFirstPageConfirmListener and the cancel button
		// YhlcFirstPageCancelListener, both given this page.
		new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
				.setPositiveButton(getResources().getString(R.string.button_ok), new YhlcFirstPageConfirmListener(this))
				.setNegativeButton("取消", new YhlcFirstPageCancelListener(this)).create().show();
	}

	private int instanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static void handleAppointData(YhlcFirstPage page, AppointDataResult result) {
		page.onAppointData(result);
	}

	public static void showDialog(YhlcFirstPage page, String title, String content) {
		page.showTipDialog(title, content);
	}

	public static String getDialogTitle(YhlcFirstPage page) {
		return page.dialogTitle;
	}

	public static String getDialogContent(YhlcFirstPage page) {
		return page.dialogContent;
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Drops this page from RequestRegistry on removal.
		RequestRegistry.unregister(this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
