/*
 * Runs a fund-conversion form. request() loads the holdings table, and handleQueryResponse turns
 * it into the transfer-out choices. setTransferOutFund then fires inFundQuery, whose reply arrives
 * in receiveData and fills the transfer-in choices. submit() sends the out code, in code, shares
 * and fee-mode index as a ctrlid/ctrlvalue string. Replies to the page come through receive():
 * tables and control values go to FundMessageHandler, code 3000 and 3016 records are handled
 * directly, and other records become a message dialog. The static accessors take the page as a
 * parameter so tasks and listeners built outside the class can read and change its private views
 * and state.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.BaseRequest;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataReceiver2;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DismissOnClickListener3;
import com.evtanix.optimize.FundDetail;
import com.evtanix.optimize.FundInfo;
import com.evtanix.optimize.FundMessageHandler;
import com.evtanix.optimize.FundQueryRequest;
import com.evtanix.optimize.HideSoftInputTask3;
import com.evtanix.optimize.ItemHolder2;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RepurchaseConfirmTask;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowFeeModeDialogTask;
import com.evtanix.optimize.ShowRetMsgTask2;
import com.evtanix.optimize.ShowTransferInDialogTask;
import com.evtanix.optimize.ShowTransferOutDialogTask;
import com.evtanix.optimize.SingleChoiceClickListener;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 开放式基金转换(2604/2029)：选一只持有的基金转出，再从同一基金公司的基金里选转入基金(FundQueryRequest，
 * reqctrl=2027)，填转换份额、选收费方式后提交；服务器回确认信息(3016)，确认后发 2604/2030，结果以消息框
 * 显示，关闭后清空表单并重新查询。
 */
public class KFSJJjjzh extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver, DataReceiver2 {

	/**
	 * Both the empty holdings query in request() and the keydown=ok submission in submit() go to
	 * FRAME_ID with PAGE_QUERY.
	 */
	public static final int FRAME_ID = 2604;
	public static final int PAGE_QUERY = 2029;
	public static final int PAGE_CONFIRM = 2030;
	/** 表格列：基金代码、名称、公司、基金经理、备注(可选收费方式)、类别、净值、状态、收费方式 */
	public static final int COL_CODE = 36676;
	public static final int COL_NAME = 36748;
	public static final int COL_COMPANY = 36751;
	public static final int COL_MANAGER = 36758;
	public static final int COL_REMARK = 36759;
	public static final int COL_CATEGORY = 36760;
	public static final int COL_VALUE = 36749;
	public static final int COL_STATUS = 36750;
	/**
	 * Holds the same value as CTRL_FEE_MODE, so the transfer-in table column and the submitted
	 * fee-mode control use one id.
	 */
	public static final int COL_CHANNEL = 36754;
	/** 转换份额、收费方式、转入基金代码 */
	public static final int CTRL_SHARES = 36677;
	public static final int CTRL_FEE_MODE = 36754;
	public static final int CTRL_IN_CODE = 36761;

	/** FundMessageHandler 的消息 */
	public static final int MSG_TABLE = 1;
	/**
	 * MSG_LOGIN_FIRST and MSG_CLEAR are sent as empty messages, while MSG_TABLE and MSG_CTRL carry
	 * the response object in msg.obj.
	 */
	public static final int MSG_LOGIN_FIRST = 3;
	public static final int MSG_CLEAR = 4;
	public static final int MSG_CTRL = 5;

	private TextView outFundNameView;
	private TextView outFundCodeView;
	private TextView outFundManagerView;
	private TextView outFundCompanyView;
	private TextView inFundNameView;
	private TextView inFundCodeView;
	private TextView inFundCompanyView;
	private EditText amountEdit;
	private TextView feeModeView;
	private CheckBox optionCheckBox;
	private Button submitButton;

	/**
	 * Receives the messages built in receive(), request() and the result dialog's OK button.
	 */
	private FundMessageHandler handler;
	/**
	 * A second request channel, separate from the page's own. setReceiver(this) sends its replies
	 * to receiveData rather than receive. It is fired only by setTransferOutFund with a non-null
	 * fund.
	 */
	private FundQueryRequest inFundQuery;
	private ItemHolder2 amountKeyboard;

	/**
	 * transferOutFunds, transferOutCodes and transferOutItems are index-aligned. The two arrays
	 * stay null until a holdings table is parsed, and onClick refuses to open the transfer-out
	 * dialog while transferOutItems is null or empty.
	 */
	private List transferOutFunds = new ArrayList();
	private String[] transferOutCodes;
	private String[] transferOutItems;
	/**
	 * Written only through setTransferOutIndex, by code outside this class.
	 */
	private int transferOutIndex;
	private FundDetail transferOutFund;
	private SingleChoiceClickListener transferOutListener;

