/*
 * Serves as the three-board order panel, for both buying and selling. The xinSBPageType layout
 * attribute sets pageType, and its parity fixes buyMode. buyMode in turn picks the frame and page
 * ids in send() and the control codes inside each request string. Helper classes from the optimize
 * package do the input watching, clicks and dialogs. They reach this panel's private views and
 * state only through the static accessors and the static entry points, which take the panel as
 * their first argument. receive() and parseRuntimeParam() do no work of their own: they wrap each
 * input in a Message with a what code and pass it to the TransactionMessageHandler2.
 */
package com.evtanix.android.weituo.component.xsb;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.content.res.TypedArray;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleBarClickListener;
import com.evtanix.optimize.TransactionSecondButtonListener;
import com.evtanix.optimize.AmountWatcher;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.DialogDismissClickListener7;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.TransactionDismissEnabler;
import com.evtanix.optimize.TransactionDismissRequester;
import com.evtanix.optimize.TransactionEmptyDismissListener;
import com.evtanix.optimize.TransactionFocusClickListener3;
import com.evtanix.optimize.PriceInputWatcher3;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestHelper;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.TransactionCodeWatcher2;
import com.evtanix.optimize.TransactionFirstButtonListener;
import com.evtanix.optimize.TransactionMessageHandler2;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 三板委托面板（意向/定价/成交确认 买卖）
 */
public class XinSBTransaction extends WeiTuoActionbarFrame implements DataReceiver, PageLifecycleListener {

	/**
	 * Matches a positive integer with no leading zero. "100" matches, but "0", "012" and "1.5" do
	 * not.
	 */
	private static final Pattern POSITIVE_INT_PATTERN = Pattern.compile("[1-9][0-9]*");

	/** 买入 / 卖出 frame */
	private static final int FRAMEID_BUY = 2956;
	/**
	 * The buy and sell frame ids are chosen only by buyMode, in send().
	 */
	private static final int FRAMEID_SALE = 2957;

	/**
	 * Prints two decimals with at least one whole digit. 0.5 becomes "0.50" and 12 becomes
	 * "12.00".
	 */
	public DecimalFormat moneyFormat = new DecimalFormat("#0.00");

	private EditText stockCodeInput;
	private EditText priceInput;
	private EditText amountInput;
	private TextView nameView;
	private TextView estimateView;
	private TextView priceHintView;
	private TextView firstInfoView;
	private TextView secondInfoView;
	private Button confirmButton;
	private View activeView;
	/**
	 * Created in onFinishInflate. receive(), parseRuntimeParam() and requestByCode() all post to
	 * it, so none of them may be called before inflation has finished.
	 */
	private TransactionMessageHandler2 handler;
	/**
	 * Stays null until a helper stores one through setPriceRequest. refreshRequest, by contrast,
	 * is created during inflation.
	 */
	private RequestHelper priceRequest;
	private RequestHelper refreshRequest;
	/**
	 * Set only by helpers, through setPreviousCode. The code shown here never reads it.
	 */
	private String previousCode;
	/**
	 * The code the quote request is for. request() does nothing while it is null, and
	 * getNameForCode() compares against it.
	 */
	private String stockCode;
	private String stockName;
	/**
	 * Starts true and is switched only by helpers, through setCodeRequestEnabled and
	 * isCodeRequestEnabled.
	 */
	private boolean codeRequestEnabled = true;
	/**
	 * Decides whether clear(false) also empties the price and amount fields.
	 */
	private boolean fullClear;
	/**
	 * Stays true for the one-argument constructor, which reads no attributes and so leaves
	 * pageType at 0.
	 */
	private boolean buyMode = true;
	/**
	 * Set while the page is in the background. receive() drops AppointDataResult replies while it
	 * is true.
	 */
	private boolean inBackground;
	/** 页面类型(xinSBPageType)：0 意向买入 1 意向卖出 2 定价买入 3 定价卖出 4 成交确认买入 5 成交确认卖出 6 结算 */
	private int pageType;
	/**
	 * Found by id in onFinishInflate and may be absent. request() updates it only when it exists.
	 */
	private StockWDMMView stockWdmmView;

	public XinSBTransaction(Context context) {
		super(context);
	}

