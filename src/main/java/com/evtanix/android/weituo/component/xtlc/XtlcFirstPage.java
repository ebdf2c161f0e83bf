/*
 * Builds a fixed tap menu from MENU and, separately, checks the logged-in account once per
 * request() call, prompting when the returned level is blank. Taps become events through
 * AppContext.dispatchEvent. Replies come in through receive(), which posts them to
 * FirstPageHandler3, so onAppointData and the dialog run on the handler's looper thread rather
 * than the caller's. dialogTitle and dialogContent are the only state shared between those steps.
 * The static methods take the page as an argument and expose the private steps and dialog text to
 * code outside the class.
 */
package com.evtanix.android.weituo.component.xtlc;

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
import com.evtanix.optimize.FirstPageMenuAdapter3;
import com.evtanix.optimize.FirstPageDismissClickListener;
import com.evtanix.optimize.FirstPageConfirmListener3;
import com.evtanix.optimize.FirstPageHandler3;
import com.evtanix.optimize.FirstPageMenuItem4;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 信托理财菜单：分组标题(kind 0)和各功能，功能项的 kind 即要打开的页面 id。进入时查询账户的风险测评
 * 结果（3191/20342，页面号就近选取），未测评时提示，确定后打开 3091。
 */
public class XtlcFirstPage extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener, DataReceiver {

	/**
	 * Frame and page passed to sendRequest by request(); the reply is only acted on when it
	 * arrives as an AppointDataResult.
	 */
	public static final int FRAME_ID = 3191;
	public static final int PAGE_ID = 20342;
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
		{ "信托理财", "0" },
		{ "信托认购", "3193" },
		{ "信托开户", "3197" },
		{ "信托撤单", "3196" },
	};

	private ListView listView;
	private FirstPageMenuAdapter3 adapter;
	/**
	 * Created with the page, so it exists before any reply can reach receive().
	 */
	private FirstPageHandler3 handler = new FirstPageHandler3(this);
	/**
	 * Set by onAppointData only when the level is blank and otherwise left as it was; read back
	 * through getDialogTitle and getDialogMessage.
	 */
	private String dialogTitle;
	private String dialogContent;

	public XtlcFirstPage(Context context) {
		super(context);
	}

	public XtlcFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		listView = (ListView) findViewById(R.id.listview);
		FirstPageMenuItem4[] items = new FirstPageMenuItem4[MENU.length];
		for (int i = 0; i < MENU.length; i++) {
			// Each second string in MENU goes through Integer.parseInt, so it must stay a decimal
			// integer or inflation throws NumberFormatException; for example {"信托撤单", "3196"}
			// gives kind 3196.
			items[i] = new FirstPageMenuItem4(this, MENU[i][0], Integer.parseInt(MENU[i][1]));
		}
		adapter = new FirstPageMenuAdapter3(this, null);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's items in MENU order, so position 0, the section title
		// with kind 0, is ignored.
		int frameId = ((FirstPageMenuItem4) adapter.getItem(position)).kind;
		if (frameId == 0) {
			return;
		}
		// For example, tapping position 2 dispatches RequestMessage(1, 3197).
		AppContext.dispatchEvent(new RequestMessage(1, frameId));
	}

	@Override
	public void request() {
		// Nothing is sent when not logged in, so no prompt can follow either.
		if (AppContext.getUserSession().isLoggedIn()) {
			// instanceId() registers the page again on each call; its id, or -1 when registration
			// throws, tags the request.
			AppContext.sendRequest(FRAME_ID, PAGE_ID, instanceId(), "reqtype=262144");
		}
	}

	@Override
	public void receive(ResponseBase data) {
		// Other reply types are dropped; the result is handed to the handler instead of being
		// processed on the calling thread.
		if (data instanceof AppointDataResult) {
			Message msg = handler.obtainMessage(HANDLER_APPOINT_DATA, data);
			handler.sendMessage(msg);
		}
	}

	/** an account without a risk assessment is asked to take one first */
	private void onAppointData(AppointDataResult result) {
		String level = result.getValue(CTRL_RISK_LEVEL);
		// A value of only spaces counts as not assessed, since "  " trims to length 0; any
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
		// The OK button gets FirstPageConfirmListener3 and the cancel button
		// FirstPageDismissClickListener, both given this page.
		new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
				.setPositiveButton(getResources().getString(R.string.button_ok), new FirstPageConfirmListener3(this))
				.setNegativeButton("取消", new FirstPageDismissClickListener(this)).create().show();
	}

	private int instanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static void handleAppointDataResult(XtlcFirstPage page, AppointDataResult result) {
		page.onAppointData(result);
	}

	public static void showDialog(XtlcFirstPage page, String title, String content) {
		page.showTipDialog(title, content);
	}

	public static String getDialogTitle(XtlcFirstPage page) {
		return page.dialogTitle;
	}

	public static String getDialogMessage(XtlcFirstPage page) {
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
