/*
 * An order-entry form for margin trades. The rzrqType XML attribute picks one of six order kinds,
 * and getMode folds these into four modes that choose page ids, labels and quote fields. Typing a
 * code leads, through watchers and RzrqHandler, to a quote query whose AppointDataResult fills the
 * name, price, limits, available funds and price-mode lists. Submitting validates the three inputs
 * and sends them. A server reply with code 3016 opens a confirm dialog whose listeners send the
 * final order; other text replies re-enable the button and show a prompt. receive only converts
 * replies into handler messages, and the handler calls back through the static handle* bridges, so
 * UI updates go through RzrqHandler rather than being done in receive.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ChoiceDialogClickListener;
import com.evtanix.optimize.ClickDelegateListener;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ClickableResetOnDismissListener2;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ConfirmOrderClickListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.FocusClickListener;
import com.evtanix.optimize.HideKeyboardTask5;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PriceAmountWatcher;
import com.evtanix.optimize.PriceInputWatcher2;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RefreshOrderClickListener;
import com.evtanix.optimize.ReqOnDismissListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestRunnable;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RzrqHandler;
import com.evtanix.optimize.ShowPriceModeDialogTask;
import com.evtanix.optimize.StockCodeWatcher2;
import com.evtanix.optimize.StockInfoRequest;
import com.evtanix.optimize.StockQueryClickListener;
import com.evtanix.optimize.TipMessage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.DecimalFormat;
import java.util.Vector;

/**
 * 融资融券委托（2604）。rzrqType：1 融资买入（布局 543），2 融券卖出（544），3 卖券还款（548），
 * 4 买券还券（549），5 担保品买入，6 担保品卖出。输入代码后查询行情与可委托数量；提交时先把
 * 代码、价格、数量发给服务器，服务器以文本 3016 要求确认，确认后按模式再发一次（勾选
 * 保存时带 "reqctrl=5122"）。
 */
