/*
 * Handles the margin account's bank-securities transfer screen in one of three modes fixed by the
 * rzrqType layout attribute. The mode chooses which input block is visible, which page id every
 * request uses, and whether the transferable amount is shown and refreshed. receive only tags
 * replies and queues them on messageHandler, and the static handle* methods are the entry points
 * back into onAppointData and onDataRecord. Confirmation replies open a dialog whose OK listener
 * is chosen by reply code. Any other text reply is shown as a prompt, after which cleanup is
 * queued and transfer modes refetch the bank info.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ActionDialogClickListener;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.BankNameUpdater;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DismissListener;
import com.evtanix.optimize.NullSafeDismissListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TransferConfirmClickListener;
import com.evtanix.optimize.TransferableAmountUpdater;
import com.evtanix.optimize.TransformMessageHandler;
import com.evtanix.optimize.ViewVisibilityUpdater;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 融资融券银证转账（2606）：rzrqType 0 银行转信用账户（1997，布局 561/562），1 信用账户转银行
 * （1999，布局 563），2 查询银行余额（1998）。提交后服务器以文本回复要求确认（3014 / 3015 /
 * 3016），确认时再发送一次空请求。
 */
public class RzrqYzzzTransform extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 2606;
	/**
	 * Indexed directly by transferMode: 0 gives 1997, 1 gives 1999 and 2 gives 1998. Any mode
	 * outside 0 to 2 throws ArrayIndexOutOfBoundsException on the first request.
	 */
	private static final int[] PAGE_IDS = { 1997, 1999, 1998 };
	/** 文本回复：转入确认、转出确认、余额查询确认 */
	private static final int TEXT_CONFIRM_IN = 3014;
	private static final int TEXT_CONFIRM_OUT = 3015;
	private static final int TEXT_CONFIRM_QUERY = 3016;

	/**
	 * Set only from the layout attribute. The one-argument constructor leaves it at 0, the inbound
	 * transfer mode.
	 */
	private int transferMode;
	private TextView bankNameView, transferableView;
	private EditText amountInput, bankPasswordInput, fundPasswordInput;
	private EditText queryBankPasswordInput, queryFundPasswordInput;
	private LinearLayout transferLayout, queryLayout;
	private Button confirmButton;
	private int instanceId = -1;
	/**
	 * Created with a null BankNameUpdater, because bank names are posted directly by onAppointData
	 * instead.
	 */
	private TransformMessageHandler messageHandler = new TransformMessageHandler(this, (BankNameUpdater) null);

	public RzrqYzzzTransform(Context context) {
		super(context);
	}

	public RzrqYzzzTransform(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RzrqTransaction);
		// A layout without rzrqType falls back to mode 0.
		transferMode = typedArray.getInt(ResourceIds.RzrqTransaction_rzrqType, 0);
		typedArray.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bankNameView = (TextView) findViewById(R.id.bank_name);
		transferableView = (TextView) findViewById(R.id.canget_value);
		amountInput = (EditText) findViewById(R.id.transfer_money);
		bankPasswordInput = (EditText) findViewById(R.id.bank_password);
		fundPasswordInput = (EditText) findViewById(R.id.money_password);
		queryBankPasswordInput = (EditText) findViewById(R.id.et_passport);
		queryFundPasswordInput = (EditText) findViewById(R.id.et_password_zijin);
		transferLayout = (LinearLayout) findViewById(R.id.ll_1);
		queryLayout = (LinearLayout) findViewById(R.id.ll_2);
		confirmButton = (Button) findViewById(R.id.button_transfer);
		confirmButton.setOnClickListener(this);
		// Exactly one of the two blocks is visible. Mode 2 shows only the query block, and modes 0
		// and 1 show only the transfer block.
		post(new ViewVisibilityUpdater(this, transferLayout, transferMode == 2 ? View.GONE : View.VISIBLE));
		post(new ViewVisibilityUpdater(this, queryLayout, transferMode == 2 ? View.VISIBLE : View.GONE));
	}

	@Override
	public void onClick(View v) {
		StringBuilder sb = new StringBuilder();
		if (transferMode == 2) {
			// The balance query sends both passwords as typed, with no empty check, under control
			// ids 36605 and 36606.
			sb.append("ctrlcount=2\nctrlid_0=36605\nctrlvalue_0=").append(queryBankPasswordInput.getText())
					.append("\nctrlid_1=36606\nctrlvalue_1=").append(queryFundPasswordInput.getText());
		} else {
			String amount = amountInput.getText().toString();
			// Only the amount is required in transfer modes. Empty passwords are sent as they are.
			if ("".equals(amount)) {
				showMessage(getResources().getString(R.string.system_info),
						getResources().getString(R.string.please_enter_money));
				return;
			}
			// Amount 500 with passwords a and b builds
			// "ctrlcount=3\nctrlid_0=36604\nctrlvalue_0=500\nctrlid_1=36605\nctrlvalue_1=a\nctrlid_2=36606\nctrlvalue_2=b".
			sb.append("ctrlcount=3\nctrlid_0=36604\nctrlvalue_0=").append(amount)
					.append("\nctrlid_1=36605\nctrlvalue_1=").append(bankPasswordInput.getText())
					.append("\nctrlid_2=36606\nctrlvalue_2=").append(fundPasswordInput.getText());
		}
		AppContext.sendRequest(FRAME_ID, PAGE_IDS[transferMode], getInstanceId(this), sb.toString());
	}

	/** 进入页面：取转账银行与可转资金 */
	@Override
	public void request() {
		// This uses the same page id as the submit, but reqtype=262144 marks it as the fetch whose
		// AppointDataResult carries bank name and transferable amount.
		AppContext.sendRequest(FRAME_ID, PAGE_IDS[transferMode], getInstanceId(this), "reqtype=262144");
	}

	@Override
	public void receive(ResponseBase data) {
		// AppointDataResult is tagged 1 and every DataRecord 3. Other response types are dropped,
		// and the handler chooses the follow-up.
		Message msg = new Message();
		if (data instanceof AppointDataResult) {
			msg.what = 1;
		} else if (data instanceof DataRecord) {
			msg.what = 3;
		} else {
			return;
		}
		msg.obj = data;
		messageHandler.sendMessage(msg);
	}

	private void onAppointData(AppointDataResult result) {
		String bankName = result.getValue(36601);
		if (bankName != null) {
			post(new BankNameUpdater(this, bankName));
		}
		String amount = result.getValue(36602);
		// The transferable amount is ignored in query mode, where its view sits in the hidden
		// block.
		if (amount != null && transferMode != 2) {
			post(new TransferableAmountUpdater(this, amount));
		}
	}

	private void onDataRecord(DataRecord record) {
		int code = record.getCode();
		String title = record.getTitle() == null ? "" : record.getTitle();
		String content = record.getContent() == null ? "" : record.getContent();
		// Only these three codes ask for confirmation. Any other code is treated as a final reply,
		// so a new confirmation code added on the server would be shown as a plain prompt.
		if (code == TEXT_CONFIRM_IN || code == TEXT_CONFIRM_OUT || code == TEXT_CONFIRM_QUERY) {
			Dialog dialog = DialogFactory.createConfirmDialog(getContext(), title, content,
					getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
			Button ok = (Button) dialog.findViewById(R.id.ok_btn);
			// The balance query's OK uses its own listener, while both transfer confirmations
			// share one that receives the reply code to tell them apart.
			if (code == TEXT_CONFIRM_QUERY) {
				ok.setOnClickListener(new TransferConfirmClickListener(this, dialog));
			} else {
				ok.setOnClickListener(new ActionDialogClickListener(this, code, dialog));
			}
			((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new DismissListener(this, dialog));
			dialog.show();
			return;
		}
		showMessage(title, content);
		// 转账或查询结束：清空密码与金额，刷新可转资金
		messageHandler.sendEmptyMessage(transferMode == 2 ? 5 : 4);
		// Only transfer modes refetch, so the shown transferable amount follows a completed
		// transfer. Query mode keeps its fields as they are.
		if (transferMode != 2) {
			request();
		}
	}

	/**
	 * Title and content are never null here because onDataRecord replaces null with "".
	 */
	private void showMessage(String title, String content) {
		Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, content,
				getResources().getString(R.string.button_ok));
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new NullSafeDismissListener(this, dialog));
		dialog.show();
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
		// Unregistering stops further replies from reaching this removed page.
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

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	// ---- 供 optimize 中的监听器、处理器访问 ----

	public static int getInstanceId(RzrqYzzzTransform transform) {
		// Registers again on every call. If registration throws, the previously stored id is
		// returned, and it is -1 if none ever succeeded.
		try {
			transform.instanceId = RequestRegistry.register(transform);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return transform.instanceId;
	}

	public static int getTransferMode(RzrqYzzzTransform transform) {
		return transform.transferMode;
	}

	public static TextView getBankNameView(RzrqYzzzTransform transform) {
		return transform.bankNameView;
	}

	public static TextView getTransferableView(RzrqYzzzTransform transform) {
		return transform.transferableView;
	}

	public static EditText getAmountInput(RzrqYzzzTransform transform) {
		return transform.amountInput;
	}

	public static EditText getBankPasswordInput(RzrqYzzzTransform transform) {
		return transform.bankPasswordInput;
	}

	public static EditText getFundPasswordInput(RzrqYzzzTransform transform) {
		return transform.fundPasswordInput;
	}

	public static EditText getQueryBankPasswordInput(RzrqYzzzTransform transform) {
		return transform.queryBankPasswordInput;
	}

	public static EditText getQueryFundPasswordInput(RzrqYzzzTransform transform) {
		return transform.queryFundPasswordInput;
	}

	/**
	 * These entry points let the message handler run the private reply logic on the page it was
	 * built with.
	 */
	public static void handleAppointDataResult(RzrqYzzzTransform transform, AppointDataResult result) {
		transform.onAppointData(result);
	}

	public static void handleStockDataMessage(RzrqYzzzTransform transform, DataRecord record) {
		transform.onDataRecord(record);
	}
}