	/**
	 * Rebuilt as a set by receiveData and emptied by setTransferOutFund, so the list of the
	 * previously chosen out fund is not offered for a new one.
	 */
	private List transferInFunds = new ArrayList();
	private String[] transferInCodes;
	private String[] transferInItems;
	private int transferInIndex;
	private FundInfo transferInFund;
	private SingleChoiceClickListener transferInListener;

	/** 收费方式取自：1 转出基金的备注，0 转入基金的收费方式 */
	private int feeModeSource;
	/**
	 * Null until setFeeModes or setFeeModesFromText runs, and the fee-mode dialog opens only when
	 * it has at least one entry. submit sends feeModeIndex, the position in this array, not its
	 * text.
	 */
	private String[] feeModes;
	private int feeModeIndex;
	private SingleChoiceClickListener feeModeListener;

	/**
	 * receive() stores the record's title and content here before posting ShowRetMsgTask2, which
	 * reads them back through the getters.
	 */
	private String retMsgTitle;
	private String retMsgContent;

	public KFSJJjjzh(Context context) {
		super(context);
	}

	public KFSJJjjzh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers the page with RequestRegistry on every call and returns the id it gets. If
	 * registration throws, the stack trace is printed and -1 is returned, and that -1 is then
	 * passed on to sendRequest.
	 */
	public static int getInstanceId(KFSJJjjzh page) {
		int id = -1;
		try {
			id = RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Each getter returns the field itself, so a caller that changes a returned list or array
	 * changes the page's own state.
	 */
	public static TextView getOutFundNameView(KFSJJjjzh page) {
		return page.outFundNameView;
	}

	public static TextView getOutFundCodeView(KFSJJjjzh page) {
		return page.outFundCodeView;
	}

	public static TextView getOutFundManagerView(KFSJJjjzh page) {
		return page.outFundManagerView;
	}

	public static TextView getOutFundCompanyView(KFSJJjjzh page) {
		return page.outFundCompanyView;
	}

	public static TextView getInFundNameView(KFSJJjjzh page) {
		return page.inFundNameView;
	}

	public static TextView getInFundCodeView(KFSJJjjzh page) {
		return page.inFundCodeView;
	}

	public static TextView getInFundCompanyView(KFSJJjjzh page) {
		return page.inFundCompanyView;
	}

	public static EditText getAmountEdit(KFSJJjjzh page) {
		return page.amountEdit;
	}

	public static TextView getFeeModeView(KFSJJjjzh page) {
		return page.feeModeView;
	}

	public static CheckBox getOptionCheckBox(KFSJJjjzh page) {
		return page.optionCheckBox;
	}

	public static List getTransferOutFunds(KFSJJjjzh page) {
		return page.transferOutFunds;
	}

	public static String[] getTransferOutCodes(KFSJJjjzh page) {
		return page.transferOutCodes;
	}

	public static String[] getTransferOutItems(KFSJJjjzh page) {
		return page.transferOutItems;
	}

	public static int getTransferOutIndex(KFSJJjjzh page) {
		return page.transferOutIndex;
	}

	public static void setTransferOutIndex(KFSJJjjzh page, int index) {
		page.transferOutIndex = index;
	}

	public static SingleChoiceClickListener getTransferOutListener(KFSJJjjzh page) {
		return page.transferOutListener;
	}

	/** 选定转出基金后查可转入的基金 */
	public static void setTransferOutFund(KFSJJjjzh page, FundDetail fund) {
		// The transfer-in lists are cleared before the query is sent, so a later receiveData fills
		// them from scratch. transferInFund is left as it is.
		page.transferOutFund = fund;
		page.transferInFunds = new ArrayList();
		page.transferInCodes = null;
		page.transferInItems = null;
		// Passing null only clears the transfer-in side; no query is sent.
		if (fund != null) {
			page.inFundQuery.request();
		}
	}

	public static List getTransferInFunds(KFSJJjjzh page) {
		return page.transferInFunds;
	}

	public static String[] getTransferInCodes(KFSJJjjzh page) {
		return page.transferInCodes;
	}

	public static String[] getTransferInItems(KFSJJjjzh page) {
		return page.transferInItems;
	}

	public static int getTransferInIndex(KFSJJjjzh page) {
		return page.transferInIndex;
	}

	public static void setTransferInIndex(KFSJJjjzh page, int index) {
		page.transferInIndex = index;
	}

	public static SingleChoiceClickListener getTransferInListener(KFSJJjjzh page) {
		return page.transferInListener;
	}

	public static void setTransferInFund(KFSJJjjzh page, FundInfo fund) {
		page.transferInFund = fund;
	}

	/** 清空表单时连同持有基金列表一起丢掉，之后重新查询 */
	public static void setFundList(KFSJJjjzh page, List funds) {
		// Null means a full reset. The out list becomes empty and request() reloads the holdings,
		// or starts the login event when not logged in. A non-null list replaces the field without
		// a query, but the codes and items stay null, so the out dialog stays closed until
		// handleQueryResponse runs.
		page.transferOutFunds = funds == null ? new ArrayList() : funds;
		page.transferOutCodes = null;
		page.transferOutItems = null;
		if (funds == null) {
			page.request();
		}
	}

	public static int getFeeModeSource(KFSJJjjzh page) {
		return page.feeModeSource;
	}

	public static String[] getFeeModes(KFSJJjjzh page) {
		return page.feeModes;
	}

	public static void setFeeModes(KFSJJjjzh page, String[] modes) {
		page.feeModes = modes;
	}

	/** 收费方式串："前端收费,后端收费"(逗号或换行分隔)；空串时只有“前端收费” */
	public static void setFeeModesFromText(KFSJJjjzh page, String text) {
		// Only the outer whitespace is trimmed. The regex splits on commas and newlines alike, so
		// "A,B\nC" gives {"A","B","C"}, while "A,,B" keeps an empty middle entry.
		if (text == null || text.trim().length() == 0) {
			page.feeModes = new String[] { "前端收费" };
		} else {
			page.feeModes = text.trim().split("[,\n]");
		}
	}

	public static int getFeeModeIndex(KFSJJjjzh page) {
		return page.feeModeIndex;
	}

	public static void setFeeModeIndex(KFSJJjjzh page, int index) {
		page.feeModeIndex = index;
	}

	public static SingleChoiceClickListener getFeeModeListener(KFSJJjjzh page) {
		return page.feeModeListener;
	}

	public static String getRetMsgTitle(KFSJJjjzh page) {
		return page.retMsgTitle;
	}

	public static String getRetMsgContent(KFSJJjjzh page) {
		return page.retMsgContent;
	}

	/** 持有基金表：可转出的基金 */
	public static void handleQueryResponse(KFSJJjjzh page, QueryResponse response) {
		// The loop runs only when the code column exists. Every other column is read through
		// cell(), so a missing or short column becomes "" instead of throwing.
		List funds = new ArrayList();
		int rows = response.getRowCount();
		String[] codes = response.getColumnData(COL_CODE);
		String[] names = response.getColumnData(COL_NAME);
		String[] companies = response.getColumnData(COL_COMPANY);
		String[] managers = response.getColumnData(COL_MANAGER);
		String[] remarks = response.getColumnData(COL_REMARK);
		String[] values = response.getColumnData(COL_VALUE);
		for (int i = 0; codes != null && i < rows; i++) {
			FundDetail fd = new FundDetail(page);
			fd.setFundCode(codes[i]);
			fd.setFundName(cell(names, i));
			fd.setFundCompany(cell(companies, i));
			fd.setFundManager(cell(managers, i));
			fd.setRemark(cell(remarks, i));
			fd.setNetValue(cell(values, i));
			funds.add(fd);
		}
		page.transferOutFunds = funds;
		// The codes and items arrays are sized from funds, so when the code column is null they
		// have length 0 and codes[i] is never read. With 3 rows, each item reads as the code, a
		// space and the name.
		page.transferOutCodes = new String[funds.size()];
		page.transferOutItems = new String[funds.size()];
		for (int i = 0; i < funds.size(); i++) {
			page.transferOutCodes[i] = codes[i];
			page.transferOutItems[i] = codes[i] + " " + cell(names, i);
		}
	}

	/** 表单控件值：可转换份额写进份额框的提示 */
	public static void handleAppointResult(KFSJJjjzh page, AppointDataResult result) {
		// Only the shares control is read, and it goes into the hint, so text the user has typed
		// is not overwritten.
		String shares = result.getValue(CTRL_SHARES);
		if (shares != null) {
			page.amountEdit.setHint("可转换份额 " + shares.trim());
		}
	}

	/**
	 * Returns "" when the column is null, when row is past its end (for example row 3 of a
	 * 2-element column), or when the cell itself is null.
	 */
	private static String cell(String[] column, int row) {
		return column == null || row >= column.length || column[row] == null ? "" : column[row];
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The handler and inFundQuery are created before any view listener is attached, so clicks
		// and replies always find them. The three choice listeners are built once here and handed
		// to the dialog tasks through the getters.
		handler = new FundMessageHandler(this);
		inFundQuery = new FundQueryRequest(this);
		inFundQuery.setReceiver(this);
		outFundNameView = (TextView) findViewById(R.id.zh_out_name);
		outFundCodeView = (TextView) findViewById(R.id.zh_out_code);
		outFundManagerView = (TextView) findViewById(R.id.zh_out_manager);
		outFundCompanyView = (TextView) findViewById(R.id.zh_out_company);
		inFundNameView = (TextView) findViewById(R.id.zh_in_name);
		inFundCodeView = (TextView) findViewById(R.id.zh_in_code);
		inFundCompanyView = (TextView) findViewById(R.id.zh_in_company);
		amountEdit = (EditText) findViewById(R.id.zh_amount);
		feeModeView = (TextView) findViewById(R.id.zh_fee_mode);
		optionCheckBox = (CheckBox) findViewById(R.id.zh_option);
		submitButton = (Button) findViewById(R.id.btn_zhuanhuan);
		outFundNameView.setOnClickListener(this);
		inFundNameView.setOnClickListener(this);
		feeModeView.setOnClickListener(this);
		amountEdit.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		transferOutListener = new SingleChoiceClickListener(this, 0, 1);
		transferInListener = new SingleChoiceClickListener(this, 0, 2);
		feeModeListener = new SingleChoiceClickListener(this, 0, 3);
		feeModeSource = 1;
	}

	@Override
	public void onClick(View view) {
		// Each selector opens its dialog only when it has data to offer. Otherwise it shows a
		// toast, or for the fee mode does nothing at all.
		int id = view.getId();
		if (id == R.id.zh_out_name) {
			if (transferOutItems == null || transferOutItems.length == 0) {
				Toast.makeText(getContext(), "无可转出的基金", Toast.LENGTH_SHORT).show();
			} else {
				post(new ShowTransferOutDialogTask(this));
			}
		} else if (id == R.id.zh_in_name) {
			if (transferInItems == null || transferInItems.length == 0) {
				Toast.makeText(getContext(), "请先选择转出基金", Toast.LENGTH_SHORT).show();
			} else {
				post(new ShowTransferInDialogTask(this));
			}
		} else if (id == R.id.zh_fee_mode) {
			if (feeModes != null && feeModes.length > 0) {
				post(new ShowFeeModeDialogTask(this));
			}
		} else if (id == R.id.zh_amount) {
			showAmountKeyboard();
		} else if (id == R.id.btn_zhuanhuan) {
			submit();
		}
	}

	/**
	 * The keyboard holder is built on first use and reused after that. The system soft input is
	 * disabled and a posted task hides it, so only the CellItem keyboard appears. show is called
	 * only when that keyboard is not already visible.
	 */
	private void showAmountKeyboard() {
		if (amountKeyboard == null) {
			amountKeyboard = new ItemHolder2(this, null);
			amountKeyboard.view = amountEdit;
			amountKeyboard.item = new CellItem(getContext(), 2);
			amountKeyboard.item.attachEditText(amountEdit);
			amountKeyboard.kind = 0;
		}
		AppContext.disableSoftInput(amountEdit);
		post(new HideSoftInputTask3(this, amountEdit));
		if (!amountKeyboard.item.isShowing()) {
			amountKeyboard.item.show(true, getContext());
		}
	}

	/**
	 * Hides the custom keyboard before checking the form. Both funds must be chosen before the
	 * shares are checked, and the shares are only tested for being empty after trimming.
	 */
	private void submit() {
		if (amountKeyboard != null && amountKeyboard.item.isShowing()) {
			amountKeyboard.item.hide();
		}
		String shares = amountEdit.getText().toString().trim();
		if (transferOutFund == null || transferInFund == null) {
			Toast.makeText(getContext(), "请选择转出和转入基金", Toast.LENGTH_SHORT).show();
			return;
		}
		if (shares.length() == 0) {
			Toast.makeText(getContext(), "请输入转换份额", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("keydown=ok\n");
		sb.append("ctrlcount=4\n");
		// The out code is read from the text of outFundCodeView, not from transferOutFund, while
		// the in code comes from transferInFund.
		sb.append("ctrlid_0=").append(COL_CODE).append("\nctrlvalue_0=").append(outFundCodeView.getText());
		sb.append("\nctrlid_1=").append(CTRL_IN_CODE).append("\nctrlvalue_1=").append(transferInFund.getFundCode());
		sb.append("\nctrlid_2=").append(CTRL_SHARES).append("\nctrlvalue_2=").append(shares);
		// Sends the position, not the text. If the second fee mode is chosen, the string ends with
		// ctrlvalue_3=1.
		sb.append("\nctrlid_3=").append(CTRL_FEE_MODE).append("\nctrlvalue_3=").append(feeModeIndex);
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(this), sb.toString());
	}

	/** FundQueryRequest 的应答：转出基金所在公司的其他基金，可转入 */
	@Override
	public void receiveData(ResponseBase data, BaseRequest request) {
		// Any reply other than a QueryResponse is dropped.
		if (!(data instanceof QueryResponse)) {
			return;
		}
		QueryResponse response = (QueryResponse) data;
		int rows = response.getRowCount();
		String[] codes = response.getColumnData(COL_CODE);
		String[] names = response.getColumnData(COL_NAME);
		List funds = new ArrayList();
		// The arrays have length 0 when the code column is missing, so the loop never reads
		// codes[i] in that case. With 3 rows and a code column, three FundInfo objects and three
		// "code name" items are built.
		String[] newCodes = new String[codes == null ? 0 : rows];
		String[] items = new String[newCodes.length];
		for (int i = 0; i < newCodes.length; i++) {
			FundInfo fi = new FundInfo(this);
			fi.setFundCode(codes[i]);
			fi.setFundName(cell(names, i));
			fi.setFundCompany(cell(response.getColumnData(COL_COMPANY), i));
			fi.setCategory(cell(response.getColumnData(COL_CATEGORY), i));
			fi.setValue(cell(response.getColumnData(COL_VALUE), i));
			fi.setStatus(cell(response.getColumnData(COL_STATUS), i));
			fi.setChannelType(cell(response.getColumnData(COL_CHANNEL), i));
			funds.add(fi);
			newCodes[i] = codes[i];
			items[i] = codes[i] + " " + cell(names, i);
		}
		// All three fields are replaced together after the loop, so they stay the same length.
		transferInFunds = funds;
		transferInCodes = newCodes;
		transferInItems = items;
	}

	/** 服务器的结果信息；确定后清空表单 */
	public void showRetMsgDialog(String title, String content) {
		// OK dismisses the dialog and sends MSG_CLEAR. Cancel goes through DismissOnClickListener3
		// and sends no MSG_CLEAR.
		new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
				.setPositiveButton(getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						handler.sendEmptyMessage(MSG_CLEAR);
					}
				}).setNegativeButton(getResources().getString(R.string.button_cancel), new DismissOnClickListener3(this))
				.create().show();
	}

	@Override
	public void receive(ResponseBase data) {
		// Table and control results go to the handler with the response in msg.obj. Every
		// DataRecord is dealt with here and returns before the handler is reached, and any other
		// type is ignored.
		Message msg = new Message();
		if (data instanceof QueryResponse) {
			msg.what = MSG_TABLE;
		} else if (data instanceof AppointDataResult) {
			msg.what = MSG_CTRL;
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// Code 3000 dispatches the same RequestMessage(0, 2602) event that request() sends
			// when the user is not logged in.
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else if (record.getCode() == 3016) {
				post(new RepurchaseConfirmTask(this, record.getTitle(), record.getContent()));
			} else {
				retMsgTitle = record.getTitle();
				retMsgContent = record.getContent();
				post(new ShowRetMsgTask2(this));
			}
			return;
		} else {
			return;
		}
		msg.obj = data;
		handler.sendMessage(msg);
	}

	@Override
	public void request() {
		// When the user is not logged in, the page shows MSG_LOGIN_FIRST, dispatches the login
		// event and sends no query.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			handler.sendEmptyMessage(MSG_LOGIN_FIRST);
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(this), "");
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
		// Keeps the custom keyboard from staying on screen once the page is in the background.
		if (amountKeyboard != null && amountKeyboard.item.isShowing()) {
			amountKeyboard.item.hide();
		}
	}

	@Override
	public void onRemove() {
		// Frees the keyboard, if one was built, and unregisters both request receivers:
		// inFundQuery and the page itself.
		if (amountKeyboard != null) {
			amountKeyboard.item.release();
		}
		RequestRegistry.unregister(inFundQuery);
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
