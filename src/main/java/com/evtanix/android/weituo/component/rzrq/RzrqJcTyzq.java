/*
 * Lets the user pick an open term contract and apply to extend it. request sends an empty query;
 * receive hands replies to RzrqJcTyzqHandler as message 2 for a table, 1 for a login-required text
 * and 5 for other text. A contract is picked by tapping a table row or from a drop-down of
 * agmNums, and selectRow stores its number in contract and sends the row's fields to the handler
 * as message 4; setValueFromList and clearData fill or empty the form views. Submitting needs a
 * contract and opens a confirmation dialog, and getRequestText turns the contract into the
 * one-control body for ctrl 36760.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RzrqJcTyzqCancelListener;
import com.evtanix.optimize.RzrqJcTyzqConfirmClickListener;
import com.evtanix.optimize.RzrqJcTyzqDialogCloseListener;
import com.evtanix.optimize.RzrqJcTyzqDismissListener;
import com.evtanix.optimize.RzrqJcTyzqHandler;
import com.evtanix.optimize.RzrqJcTyzqItem;
import com.evtanix.optimize.RzrqJcTyzqListModel;
import com.evtanix.optimize.ViewStateListener;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 期限合约展期申请: the open term contracts (query 20399); the user picks a contract number, sees
 * its security, quantity and amount, and applies for an extension (20397, ctrl 36760 = contract).
 */