public class RzrqTransaction extends LinearLayout implements PageLifecycleListener, ComponentContainer,
		DataReceiver {

	/**
	 * The frame shared by every request in this class: orders, quote queries and refreshes.
	 */
	public static final int FRAME_ID = 2604;
	/** 文本回复：尚未登录信用账户、委托确认、委托成功 */
	private static final int TEXT_LOGIN_FIRST = 3060;
	private static final int TEXT_CONFIRM = 3016;
	private static final int TEXT_ORDER_OK = 3051;
	/** 刷新可用资金、额度的页面号 */
	private static final int PAGE_REFRESH = 20111;

	/**
	 * 1 to 6 from XML (default 1). A value outside that range falls into mode 1 and uses the first
	 * title.
	 */
	private int rzrqType;
	/**
	 * The page used for quote queries: 1994 for modes 2 and 3, otherwise 1992. Outside classes can
	 * change it through setQueryPageId.
	 */
	private int queryPageId;
	private TextView pageTitleView, stockNameView, totalMoneyView, priceTipView, limitPriceLabel, limitPriceView;
	private TextView availableView, couldVolumeView, priceModeView;
	private EditText stockCodeEdit, priceEdit, amountEdit;
	private Button confirmButton, queryButton;
	private CheckBox saveCheckBox;
	private LinearLayout hiddenLayout;
	private ArrayAdapter searchAdapter;

	/**
	 * "0" for codes starting with 6 or 5, otherwise "1". It decides which pair of price-mode lists
	 * parsePriceModes fills.
	 */
	private String marketType;
	private String[] firstPriceModeNames, secondPriceModeNames;
	/**
	 * The code lists start empty, so their getters never return null; the name arrays stay null
	 * until a quote reply carries modes for that market.
	 */
	private Vector firstPriceModeCodes = new Vector(), secondPriceModeCodes = new Vector();
	private int priceModeIndex;
	/**
	 * null means a plain limit order using the typed price. A non-null code lets the price field
	 * be empty and is sent as the fourth control value.
	 */
	private String priceModeCode;
	private ChoiceDialogClickListener priceModeListener;

	private String lastStockCode, stockCode, queriedStockCode;
	/**
	 * Cleared only while clear(true) empties the code field, and readable by outside classes
	 * through isStockSearchEnabled.
	 */
	private boolean stockSearchEnabled = true;
	private boolean resubmitMode;
	private ClickHandler selectedItem;
	private StockInfoRequest stockInfoRequest;
	/**
	 * Once set, _request sends nothing. onOrderSent and setHasReqFirst(false) re-arm the next
	 * refresh.
	 */
	private boolean hasReqFirst;
	/**
	 * Holds -1 until a registration succeeds; a failed registration keeps the previous id.
	 */
	private int instanceId = -1;
	private RzrqHandler handler = new RzrqHandler(this);

	public RzrqTransaction(Context context) {
		super(context);
	}

	public RzrqTransaction(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RzrqTransaction);
		rzrqType = typedArray.getInt(ResourceIds.RzrqTransaction_rzrqType, 1);
		typedArray.recycle();
		// Must follow reading rzrqType, because getMode depends on it. The Context-only
		// constructor leaves rzrqType 0, which is mode 1 and page 1992.
		queryPageId = getMode(this) == 2 || getMode(this) == 3 ? 1994 : 1992;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		pageTitleView = (TextView) findViewById(R.id.rzmr_page_title);
		stockCodeEdit = (EditText) findViewById(R.id.stock_code_et);
		stockCodeEdit.addTextChangedListener(new StockCodeWatcher2(this));
		stockNameView = (TextView) findViewById(R.id.stock_name);
		priceEdit = (EditText) findViewById(R.id.edit_stockprice);
		priceEdit.addTextChangedListener(new PriceInputWatcher2(this));
		amountEdit = (EditText) findViewById(R.id.edit_stockvolume);
		amountEdit.addTextChangedListener(new PriceAmountWatcher(this));
		totalMoneyView = (TextView) findViewById(R.id.summary);
		priceTipView = (TextView) findViewById(R.id.tips);
		limitPriceLabel = (TextView) findViewById(R.id.zhangting_title);
		limitPriceView = (TextView) findViewById(R.id.zhangtingprice);
		availableView = (TextView) findViewById(R.id.canuse_value);
		couldVolumeView = (TextView) findViewById(R.id.couldbuy_volumn);
		priceModeView = (TextView) findViewById(R.id.mode_name);
		priceModeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The price-mode dialog is posted rather than built inside the click callback.
				post(new ShowPriceModeDialogTask(RzrqTransaction.this));
			}
		});
		saveCheckBox = (CheckBox) findViewById(R.id.checkBox);
		queryButton = (Button) findViewById(R.id.btn_query);
		// Hidden at first; clicking it dispatches a RequestMessage carrying
		// FRAME_CREDIT_FUND_STOCK (2663).
		queryButton.setVisibility(View.GONE);
		queryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 担保品查询
				AppContext.dispatchEvent(new RequestMessage(0, RzrqQueryPageNavi.FRAME_CREDIT_FUND_STOCK));
			}
		});
		confirmButton = (Button) findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(new ClickDelegateListener(this));
		// Results of stock code searches are shown in this list as "code name" strings.
		searchAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.stock_list)).setAdapter(searchAdapter);
		// Built with the index as it is at inflate time, which is 0.
		priceModeListener = new ChoiceDialogClickListener(this, priceModeIndex);
		// For example, rzrqType 3 gives index 2, "卖券还款"; the confirm button reuses the same text.
		pageTitleView.setText(TITLES[rzrqType >= 1 && rzrqType <= 6 ? rzrqType - 1 : 0]);
		confirmButton.setText(pageTitleView.getText());
		totalMoneyView.setVisibility(View.INVISIBLE);
		// Message 10 is sent once, after every view field above has been assigned.
		handler.sendEmptyMessage(10);
	}

	private static final String[] TITLES = { "融资买入", "融券卖出", "卖券还款", "买券还券", "担保品买入", "担保品卖出" };

	/** 确认按钮：检查输入后把委托发给服务器，等待确认 */
	private void onActionClick() {
		// The keyboard is hidden whether or not the input passes the checks.
		post(new HideKeyboardTask5(this, confirmButton));
		TipMessage tip = new TipMessage(this);
		String code = stockCodeEdit.getText().toString();
		String price = priceEdit.getText().toString();
		String amount = amountEdit.getText().toString();
		// Checks run in order: code, then price, then amount. Only the first failure is reported,
		// and its tip type (0, 1 or 2) is later handed to FocusClickListener by showTipDialog.
		if (code.length() < 6) {
			TipMessage.setType(tip, 0);
			TipMessage.setMessage(tip, getResources().getString(R.string.stock_input_first));
		} else if ("".equals(price) && priceModeCode == null) {
			TipMessage.setType(tip, 1);
			TipMessage.setMessage(tip, getResources().getString(getMode(this) == 1 || getMode(this) == 4
					? R.string.buy_price_notice : R.string.sale_price_notice));
		} else if ("".equals(amount)) {
			TipMessage.setType(tip, 2);
			TipMessage.setMessage(tip, getResources().getString(R.string.transaction_volume_notice));
		} else {
			// The button stays unclickable until a reply arrives: onDataRecord re-enables it for
			// ordinary replies, and a dismiss listener handles the confirm dialog.
			confirmButton.setClickable(false);
			StringBuilder sb = new StringBuilder();
			// Example: code 600000, price 10.50, amount 100 and no mode build four control pairs
			// whose last value is empty.
			sb.append("ctrlcount=4\nctrlid_0=2102\nctrlvalue_0=").append(code).append("\nctrlid_1=2127\nctrlvalue_1=")
					.append(price).append("\nctrlid_2=36615\nctrlvalue_2=").append(amount)
					.append("\nctrlid_3=2109\nctrlvalue_3=").append(priceModeCode == null ? "" : priceModeCode);
			// getRequestText registers this component and returns the id that routes the reply
			// back here.
			AppContext.sendRequest(FRAME_ID, getOrderPageId(), getRequestText(this), sb.toString());
			return;
		}
		// A failed check is handed to the handler as message 4 with the TipMessage, not shown
		// directly.
		Message msg = new Message();
		msg.what = 4;
		msg.obj = tip;
		handler.sendMessage(msg);
	}

	/** 各模式委托的页面号（与 ConfirmOrderClickListener 的不勾选保存时一致） */
	private int getOrderPageId() {
		// Mode 1 sends 1993 for financing buys (rzrqType 1) and 1955 for collateral buys. Mode 2
		// sends 1995 for short sells (rzrqType 2) and 1956 for collateral sells. Mode 3 sends
		// 1958, and mode 4 (or anything else) sends 1957.
		switch (getMode(this)) {
		case 1:
			return isCreditBuy(this) ? 1993 : 1955;
		case 2:
			return isCreditSell(this) ? 1995 : 1956;
		case 3:
			return 1958;
		default:
			return 1957;
		}
	}

	private void onAppointData(AppointDataResult result) {
		// Each field is applied only when present, so a partial reply leaves the other views as
		// they were.
		String name = result.getValue(2103);
		if (name != null) {
			stockNameView.setText(name);
		}
		String code = result.getValue(2102);
		if (code != null) {
			queriedStockCode = code;
			// For example, "600000" sets "0" and "000001" sets "1". It is set before the modes are
			// parsed below, so both come from the same reply.
			marketType = code.startsWith("6") || code.startsWith("5") ? "0" : "1";
		}
		String price = result.getValue(2127);
		// The quoted price fills the field only when it is empty, so a price the user typed is
		// never overwritten.
		if (price != null && "".equals(priceEdit.getText().toString())) {
			priceEdit.setText(price);
		}
		// Modes 2 and 3 show field 36617 in the limit view; modes 1 and 4 show 36616.
		String limit = result.getValue(getMode(this) == 2 || getMode(this) == 3 ? 36617 : 36616);
		if (limit != null) {
			limitPriceView.setText(limit);
		}
		String could = result.getValue(36614);
		if (could != null) {
			couldVolumeView.setText(could);
		}
		String available = result.getValue(36625);
		if (available != null) {
			availableView.setText(available);
		}
		String modes = result.getValue(36636);
		// If this reply carried no code, the modes are stored under the marketType left by an
		// earlier reply.
		if (modes != null) {
			parsePriceModes(modes);
		}
	}

	/** 市价委托方式 "代码|名称|代码|名称…"，按证券所在市场存放 */
	private void parsePriceModes(String modes) {
		Vector codes = new Vector();
		Vector names = new Vector();
		String[] parts = modes.split("\\|");
		// Pairs are read two at a time, and a trailing odd part is dropped. For example,
		// "1|A|2|B|3" gives codes 1 and 2 with names A and B.
		for (int i = 0; i + 1 < parts.length; i += 2) {
			codes.add(parts[i]);
			names.add(parts[i + 1]);
		}
		String[] nameArray = (String[]) names.toArray(new String[names.size()]);
		// A null marketType, with no code seen yet, counts as the second market.
		if ("0".equals(marketType)) {
			firstPriceModeCodes = codes;
			firstPriceModeNames = nameArray;
		} else {
			secondPriceModeCodes = codes;
			secondPriceModeNames = nameArray;
		}
	}

	private void onDataRecord(DataRecord record) {
		// A null title or content is shown as an empty string.
		String title = record.getTitle() == null ? "" : record.getTitle();
		String content = record.getContent() == null ? "" : record.getContent();
		String ok = getResources().getString(R.string.button_ok);
		// Code 3016 opens a two-button dialog: OK goes to ConfirmOrderClickListener and Cancel to
		// StockQueryClickListener. The confirm button stays unclickable until the dismiss listener
		// resets it.
		if (record.getCode() == TEXT_CONFIRM) {
			Dialog dialog = DialogFactory.createConfirmDialog(getContext(), title, content,
					getResources().getString(R.string.button_cancel), ok);
			((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new ConfirmOrderClickListener(this, dialog));
			((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new StockQueryClickListener(this, dialog));
			dialog.setOnDismissListener(new ClickableResetOnDismissListener2(this));
			dialog.show();
			return;
		}
		// Every reply except a confirm request makes the button usable again before the prompt is
		// shown.
		confirmButton.setClickable(true);
		Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, content, ok);
		// A success reply's OK goes to RefreshOrderClickListener; any other reply's OK goes to
		// FocusClickListener with type 0.
		if (record.getCode() == TEXT_ORDER_OK) {
			((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new RefreshOrderClickListener(this, dialog));
		} else {
			((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new FocusClickListener(this, 0, dialog));
		}
		dialog.setOnDismissListener(new ReqOnDismissListener(this));
		dialog.show();
	}

	private void onListData(QueryResponse response) {
		// The search list is rebuilt from scratch. A missing name column gives entries such as
		// "600000 ", and a missing code column leaves the list empty.
		searchAdapter.clear();
		String[] codes = response.getColumnData(2102);
		String[] names = response.getColumnData(2103);
		for (int i = 0; codes != null && i < response.getRowCount(); i++) {
			searchAdapter.add(codes[i] + " " + (names != null ? names[i] : ""));
		}
		searchAdapter.notifyDataSetChanged();
	}

	private void showTipDialog(TipMessage tip) {
		Dialog dialog = DialogFactory.createPromptDialog(getContext(), getResources().getString(R.string.system_info),
				TipMessage.getMessage(tip), getResources().getString(R.string.button_ok));
		((Button) dialog.findViewById(R.id.ok_btn))
				.setOnClickListener(new FocusClickListener(this, TipMessage.getType(tip), dialog));
		dialog.show();
	}

	/** 清空输入；all 为 false 时保留证券代码 */
	public void clear(boolean all) {
		if (all) {
			// The flag is off only while the code field is emptied, then restored at once.
			// queriedStockCode is reset because the code it belonged to is gone.
			stockSearchEnabled = false;
			stockCodeEdit.setText("");
			stockSearchEnabled = true;
			queriedStockCode = null;
		}
		stockNameView.setText("");
		priceEdit.setText("");
		amountEdit.setText("");
		limitPriceView.setText("");
		couldVolumeView.setText("");
		totalMoneyView.setVisibility(View.INVISIBLE);
		// The price mode goes back to index 0 with no code, meaning a typed-price order.
		priceModeIndex = 0;
		priceModeCode = null;
	}

	/** 查询证券行情与可委托数量 */
	private void sendStockQuery(String code) {
		// The query uses queryPageId, so a page id set through setQueryPageId takes effect on the
		// next query.
		AppContext.sendRequest(FRAME_ID, queryPageId, getRequestText(this),
				"reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code);
	}

	/** 刷新可用资金与额度 */
	public void sendRefreshRequest() {
		// The flag is set before sending, so a _request made before the reply arrives sends
		// nothing more.
		hasReqFirst = true;
		AppContext.sendRequest(FRAME_ID, PAGE_REFRESH, getRequestText(this), "");
	}

	public void setHasReqFirst(boolean hasReqFirst) {
		this.hasReqFirst = hasReqFirst;
	}

	/** 首次进入时的查询 */
	public void _request() {
		if (!hasReqFirst) {
			sendRefreshRequest();
		}
	}

	@Override
	public void request() {
		// The request is posted to the view's queue instead of being sent here.
		post(new RequestRunnable(this));
	}

	@Override
	public void receive(ResponseBase data) {
		// Replies are mapped to handler messages: 1 for a quote, 7 for a list, 2 for a text
		// record, and 5 for the 3060 login notice, which carries no object.
		Message msg = new Message();
		if (data instanceof AppointDataResult) {
			msg.what = 1;
		} else if (data instanceof QueryResponse) {
			msg.what = 7;
		} else if (data instanceof DataRecord) {
			if (((DataRecord) data).getCode() == TEXT_LOGIN_FIRST) {
				handler.sendEmptyMessage(5);
				return;
			}
			msg.what = 2;
		} else {
			// Reply types not listed above are dropped without a message.
			return;
		}
		msg.obj = data;
		handler.sendMessage(msg);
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
		// The stock info request is registered separately, so it must be unregistered too.
		RequestRegistry.unregister(this);
		if (stockInfoRequest != null) {
			RequestRegistry.unregister(stockInfoRequest);
		}
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// The value is kept only when it is a ClickHandler; other parameters leave selectedItem
		// unchanged.
		if (param != null && param.getValue() instanceof ClickHandler) {
			selectedItem = (ClickHandler) param.getValue();
		}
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

	/** 本页注册的实例号，委托与查询都用它接收回复 */
	public static int getRequestText(RzrqTransaction t) {
		try {
			t.instanceId = RequestRegistry.register(t);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return t.instanceId;
	}

	/** 1 买入类（融资买入、担保品买入），2 卖出类（融券卖出、担保品卖出），3 卖券还款，4 买券还券 */
	public static int getMode(RzrqTransaction t) {
		switch (t.rzrqType) {
		case 2:
		case 6:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		default:
			return 1;
		}
	}

	/**
	 * Only rzrqType 1 counts here, so a collateral buy (5) is in mode 1 but not a credit buy.
	 */
	public static boolean isCreditBuy(RzrqTransaction t) {
		return t.rzrqType == 1;
	}

	public static boolean isCreditSell(RzrqTransaction t) {
		return t.rzrqType == 2;
	}

	public static RzrqHandler getHandler(RzrqTransaction t) {
		return t.handler;
	}

	public static EditText getStockCodeEdit(RzrqTransaction t) {
		return t.stockCodeEdit;
	}

	public static EditText getPriceEdit(RzrqTransaction t) {
		return t.priceEdit;
	}

	public static EditText getAmountEdit(RzrqTransaction t) {
		return t.amountEdit;
	}

	public static Button getConfirmButton(RzrqTransaction t) {
		return t.confirmButton;
	}

	public static Button getQueryButton(RzrqTransaction t) {
		return t.queryButton;
	}

	public static CheckBox getSaveCheckBox(RzrqTransaction t) {
		return t.saveCheckBox;
	}

	public static TextView getTotalMoneyView(RzrqTransaction t) {
		return t.totalMoneyView;
	}

	public static TextView getPriceTipView(RzrqTransaction t) {
		return t.priceTipView;
	}

	public static TextView getLimitPriceLabel(RzrqTransaction t) {
		return t.limitPriceLabel;
	}

	public static TextView getPriceModeView(RzrqTransaction t) {
		return t.priceModeView;
	}

	public static TextView getPageTitleView(RzrqTransaction t) {
		return t.pageTitleView;
	}

	public static void setPageTitleView(RzrqTransaction t, TextView view) {
		t.pageTitleView = view;
	}

	public static LinearLayout getHiddenLayout(RzrqTransaction t) {
		return t.hiddenLayout;
	}

	public static void setHiddenLayout(RzrqTransaction t, LinearLayout layout) {
		t.hiddenLayout = layout;
	}

	public static ArrayAdapter getSearchAdapter(RzrqTransaction t) {
		return t.searchAdapter;
	}

	public static String getMarketType(RzrqTransaction t) {
		return t.marketType;
	}

	public static String[] getFirstPriceModeNames(RzrqTransaction t) {
		return t.firstPriceModeNames;
	}

	public static Vector getFirstPriceModeCodes(RzrqTransaction t) {
		return t.firstPriceModeCodes;
	}

	public static String[] getSecondPriceModeNames(RzrqTransaction t) {
		return t.secondPriceModeNames;
	}

	public static Vector getSecondPriceModeCodes(RzrqTransaction t) {
		return t.secondPriceModeCodes;
	}

	public static int getPriceModeIndex(RzrqTransaction t) {
		return t.priceModeIndex;
	}

	public static void setPriceModeIndex(RzrqTransaction t, int index) {
		t.priceModeIndex = index;
	}

	public static void setPriceModeCode(RzrqTransaction t, String code) {
		t.priceModeCode = code;
	}

	public static DialogInterface.OnClickListener getPriceModeListener(RzrqTransaction t) {
		return t.priceModeListener;
	}

	/** 金额格式：小数位数与价格一致（至少两位） */
	public static DecimalFormat getMoneyFormat(RzrqTransaction t, String price) {
		// Example: "10.123" has its dot at index 2 and length 6, giving 3 decimals and "0.000".
		// Both "10.5" and "10" give "0.00".
		int dot = price.indexOf('.');
		int decimals = dot < 0 ? 2 : Math.max(2, price.length() - dot - 1);
		StringBuilder pattern = new StringBuilder("0.");
		for (int i = 0; i < decimals; i++) {
			pattern.append('0');
		}
		return new DecimalFormat(pattern.toString());
	}

	/**
	 * These three getters all return the instance itself.
	 */
	public static RzrqTransaction getPositionList(RzrqTransaction t) {
		return t;
	}

	public static RzrqTransaction getRefreshComponent(RzrqTransaction t) {
		return t;
	}

	public static RzrqTransaction getQueryComponent(RzrqTransaction t) {
		return t;
	}

	public static StockInfoRequest getStockInfoRequest(RzrqTransaction t) {
		return t.stockInfoRequest;
	}

	public static void setStockInfoRequest(RzrqTransaction t, StockInfoRequest request) {
		t.stockInfoRequest = request;
	}

	public static int getQueryPageId(RzrqTransaction t) {
		return t.queryPageId;
	}

	public static void setQueryPageId(RzrqTransaction t, int pageId) {
		t.queryPageId = pageId;
	}

	public static String getQueriedStockCode(RzrqTransaction t) {
		return t.queriedStockCode;
	}

	public static boolean isStockSearchEnabled(RzrqTransaction t) {
		return t.stockSearchEnabled;
	}

	public static void setStockSearchEnabled(RzrqTransaction t, boolean enabled) {
		t.stockSearchEnabled = enabled;
	}

	public static void setLastStockCode(RzrqTransaction t, String code) {
		t.lastStockCode = code;
	}

	public static void setStockCode(RzrqTransaction t, String code) {
		t.stockCode = code;
	}

	public static void setResubmitMode(RzrqTransaction t, boolean resubmit) {
		t.resubmitMode = resubmit;
	}

	public static void setSelectedItem(RzrqTransaction t, ClickHandler item) {
		t.selectedItem = item;
	}

	/** 交给处理器按代码查询（what 8 查询，3 重新填入后查询） */
	public static void sendStockMessage(RzrqTransaction t, String code, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		t.handler.sendMessage(msg);
	}

	public static void queryStock(RzrqTransaction t, String code) {
		t.sendStockQuery(code);
	}

	/** 委托已确认发出：刷新可用资金 */
	public static void onOrderSent(RzrqTransaction t) {
		// Only the flag is cleared here; the refresh itself is sent by the next _request.
		t.hasReqFirst = false;
	}

	/**
	 * Static bridges that let the handler and listener classes call the private methods of this
	 * class.
	 */
	public static void handleActionClick(RzrqTransaction t) {
		t.onActionClick();
	}

	public static void handleAppointData(RzrqTransaction t, AppointDataResult result) {
		t.onAppointData(result);
	}

	public static void handleDataRecord(RzrqTransaction t, DataRecord record) {
		t.onDataRecord(record);
	}

	public static void handleListData(RzrqTransaction t, QueryResponse response) {
		t.onListData(response);
	}

	public static void showTip(RzrqTransaction t, TipMessage tip) {
		t.showTipDialog(tip);
	}
}