	public XinSBTransaction(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attribute defaults to 0, a buy page. pageType 3, for example, gives 3 % 2 = 1, which
		// means selling.
		TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.XinSBTransaction);
		pageType = array.getInt(ResourceIds.XinSBTransaction_xinSBPageType, 0);
		array.recycle();
		// 偶数类型为买入，奇数为卖出
		buyMode = pageType % 2 == 0;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The handler is created first, because every later input path goes through it.
		handler = new TransactionMessageHandler2(this);
		refreshRequest = new RequestHelper(this);
		stockCodeInput = (EditText) findViewById(R.id.auto_stockcode);
		priceInput = (EditText) findViewById(R.id.stockprice);
		amountInput = (EditText) findViewById(R.id.stockvolume);
		nameView = (TextView) findViewById(R.id.stockname);
		estimateView = (TextView) findViewById(R.id.couldbuy);
		priceHintView = (TextView) findViewById(R.id.tip);
		// 意向行情带来的价格、数量
		firstInfoView = priceInput;
		// The price and amount fields are reused as the two info views. Writing either info view
		// therefore changes what the user will submit.
		secondInfoView = amountInput;
		confirmButton = (Button) findViewById(R.id.btn_transaction);
		stockWdmmView = (StockWDMMView) findViewById(R.id.five_buy_sale);
		// A single listener instance serves both right-hand title buttons.
		TitleBarClickListener titleListener = new TitleBarClickListener(this);
		View right1 = findViewById(R.id.title_bar_right1);
		// Each optional view is wired only if the layout has it. Missing ones are skipped quietly.
		if (right1 != null) {
			right1.setOnClickListener(titleListener);
		}
		View right2 = findViewById(R.id.title_bar_right2);
		if (right2 != null) {
			right2.setOnClickListener(titleListener);
		}
		View cancel = findViewById(R.id.cancel_btn);
		if (cancel != null) {
			cancel.setOnClickListener(new TransactionSecondButtonListener(this));
		}
		if (stockCodeInput != null) {
			stockCodeInput.addTextChangedListener(new TransactionCodeWatcher2(this));
		}
		if (priceInput != null) {
			priceInput.addTextChangedListener(new PriceInputWatcher3(this));
		}
		if (amountInput != null) {
			amountInput.addTextChangedListener(new AmountWatcher(this));
		}
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new TransactionFirstButtonListener(this));
		}
	}

	// ---- accessors used by the optimize/ helpers ----

	public static EditText getPriceInput(XinSBTransaction t) { return t.priceInput; }
	public static EditText getAmountInput(XinSBTransaction t) { return t.amountInput; }
	public static EditText getStockCodeInput(XinSBTransaction t) { return t.stockCodeInput; }
	public static TextView getEstimateView(XinSBTransaction t) { return t.estimateView; }
	public static TextView getPriceHintView(XinSBTransaction t) { return t.priceHintView; }
	public static TextView getNameView(XinSBTransaction t) { return t.nameView; }
	public static TextView getFirstInfoView(XinSBTransaction t) { return t.firstInfoView; }
	public static TextView getSecondInfoView(XinSBTransaction t) { return t.secondInfoView; }
	public static Button getConfirmButton(XinSBTransaction t) { return t.confirmButton; }
	public static RequestHelper getPriceRequest(XinSBTransaction t) { return t.priceRequest; }
	public static void setPriceRequest(XinSBTransaction t, RequestHelper r) { t.priceRequest = r; }
	public static RequestHelper getRefreshRequest(XinSBTransaction t) { return t.refreshRequest; }
	public static void setPreviousCode(XinSBTransaction t, String code) { t.previousCode = code; }
	public static void setStockCode(XinSBTransaction t, String code) { t.stockCode = code; }
	public static void setCodeRequestEnabled(XinSBTransaction t, boolean b) { t.codeRequestEnabled = b; }
	public static boolean isCodeRequestEnabled(XinSBTransaction t) { return t.codeRequestEnabled; }
	public static void setFullClear(XinSBTransaction t, boolean b) { t.fullClear = b; }
	public static void setActiveView(XinSBTransaction t, View v) { t.activeView = v; }

	/** 代码对应的名称：已收到行情时为其名称，否则为代码本身。 */
	public static String getNameForCode(XinSBTransaction t, String code) {
		// If stockCode is "C" and stockName is "N", code "C" gives "N". Any other code, or a null
		// name, gives the code itself.
		return code != null && code.equals(t.stockCode) && t.stockName != null ? t.stockName : code;
	}

	/** 记录代码并请求其行情 */
	public static void applyCode(XinSBTransaction t, String code) {
		// The code is stored before request(), because request() returns at once while stockCode
		// is null.
		t.stockCode = code;
		t.request();
	}

	/** 发送代码查询，结果经 handler 以 what 返回 */
	public static void requestByCode(XinSBTransaction t, String code, int what) {
		// Nothing is sent over the network here. The code is only posted to the handler under the
		// caller's what value.
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		t.handler.sendMessage(msg);
	}

	public static void onInvalidCode(XinSBTransaction t) {
		CustomToast.makeText(t.getContext(), "请输入正确的三板证券代码", 4000, 0).show();
	}

	/** 右1：刷新行情 */
	public static void onRightOneClick(XinSBTransaction t) {
		t.request();
	}

	/** 右2：意向行情(2959) */
	public static void onRightTwoClick(XinSBTransaction t) {
		AppContext.dispatchEvent(new RequestMessage(1, 2959));
	}

	/** 确定：提交委托 */
	public static void onFirstButtonClick(XinSBTransaction t) {
		// Fields are read as plain text. They are checked in this order: code first, then price
		// and amount.
		String code = t.stockCodeInput.getText().toString();
		String price = t.priceInput.getText().toString();
		String amount = t.amountInput.getText().toString();
		if (!t.isXinSBStockCode(code)) {
			onInvalidCode(t);
			return;
		}
		// 价格或数量不对时提示，确定后焦点回到对应的输入框(1 价格, 2 数量)
		if ("".equals(price) || !t.isDigital(amount)) {
			Dialog dialog = DialogFactory.createPromptDialog(t.getContext(),
					t.getResources().getString(R.string.system_info),
					"".equals(price) ? "请输入委托价格" : "请输入正确的委托数量",
					t.getResources().getString(R.string.button_ok));
			((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(
					new TransactionFocusClickListener3(t, "".equals(price) ? 1 : 2, dialog));
			dialog.setOnDismissListener(new TransactionEmptyDismissListener(t));
			dialog.show();
			return;
		}
		// The button stays unclickable from submission until showDataRecord() handles the result.
		t.confirmButton.setClickable(false);
		// For a buy of code C at 1.50 for 1000, the text is "ctrlcount=3", then control 2102=C,
		// control 2127=1.50 and control 36615=1000. A sell uses 36621 for the amount control.
		StringBuilder sb = new StringBuilder();
		sb.append("ctrlcount=3\nctrlid_0=2102\nctrlvalue_0=").append(code)
				.append("\nctrlid_1=2127\nctrlvalue_1=").append(price)
				.append("\nctrlid_2=").append(t.buyMode ? 36615 : 36621).append("\nctrlvalue_2=").append(amount);
		t.send(sb.toString());
	}

	/** 取消：清空输入 */
	public static void onSecondButtonClick(XinSBTransaction t) {
		// Passing true empties code, name, price and amount, whatever fullClear is.
		t.clear(true);
	}

	/** 委托结果：成功(3051)后重新请求行情，失败时关闭提示后确定按钮才可再点 */
	public static void showDataRecord(XinSBTransaction t, DataRecord record) {
		Dialog dialog = DialogFactory.createPromptDialog(t.getContext(),
				record.getTitle() != null ? record.getTitle() : t.getResources().getString(R.string.system_info),
				record.getContent() != null ? record.getContent() : "",
				t.getResources().getString(R.string.button_ok));
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new DialogDismissClickListener7(t, dialog));
		// Code 3051 re-enables the button and empties the amount at once, and then attaches
		// TransactionDismissRequester. Any other code keeps the button disabled and attaches
		// TransactionDismissEnabler instead.
		if (record.getCode() == 3051) {
			t.confirmButton.setClickable(true);
			t.amountInput.setText(null);
			dialog.setOnDismissListener(new TransactionDismissRequester(t));
		} else {
			dialog.setOnDismissListener(new TransactionDismissEnabler(t));
		}
		dialog.show();
	}

	public static void showDetailResult(XinSBTransaction t, QueryResponse response) {
		// The reply's contents are not used; it only triggers a fresh quote request for the
		// current code.
		t.request();
	}

	public static void showAppointResult(XinSBTransaction t, AppointDataResult result) {
		// Field 2103 may hold more than one line. For "C\nN" the name is "N", and for a single
		// line "N" it is that line. A null field leaves the name as it was.
		String name = result.getValue(2103);
		if (name != null) {
			String[] strs = name.split("\n");
			t.stockName = strs.length > 1 ? strs[1] : strs[0];
			if (t.nameView != null) {
				t.nameView.setText(t.stockName);
			}
		}
	}

	// ---- instance members ----

	public boolean isDigital(String s) {
		return s != null && POSITIVE_INT_PATTERN.matcher(s).matches();
	}

	public boolean isXinSBStockCode(String code) {
		return DateUtil.isXinSBCode(code);
	}

	/**
	 * clear(false) with fullClear false empties only the name view. The code and the stored name
	 * are reset only when all is true.
	 */
	public void clear(boolean all) {
		if (all && stockCodeInput != null) {
			stockCodeInput.setText(null);
			stockName = null;
		}
		if (nameView != null) {
			nameView.setText("");
		}
		// 只换代码(fullClear 为 false)时保留已填的价格和数量，例如意向行情带来的价格、数量
		if (!all && !fullClear) {
			return;
		}
		if (priceInput != null) {
			priceInput.setText(null);
		}
		if (amountInput != null) {
			amountInput.setText(null);
		}
	}

	@Override
	public void request() {
		// With no code entered yet, neither the quote view nor the server is asked for anything.
		if (stockCode == null) {
			return;
		}
		if (stockWdmmView != null) {
			// The quote view gets the current name and code before its own request. The name may
			// still be null if no reply has set it.
			stockWdmmView.setStockInfo(new ClickHandler(stockName, stockCode));
			stockWdmmView.request();
		}
		// For code C on a buy page, the request ends with "reqctrl=4491"; a sell page sends 4514.
		send("reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + stockCode + "\nreqctrl="
				+ (buyMode ? "4491" : "4514"));
	}

	private void send(String requestStr) {
		try {
			// Each send registers the panel again for replies. If registration throws, the stack
			// trace is printed and nothing is sent.
			AppContext.sendRequest(buyMode ? FRAMEID_BUY : FRAMEID_SALE, buyMode ? 1804 : 1805,
					RequestRegistry.register(this), requestStr);
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onForeground() {
		// The flag is cleared before request(), so the quote that comes back is not dropped by
		// receive().
		inBackground = false;
		request();
	}

	@Override
	public void onBackground() {
		inBackground = true;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		RequestRegistry.unregister(this);
	}

	@Override
	public void onActivity() {
	}

	/** 意向行情页带来 {代码, 价格, 数量} */
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only a String[] value is forwarded, as what 10. A null parameter, or a value of any
		// other type, is ignored.
		if (param != null && param.getValue() instanceof String[]) {
			Message msg = new Message();
			msg.what = 10;
			msg.obj = param.getValue();
			handler.sendMessage(msg);
		}
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void receive(ResponseBase responseBase) {
		// Quote replies that arrive while in the background are dropped, and onForeground()
		// requests a fresh one. DataRecord and QueryResponse replies are still passed on.
		if (responseBase instanceof AppointDataResult && inBackground) {
			return;
		}
		// Reply types map to handler codes: AppointDataResult to 1, DataRecord to 2 and
		// QueryResponse to 4. Any other type is dropped.
		Message message = new Message();
		if (responseBase instanceof AppointDataResult) {
			message.what = 1;
		} else if (responseBase instanceof DataRecord) {
			message.what = 2;
		} else if (responseBase instanceof QueryResponse) {
			message.what = 4;
		} else {
			return;
		}
		message.obj = responseBase;
		handler.sendMessage(message);
	}
}
