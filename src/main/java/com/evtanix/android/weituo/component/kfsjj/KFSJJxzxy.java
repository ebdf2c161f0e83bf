/*
 * Drives a form that creates a regular fixed-amount investment agreement. request() loads the
 * funds available for it. receive() posts the table to KFSJJxzxyHandler, and the static
 * handleQueryResult fills fundInfos and the fixed-type choices from it. The fields open choice
 * dialogs, a date picker or a custom number keyboard, and the helper classes read and change the
 * page through the static accessors and the public fields. submit() checks the form and sends four
 * controls. Record replies become a confirm dialog, a notice dialog or the login event.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.ChoiceClickListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.KFSJJxzxyChargeModeDialog;
import com.evtanix.optimize.KFSJJxzxyConfirmDialog;
import com.evtanix.optimize.KFSJJxzxyDateListener;
import com.evtanix.optimize.KFSJJxzxyFixedTypeDialog;
import com.evtanix.optimize.KFSJJxzxyFundChoiceListener;
import com.evtanix.optimize.KFSJJxzxyFundDialog;
import com.evtanix.optimize.KFSJJxzxyFundInfo;
import com.evtanix.optimize.KFSJJxzxyHandler;
import com.evtanix.optimize.KFSJJxzxyHideKeyboardTask;
import com.evtanix.optimize.KFSJJxzxyItemHolder;
import com.evtanix.optimize.KFSJJxzxyNoticeDialog;
import com.evtanix.optimize.KFSJJxzxyPeriodChoiceListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 新增定期定额协议(2604/20459)：先取可定投的基金(表：2606 代码、2623 名称、2632 收费方式；额外值 4017
 * 为定额种类，"\n"分隔)；选基金、填每期金额、扣款日期和定额种类后提交(keydown=ok，控件同协议修改)，
 * 服务器的结果以提示框显示。
 */
