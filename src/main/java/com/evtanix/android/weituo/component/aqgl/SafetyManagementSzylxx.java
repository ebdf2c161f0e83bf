/*
 * Shows and updates the reserved message on the safety management page. onForeground swaps the
 * content for the loading view and sends the query. receive() stores any non-empty session key on
 * the application object, then posts the text and visibility updates to the view queue. The set
 * button sends the new text together with that key. Text responses are shown in a dialog built by
 * showDialog.
 */
package com.evtanix.android.weituo.component.aqgl;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SzylxxDismissClickListener;
import com.evtanix.optimize.SzylxxDismissListener;
import com.evtanix.optimize.SzylxxShowDialogTask;
import com.evtanix.optimize.SzylxxTextUpdater;
import com.evtanix.optimize.SzylxxVisibilityUpdater;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 安全管理-设置预留信息：查询(2678/20286)得到当前预留信息(36821)和会话密钥(36822，存在 HexinApplication)；
 * 填新的预留信息(36823)点设置，连同会话密钥以 reqctrl=4903 发出。服务器的文字消息以对话框显示，关闭后清空
 * 会话密钥重新查询。
 */
public class SafetyManagementSzylxx extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {

	public static final int FRAME_ID = 2678;
	public static final int PAGE_ID = 20286;
	private static final int CTRL_INFO = 36821;
	private static final int CTRL_KEY = 36822;
	private static final int CTRL_NEW_INFO = 36823;

	/**
	 * onClick and onForeground hide contentView and show loadingView; after each data reply,
	 * receive() posts a SzylxxVisibilityUpdater.
	 */
	private View contentView;
	private View loadingView;
	private TextView textView;
	private EditText input;
	/**
	 * Registration id; onRemove resets it to -1, so the next request registers again.
	 */
	private int instanceId = -1;

	public SafetyManagementSzylxx(Context context) {
		super(context);
	}

	public SafetyManagementSzylxx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static View getContentView(SafetyManagementSzylxx szylxx) {
		return szylxx.contentView;
	}

	public static View getLoadingView(SafetyManagementSzylxx szylxx) {
		return szylxx.loadingView;
	}

	public static TextView getTextView(SafetyManagementSzylxx szylxx) {
		return szylxx.textView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = findViewById(R.id.szylxx_content);
		loadingView = findViewById(R.id.szylxx_loading);
		textView = (TextView) findViewById(R.id.szylxx_current);
		input = (EditText) findViewById(R.id.szylxx_input);
		findViewById(R.id.btn_szylxx).setOnClickListener(this);
	}

	/**
	 * The session key is kept on the application object rather than on this view, so it remains
	 * after this view is removed.
	 */
	private HexinApplication getApp() {
		return (HexinApplication) getContext().getApplicationContext();
	}

	private int getInstanceId() {
		if (instanceId == -1) {
			try {
				instanceId = RequestRegistry.register(this);
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
		return instanceId;
	}

	/** 设置：内容区换成加载中，带会话密钥发出新的预留信息 */
	@Override
	public void onClick(View v) {
		// The input is trimmed, so whitespace-only text counts as empty; in that case only the
		// prompt dialog is shown and nothing is sent.
		String info = input.getText().toString().trim();
		if ("".equals(info)) {
			showDialog(R.string.button_ok, "提示", "请输入预留信息");
			return;
		}
		String key = getApp().getSessionKey();
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// A missing session key is sent as an empty value instead of the text "null".
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "reqctrl=4903\r\nctrlcount=2\r\nctrlid_0="
				+ CTRL_NEW_INFO + "\r\nctrlvalue_0=" + info + "\r\nctrlid_1=" + CTRL_KEY + "\r\nctrlvalue_1="
				+ (key == null ? "" : key));
	}

	/** 消息对话框：按钮文字 resId，关闭后重新查询 */
	public void showDialog(int resId, String title, String message) {
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
				.setPositiveButton(resId, new SzylxxDismissClickListener(this)).create();
		dialog.setOnDismissListener(new SzylxxDismissListener(this));
		dialog.show();
	}

	@Override
	public void request() {
		// A null payload is the plain query for the current message and key.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), null);
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof AppointDataResult) {
			AppointDataResult result = (AppointDataResult) data;
			// The key is stored only when non-empty, so a reply without one keeps the previous
			// key.
			String key = result.getValue(CTRL_KEY);
			if (key != null && !"".equals(key)) {
				getApp().setSessionKey(key);
			}
			String info = result.getValue(CTRL_INFO);
			// UI changes are posted to the view's queue; a null message is shown as empty text.
			post(new SzylxxTextUpdater(this, info == null ? "" : info));
			post(new SzylxxVisibilityUpdater(this));
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// A missing or empty title falls back to "提示".
			String title = record.getTitle() == null || "".equals(record.getTitle()) ? "提示" : record.getTitle();
			post(new SzylxxShowDialogTask(this, R.string.button_ok, title, record.getContent()));
		}
	}

	/** 进入页面：查到之前显示加载中 */
	@Override
	public void onForeground() {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		RequestRegistry.unregister(this);
		// Resetting the id makes getInstanceId register again if the page is used after removal.
		instanceId = -1;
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
