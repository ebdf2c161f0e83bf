/*
 * Every request to the server carries frame 2678, page 20284 and an instance id that getInstanceId
 * registers lazily with RequestRegistry. onRemove releases that id. Coming to the foreground sends
 * a bare query, and a click sends the entered amount. In receive, query results go to the
 * CapitalOutflowsHandler as message 4, and text records are posted as a CapitalOutflowsRunnable.
 * The static helpers do the view updates.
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
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.CapitalOutflowsDialogClickListener;
import com.evtanix.optimize.CapitalOutflowsDismissListener;
import com.evtanix.optimize.CapitalOutflowsHandler;
import com.evtanix.optimize.CapitalOutflowsRunnable;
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
 * 资金转出：进入页面查询(2678/20284)，应答给出可转出资金(36811)；填转出金额(36812)点转出，连同
 * reqctrl=4902 发给同一功能，服务器的文字消息以对话框显示，关闭对话框后重新查询。
 */
public class CapitalOutflows extends LinearLayout implements View.OnClickListener, PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 2678;
	public static final int PAGE_ID = 20284;
	/**
	 * Control ids: available funds are read from 36811 in the response, and the amount is sent as
	 * 36812.
	 */
	private static final int CTRL_AVAILABLE = 36811;
	private static final int CTRL_AMOUNT = 36812;

	private TextView availableView;
	private EditText amountInput;
	private CapitalOutflowsHandler handler;
	/**
	 * A value of -1 means not registered; onRemove resets it so a reused page registers again.
	 */
	private int instanceId = -1;

	public CapitalOutflows(Context context) {
		super(context);
	}

	public CapitalOutflows(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 本页的请求 id */
	public static int getRequestId(CapitalOutflows outflows) {
		return outflows.getInstanceId();
	}

	/** 查询应答：显示可转出资金，清空金额 */
	public static void showQueryResult(CapitalOutflows outflows, AppointDataResult result) {
		String value = result.getValue(CTRL_AVAILABLE);
		// A missing value shows as an empty field, and the amount field is cleared on every query
		// result.
		outflows.availableView.setText(value == null ? "" : value);
		outflows.amountInput.setText("");
	}

	/** 服务器的文字消息 */
	public static void showMessage(CapitalOutflows outflows, DataRecord record) {
		outflows.showMessage(record);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// receive passes this handler to Message.obtain, so responses must not arrive before
		// inflation finishes.
		handler = new CapitalOutflowsHandler(this);
		availableView = (TextView) findViewById(R.id.outflows_available);
		amountInput = (EditText) findViewById(R.id.outflows_amount);
		((Button) findViewById(R.id.btn_capital_outflows)).setOnClickListener(this);
	}

	private int getInstanceId() {
		if (instanceId == -1) {
			try {
				// If registration throws, the error is printed and the id stays -1. That value is
				// then sent with the request, and registration is retried on the next call.
				instanceId = RequestRegistry.register(this);
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
		return instanceId;
	}

	@Override
	public void onClick(View v) {
		// Only a blank or whitespace-only amount is rejected; any other text is sent as typed
		// after trimming.
		String amount = amountInput.getText().toString().trim();
		if ("".equals(amount)) {
			return;
		}
		// Example: an amount of 500 builds reqctrl=4902, ctrlcount=1, ctrlid_0=36812 and
		// ctrlvalue_0=500, each line ended by CRLF.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "reqctrl=4902\r\nctrlcount=1\r\nctrlid_0="
				+ CTRL_AMOUNT + "\r\nctrlvalue_0=" + amount);
	}

	private void showMessage(DataRecord record) {
		String content = record.getContent();
		// Records with no content show nothing, and a missing or empty title falls back to the
		// default prompt title.
		if (content == null || "".equals(content)) {
			return;
		}
		String title = record.getTitle() == null || "".equals(record.getTitle()) ? "提示" : record.getTitle();
		Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, content,
				getResources().getString(R.string.button_ok));
		// The OK button's listener is given the dialog, and the dismiss listener runs however the
		// dialog closes.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new CapitalOutflowsDialogClickListener(this, dialog));
		dialog.setOnDismissListener(new CapitalOutflowsDismissListener(this));
		dialog.show();
	}

	@Override
	public void request() {
		// A null body asks for the page's current data without any control values.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), null);
	}

	/** 应答不在界面线程：查询结果交给 handler，文字消息交给 post */
	@Override
	public void receive(ResponseBase data) {
		if (data instanceof AppointDataResult) {
			// The result travels as obj with what 4; the handler's code decides how it is shown.
			Message msg = Message.obtain(handler, 4, data);
			handler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			post(new CapitalOutflowsRunnable(this, (DataRecord) data));
		}
	}

	@Override
	public void onForeground() {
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
		// The page is unregistered and the id is reset, so a later request registers afresh.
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