public class KFSJJxzxy extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 20459;
	/**
	 * Carries the QueryResponse in msg.obj.
	 */
	private static final int MSG_TABLE = 3;

	/**
	 * Both public fields are replaced whenever a table arrives. fixedTypeItems starts as an empty
	 * array, not null, so the length check in onClick is valid before any data loads.
	 */
	public List<KFSJJxzxyFundInfo> fundInfos = new ArrayList<KFSJJxzxyFundInfo>();
	public String[] fixedTypeItems = new String[0];

	private EditText fundEditText;
	private EditText amountEditText;
	private EditText deductDateEditText;
	private EditText fixedTypeEditText;
	private EditText chargeEditText;

	/**
	 * Stays null until setFundItems is called, and handleQueryResult resets it to null. Both
	 * submit and the charge-mode dialog require it to be set.
	 */
	private String[] fundItems;
	/**
	 * selectedIndex indexes fundInfos and picks the fund that submit sends. fixedSelectedIndex is
	 * sent as its value plus one.
	 */
	private int selectedIndex;
	private int fixedSelectedIndex;
	private int chargeSelectedIndex;
	private String endDate;
	/**
	 * submit requires this to be non-null and reads characters 8 to 9 of it. For a yyyy-MM-dd
	 * string produced by formatDateDashed, those two characters are the day.
	 */
	private String selectedDate;
	private String noticeMessage;

	private KFSJJxzxyHandler xzxyHandler;
	private KFSJJxzxyPeriodChoiceListener fundChoiceListener;
	private KFSJJxzxyFundChoiceListener fixedChoiceListener;
	private ChoiceClickListener chargeChoiceListener;
	private KFSJJxzxyItemHolder amountKeyboard;

	public KFSJJxzxy(Context context) {
		super(context);
	}

	public KFSJJxzxy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The month is expected zero-based, as Calendar and DatePickerDialog give it, so month 0 is
	 * written as 01 and day 5 as 05. Locale.US keeps the digits ASCII.
	 */
	public static String formatDateCompact(KFSJJxzxy page, int year, int month, int day) {
		return String.format(java.util.Locale.US, "%04d%02d%02d", year, month + 1, day);
	}

	public static String formatDateDashed(KFSJJxzxy page, int year, int month, int day) {
		return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, day);
	}

	public static void setEndDate(KFSJJxzxy page, String date) {
		page.endDate = date;
	}

	public static void setSelectedDate(KFSJJxzxy page, String date) {
		page.selectedDate = date;
	}

	public static String getSelectedDate(KFSJJxzxy page) {
		return page.selectedDate;
	}

	public static EditText getDeductDateEditText(KFSJJxzxy page) {
		return page.deductDateEditText;
	}

	public static EditText getFixedTypeEditText(KFSJJxzxy page) {
		return page.fixedTypeEditText;
	}

	public static EditText getFundEditText(KFSJJxzxy page) {
		return page.fundEditText;
	}

	public static String[] getFundItems(KFSJJxzxy page) {
		return page.fundItems;
	}

	public static void setFundItems(KFSJJxzxy page, String[] items) {
		page.fundItems = items;
	}

	public static int getSelectedIndex(KFSJJxzxy page) {
		return page.selectedIndex;
	}

	/** 选了一只基金：收费方式换成它的 */
	public static void setSelectedFundIndex(KFSJJxzxy page, int index) {
		// The index must be within fundInfos, or get throws. Choosing a fund resets the charge
		// selection to 0 and shows that fund's charge mode.
		page.selectedIndex = index;
		page.chargeSelectedIndex = 0;
		page.chargeEditText.setText(page.fundInfos.get(index).getChargeMode());
	}

	public static int getFixedSelectedIndex(KFSJJxzxy page) {
		return page.fixedSelectedIndex;
	}

	public static void setFixedSelectedIndex(KFSJJxzxy page, int index) {
		page.fixedSelectedIndex = index;
	}

	public static int getChargeSelectedIndex(KFSJJxzxy page) {
		return page.chargeSelectedIndex;
	}

	/** 收费方式选中一项 */
	public static void onItemChosen(KFSJJxzxy page, int index) {
		// Only the index is stored. The text shown is the charge mode of the fund at
		// selectedIndex, whatever index is passed in.
		page.chargeSelectedIndex = index;
		page.chargeEditText.setText(page.fundInfos.get(page.selectedIndex).getChargeMode());
	}

	public static KFSJJxzxyPeriodChoiceListener getFundChoiceListener(KFSJJxzxy page) {
		return page.fundChoiceListener;
	}

	public static KFSJJxzxyFundChoiceListener getFixedChoiceListener(KFSJJxzxy page) {
		return page.fixedChoiceListener;
	}

	public static ChoiceClickListener getChargeChoiceListener(KFSJJxzxy page) {
		return page.chargeChoiceListener;
	}

	public static String getNoticeMessage(KFSJJxzxy page) {
		return page.noticeMessage;
	}

	/** 可定投的基金表：代码 2606、名称 2623、收费方式 2632；定额种类在额外值 4017 */
	public static void handleQueryResult(KFSJJxzxy page, QueryResponse data) {
		String[] codes = data.getColumnData(2606);
		String[] names = data.getColumnData(2623);
		String[] modes = data.getColumnData(2632);
		page.fundInfos = new ArrayList<KFSJJxzxyFundInfo>();
		// The loop runs only when the code column exists. A missing name or charge column gives ""
		// for every row.
		for (int i = 0; codes != null && i < data.getRowCount(); i++) {
			KFSJJxzxyFundInfo info = new KFSJJxzxyFundInfo(page);
			info.setFundCode(codes[i]);
			info.setFundName(names == null ? "" : names[i]);
			info.setChargeMode(modes == null ? "" : modes[i]);
			page.fundInfos.add(info);
		}
		// The fund labels are dropped whenever a new table arrives, so submit stays blocked until
		// setFundItems is called again.
		page.fundItems = null;
		Object types = data.getExtraData(4017);
		// For example, "A\nB" gives two types, selects index 0 and shows "A". With no extra value
		// the array is empty and the field keeps its old text.
		page.fixedTypeItems = types == null ? new String[0] : types.toString().split("\n");
		if (page.fixedTypeItems.length > 0) {
			page.fixedSelectedIndex = 0;
			page.fixedTypeEditText.setText(page.fixedTypeItems[0]);
		}
	}

	/**
	 * Registers on every call and returns -1 if RequestRegistry throws.
	 */
	private int getInstanceId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The three choice listeners are built once here and reached by the dialogs through the
		// getters.
		xzxyHandler = new KFSJJxzxyHandler(this);
		fundEditText = (EditText) findViewById(R.id.xzxy_fund);
		amountEditText = (EditText) findViewById(R.id.xzxy_amount);
		deductDateEditText = (EditText) findViewById(R.id.xzxy_deduct_date);
		fixedTypeEditText = (EditText) findViewById(R.id.xzxy_fixed_type);
		chargeEditText = (EditText) findViewById(R.id.xzxy_charge);
		fundEditText.setOnClickListener(this);
		amountEditText.setOnClickListener(this);
		deductDateEditText.setOnClickListener(this);
		fixedTypeEditText.setOnClickListener(this);
		chargeEditText.setOnClickListener(this);
		findViewById(R.id.btn_xzxy_submit).setOnClickListener(this);
		fundChoiceListener = new KFSJJxzxyPeriodChoiceListener(this, 0);
		fixedChoiceListener = new KFSJJxzxyFundChoiceListener(this, 0);
		chargeChoiceListener = new ChoiceClickListener(this, 0);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.xzxy_fund) {
			if (fundInfos.isEmpty()) {
				Toast.makeText(getContext(), "无可定投的基金", Toast.LENGTH_SHORT).show();
			} else {
				post(new KFSJJxzxyFundDialog(this));
			}
		} else if (id == R.id.xzxy_fixed_type && fixedTypeItems.length > 0) {
			post(new KFSJJxzxyFixedTypeDialog(this));
		} else if (id == R.id.xzxy_charge && !fundInfos.isEmpty() && fundItems != null) {
			post(new KFSJJxzxyChargeModeDialog(this));
		} else if (id == R.id.xzxy_deduct_date) {
			// The picker opens on today. Its zero-based month is passed through unchanged, and
			// KFSJJxzxyDateListener receives the chosen date.
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(getContext(), new KFSJJxzxyDateListener(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH)).show();
		} else if (id == R.id.xzxy_amount) {
			// The keyboard holder is built on first use. The system soft input is disabled and
			// hidden by a posted task so only the CellItem keyboard shows.
			if (amountKeyboard == null) {
				amountKeyboard = new KFSJJxzxyItemHolder(this, null);
				amountKeyboard.view = amountEditText;
				amountKeyboard.info = new CellItem(getContext(), 1);
				amountKeyboard.info.attachEditText(amountEditText);
				amountKeyboard.position = 0;
			}
			AppContext.disableSoftInput(amountEditText);
			post(new KFSJJxzxyHideKeyboardTask(this, amountEditText));
			if (!amountKeyboard.info.isShowing()) {
				amountKeyboard.info.show(true, getContext());
			}
		} else if (id == R.id.btn_xzxy_submit) {
			submit();
		}
	}

	private void submit() {
		// Hides the custom keyboard before checking the form. The amount is only tested for being
		// empty after trimming.
		if (amountKeyboard != null && amountKeyboard.info.isShowing()) {
			amountKeyboard.info.hide();
		}
		String amount = amountEditText.getText().toString().trim();
		if (fundItems == null || fundInfos.isEmpty() || amount.length() == 0 || selectedDate == null) {
			Toast.makeText(getContext(), "请选择基金，填写每期金额和扣款日期", Toast.LENGTH_SHORT).show();
			return;
		}
		KFSJJxzxyFundInfo fund = fundInfos.get(selectedIndex);
		StringBuilder sb = new StringBuilder();
		sb.append("keydown=ok\nctrlcount=4\n");
		sb.append("ctrlid_0=2606\nctrlvalue_0=").append(fund.getFundCode());
		sb.append("\nctrlid_1=2624\nctrlvalue_1=").append(amount);
		sb.append("\nctrlid_2=3619\nctrlvalue_2=").append(selectedDate.substring(8, 10));
		// The position is sent one-based, so the first fixed type is sent as ctrlvalue_3=1.
		sb.append("\nctrlid_3=2657\nctrlvalue_3=").append(fixedSelectedIndex + 1);
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), sb.toString());
	}

	@Override
	public void receive(ResponseBase data) {
		// Only tables go through the handler. Records are answered here, and any other reply type
		// is ignored.
		if (data instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = MSG_TABLE;
			msg.obj = data;
			xzxyHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else if (record.getCode() == 3016) {
				post(new KFSJJxzxyConfirmDialog(this, record.getTitle(), record.getContent()));
			} else {
				// The content is stored before the notice dialog is posted, and the dialog reads
				// it back through getNoticeMessage.
				noticeMessage = record.getContent();
				post(new KFSJJxzxyNoticeDialog(this, record.getCode()));
			}
		}
	}

	@Override
	public void request() {
		// When the user is not logged in, only the login event is dispatched and no query is sent.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), null);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
		// Hides the custom keyboard once the page is in the background.
		if (amountKeyboard != null && amountKeyboard.info.isShowing()) {
			amountKeyboard.info.hide();
		}
	}

	@Override
	public void onRemove() {
		// Frees the keyboard, if one was built, before the page is unregistered.
		if (amountKeyboard != null) {
			amountKeyboard.info.release();
		}
		RequestRegistry.unregister(this);
	}

	@Override
	public void onPageFinishInflate() {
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
		return new PageLayoutConfig();
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