public class RzrqJcTyzq extends ColumnDragableTableWeiTuo implements View.OnClickListener, ViewStateListener,
		PageLifecycleListener, DataReceiver {

	/**
	 * Same number the term-contract menu uses to open this page.
	 */
	public static final int FRAME_ID = 3152;
	public static final int PAGE_QUERY = 20399;
	/**
	 * Column ids read from listModel for one row; contract numbers come from COLUMN_CONTRACT both
	 * for the drop-down and for selectRow.
	 */
	public static final int COLUMN_CONTRACT = 2135;
	public static final int COLUMN_CODE = 2102;
	public static final int COLUMN_NAME = 2103;
	public static final int COLUMN_MARKET = 2167;
	public static final int COLUMN_PRICE = 2127;
	public static final int COLUMN_QUANTITY = 2128;
	public static final int COLUMN_AMOUNT = 2129;
	public static final int COLUMN_STATUS = 2105;
	public static final int CTRL_CONTRACT = 36760;
	/**
	 * Text replies with this code go to the handler as message 1, all other text as 5.
	 */
	public static final int TEXT_LOGIN = 3000;

	/**
	 * Public and created with the page; selectRow and initAgmNumList read only this model, so they
	 * see rows only after it has been filled.
	 */
	public RzrqJcTyzqListModel listModel = new RzrqJcTyzqListModel(this);

	private RzrqJcTyzqHandler messageHandler;
	private TextView contractView, nameView, codeView, priceView, quantityView, amountView, statusView;
	private Button submitButton;
	/**
	 * Contract numbers in row order, so a drop-down position is also a row index in listModel.
	 */
	private String[] agmNums;
	/**
	 * Null means nothing is picked: submitting is refused and showNoticeDialog skips the refresh.
	 */
	private String contract;
	private PopupWindow popup;
	private HexinSpinnerExpandView popupContent;

	public RzrqJcTyzq(Context context) {
		super(context);
	}

	public RzrqJcTyzq(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		contractView = (TextView) findViewById(R.id.select);
		nameView = (TextView) findViewById(R.id.stock_name);
		codeView = (TextView) findViewById(R.id.tv_code);
		priceView = (TextView) findViewById(R.id.stock_price);
		quantityView = (TextView) findViewById(R.id.tv_value);
		amountView = (TextView) findViewById(R.id.tv_info);
		statusView = (TextView) findViewById(R.id.status);
		submitButton = (Button) findViewById(R.id.btn_ok);
		contractView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		messageHandler = new RzrqJcTyzqHandler(this);
	}

	@Override
	public void request() {
		// The query carries no controls, so every open contract the server returns is listed.
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(this), "");
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		msg.obj = data;
		if (data instanceof QueryResponse) {
			msg.what = 2;
		} else if (data instanceof DataRecord) {
			// Login code gets message 1, any other text record gets 5.
			msg.what = ((DataRecord) data).getCode() == TEXT_LOGIN ? 1 : 5;
		} else {
			return;
		}
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		if (v == contractView) {
			showContractChoice();
		} else if (v == submitButton) {
			// Without a picked contract only a notice is shown and no confirmation opens.
			if (contract == null) {
				showNoticeDialog("提示", "请选择要展期的合约");
				return;
			}
			Dialog dialog = new Dialog(getContext(), R.style.WeituoConfirmDialog);
			dialog.setContentView(R.layout.component_repurchase_confirm);
			((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText("展期申请确认");
			TextView text = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
			// Adds 3.4 px to each line and doubles the line height of the confirmation text.
			text.setLineSpacing(3.4f, 2.0f);
			// Built from the form views, so it shows what setValueFromList last filled in.
			text.setText("合约编号：" + contract + "\n证券：" + codeView.getText() + " " + nameView.getText()
					+ "\n数量：" + quantityView.getText() + "\n确定申请展期吗？");
			((Button) dialog.findViewById(R.id.dialog_button_cancle))
					.setOnClickListener(new RzrqJcTyzqCancelListener(this, dialog));
			((Button) dialog.findViewById(R.id.dialog_button_ok))
					.setOnClickListener(new RzrqJcTyzqConfirmClickListener(this, dialog));
			dialog.show();
		}
	}

	/** The contract numbers of the list, offered in a drop-down under the contract field. */
	private void showContractChoice() {
		// With no contract numbers, a notice is shown instead of an empty drop-down.
		if (agmNums == null || agmNums.length == 0) {
			showNoticeDialog("提示", "没有可展期的合约");
			return;
		}
		popupContent = new HexinSpinnerExpandView(getContext());
		popupContent.setAdapter(getContext(), agmNums, 0, this);
		// Width follows the contract field once laid out; before layout getWidth is 0 and the
		// popup wraps its content.
		popup = new PopupWindow(popupContent, contractView.getWidth() > 0 ? contractView.getWidth()
				: ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOnDismissListener(new RzrqJcTyzqDismissListener(this));
		popup.showAsDropDown(contractView);
	}

	/** A contract picked in the drop-down. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id, int state) {
		// Closes the drop-down, then treats the position as a listModel row, which holds because
		// agmNums follows row order.
		if (popup != null) {
			popup.dismiss();
		}
		selectRow(position);
	}

	/** A tap on a row of the table picks its contract too. */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Table taps and drop-down picks share selectRow.
		selectRow(position);
	}

	private void selectRow(int row) {
		// Positions outside 0..rowCount-1 are ignored, leaving the current pick.
		if (listModel == null || row < 0 || row >= listModel.rowCount) {
			return;
		}
		RzrqJcTyzqItem item = new RzrqJcTyzqItem(this);
		item.setCode(listModel.getValue(row, COLUMN_CODE));
		item.setName(listModel.getValue(row, COLUMN_NAME));
		item.setMarket(listModel.getValue(row, COLUMN_MARKET));
		item.setPrice(listModel.getValue(row, COLUMN_PRICE));
		item.setQuantity(listModel.getValue(row, COLUMN_QUANTITY));
		item.setAmount(listModel.getValue(row, COLUMN_AMOUNT));
		item.setStatus(listModel.getValue(row, COLUMN_STATUS));
		// contract is set before the message is sent, so it is in place when the form is filled.
		contract = listModel.getValue(row, COLUMN_CONTRACT);
		Message msg = new Message();
		msg.what = 4;
		msg.obj = item;
		messageHandler.sendMessage(msg);
	}

	/** The contract numbers of the list just received. */
	public void initAgmNumList() {
		// Rebuilt from scratch each call; zero rows give an empty array, which showContractChoice
		// treats as nothing to extend.
		int rows = listModel.rowCount;
		agmNums = new String[rows];
		for (int i = 0; i < rows; i++) {
			agmNums[i] = listModel.getValue(i, COLUMN_CONTRACT);
		}
	}

	public void setValueFromList(RzrqJcTyzqItem item) {
		// The contract text comes from the field, not the item, so contract must be set first, as
		// selectRow does.
		contractView.setText(contract);
		nameView.setText(item.getName());
		codeView.setText(item.getCode());
		priceView.setText(item.getPrice());
		quantityView.setText(item.getQuantity());
		amountView.setText(item.getAmount());
		statusView.setText(item.getStatus());
	}

	public void clearData() {
		// Resetting contract to null blocks submitting until a new pick.
		contract = null;
		contractView.setText("");
		nameView.setText("");
		codeView.setText("");
		priceView.setText("");
		quantityView.setText("");
		amountView.setText("");
		statusView.setText("");
	}

	public String getRequestText() {
		// Contract "A1" gives ctrlcount=1, ctrlid_0=36760 and ctrlvalue_0=A1; null gives an empty
		// value.
		return "ctrlcount=1\nctrlid_0=" + CTRL_CONTRACT + "\nctrlvalue_0=" + (contract == null ? "" : contract);
	}

	/** The server's answer to an apply; closing it clears the form and asks the list again. */
	public void showNoticeDialog(String title, String content) {
		final Dialog dialog = new Dialog(getContext(), R.style.WeituoConfirmDialog);
		dialog.setContentView(R.layout.component_repurchase_confirm);
		((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(title);
		TextView text = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
		text.setLineSpacing(3.4f, 2.0f);
		text.setText(content);
		// A notice has one button: the cancel button is hidden.
		dialog.findViewById(R.id.dialog_button_cancle).setVisibility(View.GONE);
		((Button) dialog.findViewById(R.id.dialog_button_ok))
				.setOnClickListener(new RzrqJcTyzqDialogCloseListener(this, dialog));
		dialog.show();
		// Notices raised by onClick's missing-contract check have contract null and do not
		// refresh; with a contract set, message 6 goes to the handler and the list is queried
		// again.
		if (contract != null) {
			messageHandler.sendEmptyMessage(6);
			request();
		}
	}

	public static HexinSpinnerExpandView getPopupContent(RzrqJcTyzq page) {
		return page.popupContent;
	}

	public static void setPopupContent(RzrqJcTyzq page, HexinSpinnerExpandView content) {
		page.popupContent = content;
	}

	/**
	 * Registers the page on each call and returns -1 if registration fails; request sends even
	 * then.
	 */
	public static int getInstanceId(RzrqJcTyzq page) {
		try {
			return RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
		// The contract list is re-queried every time the page comes to the front.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Stops replies from reaching a page that has been removed.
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
