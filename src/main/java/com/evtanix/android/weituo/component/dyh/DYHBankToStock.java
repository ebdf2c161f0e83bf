/*
 * The page is first filled from an empty-bodied query. receive applies each of the four key codes
 * to a view, and every change it makes to a view is posted to the view's thread. A transfer then
 * runs through onClick: it checks the inputs, captures the values, and sends them once the user
 * confirms. Text replies go through receiveMessage to showMessage. getPageId and getConfirmTitle
 * are protected hooks that feed both the query and the transfer, so a subclass can run the same
 * flow under another page id and title. instanceId is issued once and reset on removal.
 */
package com.evtanix.android.weituo.component.dyh;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DismissBankDialogListener;
import com.evtanix.optimize.NoOpBankDialogListener;
import com.evtanix.optimize.NoOpDialogListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryBankStockListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SetBankStocksTask;
import com.evtanix.optimize.SetTextTask2;
import com.evtanix.optimize.SetVisibilityTask;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 多银行资金管理-银行转证券：查询(2902/20002，空内容)得到银行列表(118，"\n"分隔)、银行密码(99)、转账金额(101)
 * 和提示(102)；标了不用的项(0x8000000)隐藏。选银行、填密码和金额点转账，确认后以 reqctrl=6012 发同一功能；
 * 服务器的文字消息以对话框显示，确定后重新查询。
 */
public class DYHBankToStock extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {

	public static final int FRAME_ID = 2902;
	public static final int PAGE_ID = 20002;
	/**
	 * receive maps 118 to the bank spinner, 99 to the password field, 101 to the amount field, and
	 * any other code (102) to the message view.
	 */
	private static final int[] KEY_CODES = { 118, 99, 101, 102 };

	private Spinner bankListView;
	private TextView messageView;
	private EditText bankPassword;
	private EditText amountInput;
	/**
	 * -1 means the page is not registered. A failed registration keeps -1, so the next
	 * getInstanceId call tries again.
	 */
	private int instanceId = -1;

	public DYHBankToStock(Context context) {
		super(context);
	}

	public DYHBankToStock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getInstanceId(DYHBankToStock page) {
		if (page.instanceId == -1) {
			try {
				page.instanceId = RequestRegistry.register(page);
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
		return page.instanceId;
	}

	public static Spinner getBankListView(DYHBankToStock page) {
		return page.bankListView;
	}

	public static TextView getMessageView(DYHBankToStock page) {
		return page.messageView;
	}

	/** 换上银行名称，选中第一家 */
	public static void updateBankList(DYHBankToStock page, String[] banks, Spinner view) {
		// The adapter goes to the view passed in, not necessarily page.bankListView, and wraps the
		// given array directly.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(page.getContext(),
				android.R.layout.simple_spinner_item, banks);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		view.setAdapter(adapter);
	}

	/** 本页发出的功能页号；证券转银行另有页号 */
	protected int getPageId() {
		return PAGE_ID;
	}

	/** 确认框的标题 */
	protected String getConfirmTitle() {
		return "银行转证券确认";
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bankListView = (Spinner) findViewById(R.id.dyh_bank_list);
		messageView = (TextView) findViewById(R.id.dyh_message);
		bankPassword = (EditText) findViewById(R.id.dyh_bank_password);
		amountInput = (EditText) findViewById(R.id.dyh_amount);
		findViewById(R.id.dyh_transfer).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no adapter, or no banks, a notice is shown and nothing is sent.
		if (bankListView.getAdapter() == null || bankListView.getAdapter().getCount() == 0) {
			new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("没有可用的银行账户")
					.setPositiveButton(R.string.button_ok, new NoOpBankDialogListener(this)).show();
			return;
		}
		final String amount = amountInput.getText().toString().trim();
		// The amount is required only while its field is visible. A hidden field, switched off by
		// receive, lets an empty amount through.
		if (amountInput.getVisibility() == View.VISIBLE && "".equals(amount)) {
			new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("请输入转账金额")
					.setPositiveButton(R.string.button_ok, new DismissBankDialogListener(this)).show();
			return;
		}
		// The values are captured before the dialog opens, so the request sends what was on screen
		// at that moment even if the fields change later.
		final int bank = bankListView.getSelectedItemPosition();
		final String password = bankPassword.getText().toString();
		new AlertDialog.Builder(getContext()).setTitle(getConfirmTitle())
				.setMessage("银行：" + bankListView.getSelectedItem() + "\n转账金额：" + amount + "元")
				.setNegativeButton(R.string.button_cancel, new NoOpDialogListener(this))
				.setPositiveButton(R.string.button_ok, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						// The bank is sent as its position, not its name, and the lines are
						// separated by \r\n. Position 1 and amount 500 give ctrlvalue_0=1 and
						// ctrlvalue_2=500, with the typed password in ctrlvalue_1.
						AppContext.sendRequest(FRAME_ID, getPageId(), getInstanceId(DYHBankToStock.this),
								"reqctrl=6012\r\nctrlcount=3\r\nctrlid_0=118\r\nctrlvalue_0=" + bank
										+ "\r\nctrlid_1=99\r\nctrlvalue_1=" + password
										+ "\r\nctrlid_2=101\r\nctrlvalue_2=" + amount);
					}
				}).show();
	}

	/** 服务器的文字消息：确定后清空输入并重新查询 */
	protected void showMessage(DataRecord record) {
		// The inputs are cleared as soon as the message is shown, before the user presses the
		// button.
		bankPassword.setText("");
		amountInput.setText("");
		new AlertDialog.Builder(getContext()).setTitle(record.getTitle()).setMessage(record.getContent())
				.setPositiveButton(R.string.button_ok, new QueryBankStockListener(this)).show();
	}

	@Override
	public void request() {
		AppContext.sendRequest(FRAME_ID, getPageId(), getInstanceId(this), "");
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof AppointDataResult) {
			AppointDataResult result = (AppointDataResult) data;
			for (int code : KEY_CODES) {
				View view = code == 118 ? bankListView : code == 99 ? bankPassword : code == 101 ? amountInput
						: messageView;
				// When bit 0x8000000 is set, the view is hidden and the value for that code is
				// skipped.
				if ((result.getInt(code) & 0x8000000) == 0x8000000) {
					post(new SetVisibilityTask(this, view, View.GONE));
					continue;
				}
				String value = result.getValue(code);
				// The bank list is split on "\n", so "A\nB" gives two entries. A null 118 value
				// leaves the current list in place. Values for 99 and 101 are never written into
				// their fields.
				if (code == 118 && value != null) {
					post(new SetBankStocksTask(this, value.split("\n")));
				} else if (code == 102) {
					// A null hint is shown as empty text.
					post(new SetTextTask2(this, value == null ? "" : value));
				}
			}
		} else if (data instanceof DataRecord) {
			receiveMessage((DataRecord) data);
		}
	}

	/** 文字消息在界面线程显示 */
	protected void receiveMessage(final DataRecord record) {
		post(new Runnable() {
			@Override
			public void run() {
				showMessage(record);
			}
		});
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
		RequestRegistry.unregister(this);
		// Resetting instanceId makes the next getInstanceId register again.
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
