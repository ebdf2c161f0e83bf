/*
 * Customer-details form that reads and writes five fields through one frame/page pair.
 * onForeground sends an empty query. receive hands a structured reply to ChangeUserinfoHandler and
 * a text record to ChangeUserinfoRunnable through post. The static helpers let those classes fill
 * the inputs or open the message dialog. Query and update share one request id, which is
 * registered lazily, cached in instanceId and released in onRemove.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ChangeUserinfoDialogClickListener;
import com.evtanix.optimize.ChangeUserinfoDismissListener;
import com.evtanix.optimize.ChangeUserinfoHandler;
import com.evtanix.optimize.ChangeUserinfoRunnable;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 修改客户资料：进入页面查询(2678/20281)，应答的各项(电话 36834、手机 36841、邮箱 36840、地址 36835、
 * 邮编 36842，与 ModifyPersonalInfo 同)填进输入框；点修改把各项连同 reqctrl=5 发给同一功能，服务器的文字
 * 消息以对话框显示，关闭对话框后重新查询。
 */
public class ChangeUserinfo extends LinearLayout implements View.OnClickListener, PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 2678;
	public static final int PAGE_ID = 20281;
	/** 资料各项的控件 id，与输入框一一对应 */
	private static final int[] CTRL_IDS = { 36834, 36841, 36840, 36835, 36842 };
	/**
	 * Must match CTRL_IDS in length and order, because index i of each array names the same field
	 * and onFinishInflate fills inputs by that index.
	 */
	private static final int[] VIEW_IDS = { R.id.userinfo_phone, R.id.userinfo_mobile, R.id.userinfo_email,
			R.id.userinfo_address, R.id.userinfo_postcode };

	/**
	 * Entries stay null until onFinishInflate looks up the views.
	 */
	private final EditText[] inputs = new EditText[CTRL_IDS.length];
	/**
	 * Created in onFinishInflate; receive queues query replies to it.
	 */
	private ChangeUserinfoHandler handler;
	/**
	 * -1 means not registered. getInstanceId sets it on first use and onRemove puts it back.
	 */
	private int instanceId = -1;

	public ChangeUserinfo(Context context) {
		super(context);
	}

	public ChangeUserinfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 本页的请求 id */
	public static int getRequestId(ChangeUserinfo userinfo) {
		return userinfo.getInstanceId();
	}

	/** 查询应答：各项填进输入框 */
	public static void showQueryResult(ChangeUserinfo userinfo, AppointDataResult result) {
		// A missing field empties its box instead of keeping old text. For example, a reply
		// without 36840 leaves the third box blank.
		for (int i = 0; i < CTRL_IDS.length; i++) {
			String value = result.getValue(CTRL_IDS[i]);
			userinfo.inputs[i].setText(value == null ? "" : value);
		}
	}

	/** 服务器的文字消息 */
	public static void showMessage(ChangeUserinfo userinfo, DataRecord record) {
		userinfo.showMessage(record);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Built after inflation, together with the inputs it will be used with.
		handler = new ChangeUserinfoHandler(this);
		for (int i = 0; i < VIEW_IDS.length; i++) {
			inputs[i] = (EditText) findViewById(VIEW_IDS[i]);
		}
		((Button) findViewById(R.id.btn_change_userinfo)).setOnClickListener(this);
	}

	private int getInstanceId() {
		// Registers once and caches the id. If registration throws, the id stays -1 and the next
		// call tries again.
		if (instanceId == -1) {
			try {
				instanceId = RequestRegistry.register(this);
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
		return instanceId;
	}

	@Override
	public void onClick(View v) {
		// The body is CRLF-separated key=value lines. With 123 in the first box and the rest
		// blank, it reads reqctrl=5, ctrlcount=5, ctrlid_0=36834, ctrlvalue_0=123, ctrlid_1=36841,
		// ctrlvalue_1= and so on up to index 4.
		StringBuilder sb = new StringBuilder("reqctrl=5\r\nctrlcount=").append(CTRL_IDS.length);
		for (int i = 0; i < CTRL_IDS.length; i++) {
			sb.append("\r\nctrlid_").append(i).append('=').append(CTRL_IDS[i]);
			// Text is trimmed, and blank fields are sent as empty values rather than skipped.
			sb.append("\r\nctrlvalue_").append(i).append('=').append(inputs[i].getText().toString().trim());
		}
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), sb.toString());
	}

	private void showMessage(DataRecord record) {
		String content = record.getContent();
		// No content means no dialog, so neither dialog listener ever runs.
		if (content == null || "".equals(content)) {
			return;
		}
		String title = record.getTitle() == null || "".equals(record.getTitle()) ? "提示" : record.getTitle();
		Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, content,
				getResources().getString(R.string.button_ok));
		// Both listeners are given this page and the dialog, so the OK tap and the dismiss can act
		// on the form.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new ChangeUserinfoDialogClickListener(this, dialog));
		dialog.setOnDismissListener(new ChangeUserinfoDismissListener(this));
		dialog.show();
	}

	@Override
	public void request() {
		// A null body asks only for the current values.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), null);
	}

	/** 应答不在界面线程：查询结果交给 handler，文字消息交给 post */
	@Override
	public void receive(ResponseBase data) {
		if (data instanceof AppointDataResult) {
			// Queued with what 4 and the reply as obj, to the handler created in onFinishInflate.
			Message msg = Message.obtain(handler, 4, data);
			handler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			post(new ChangeUserinfoRunnable(this, (DataRecord) data));
		}
	}

	@Override
	public void onForeground() {
		// Every return to the foreground asks the server again, so each visit re-reads the stored
		// values.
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
		// Unregistering and then resetting instanceId to -1 makes the next request register
		// afresh.
		RequestRegistry.unregister(this);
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
