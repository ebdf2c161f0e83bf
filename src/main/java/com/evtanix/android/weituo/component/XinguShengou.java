/*
 * Handles new-share subscription. Each time the page comes to the foreground, it builds custom
 * keyboard helpers and, if the user is logged in, requests the list of subscribable shares.
 * Picking a row or typing a code triggers a lookup (reqctrl=4491), whose reply fills in the name,
 * the price and the buyable amount. submit() checks the code, price and amount, then either sends
 * the order (reqctrl=4507) or passes a ShengouStateHolder to the handler. receive() forwards every
 * server response to ShengouMessageHandler as a message code. The public static accessors give
 * outside code access to private fields and forward to private methods such as handleStockInfo.
 */
package com.evtanix.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PriceChangeRequestClient2;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShengouDismissDialogClickListener;
import com.evtanix.optimize.ShengouDismissListener;
import com.evtanix.optimize.ShengouFocusClickListener;
import com.evtanix.optimize.ShengouMessageHandler;
import com.evtanix.optimize.ShengouNoOpClickListener;
import com.evtanix.optimize.ShengouStateHolder;
import com.evtanix.optimize.ShengouViewHolder;
import com.evtanix.optimize.SimpleTableAdapter;
import com.evtanix.optimize.SimpleTableRow;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.XinguAmountWatcher;
import com.evtanix.optimize.XinguAnimationListener;
import com.evtanix.optimize.XinguConfirmClickListener;
import com.evtanix.optimize.XinguHideKeyboardRunnable;
import com.evtanix.optimize.XinguPriceInputWatcher;
import com.evtanix.optimize.XinguTextWatcher;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 新股申购 (3055/1835)：打开时列出可申购的新股，点一行或输入代码查出名称、申购价和可申购数量，
 * 输入数量后提交；服务端的确认(3016)经确认按钮以空请求提交，其他应答只作提示。
 */
public class XinguShengou extends LinearLayout implements PageLifecycleListener, DataReceiver,
		View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {

	private static final int FRAME_ID = 3055;
	private static final int PAGE_ID = 1835;
	/**
	 * A code must be exactly six digits; anything else is neither looked up nor submitted.
	 */
	private static final Pattern CODE_PATTERN = Pattern.compile("[0-9]{6}");
	/**
	 * The amount must be a positive integer with no leading zero: "100" passes, while "0", "012"
	 * and "" fail.
	 */
	private static final Pattern AMOUNT_PATTERN = Pattern.compile("[1-9][0-9]*");

	/** 申购金额(总价)的格式 */
	public DecimalFormat moneyFormat = new DecimalFormat("#0.00");

	private EditText codeEdit;
	private EditText priceInput;
	private EditText amountInput;
	private TextView nameText;
	private TextView buyLabel;
	private TextView totalView;
	private Button submitButton;
	private LinearLayout searchLayout;
	private SimpleTableAdapter resultAdapter;
	private ShengouMessageHandler handler;
	private PriceChangeRequestClient2 priceRequestClient;
	/**
	 * Holds one ShengouViewHolder per input (code, price, amount), linking each input to its
	 * CellItem keyboard. It is null until onForeground and again after onRemove, and the keyboard
	 * methods return early while it is null.
	 */
	private ArrayList focusHelpers;
	/** 可申购数量 */
	private String price;
	/** 代码输入框改动前的文字 */
	private String previousText;
	/**
	 * Registration id, -1 until getInstanceId succeeds; once set it is kept, so repeated requests
	 * reuse the same id.
	 */
	private int instanceId = -1;

	/**
	 * Public static accessors expose private fields and methods to code outside the class; each
	 * takes the instance as its first argument.
	 */
	public static EditText getCodeEdit(XinguShengou s) {
		return s.codeEdit;
	}

	public static EditText getPriceInput(XinguShengou s) {
		return s.priceInput;
	}

	public static EditText getAmountInput(XinguShengou s) {
		return s.amountInput;
	}

	public static TextView getBuyLabel(XinguShengou s) {
		return s.buyLabel;
	}

	public static TextView getTotalView(XinguShengou s) {
		return s.totalView;
	}

	public static Button getSubmitButton(XinguShengou s) {
		return s.submitButton;
	}

	public static SimpleTableAdapter getResultAdapter(XinguShengou s) {
		return s.resultAdapter;
	}

	public static PriceChangeRequestClient2 getPriceRequestClient(XinguShengou s) {
		return s.priceRequestClient;
	}

	public static PriceChangeRequestClient2 setPriceRequestClient(XinguShengou s, PriceChangeRequestClient2 client) {
		s.priceRequestClient = client;
		return client;
	}

	public static String getPrice(XinguShengou s) {
		return s.price;
	}

	public static String setPrice(XinguShengou s, String price) {
		s.price = price;
		return price;
	}

	public static String setPreviousText(XinguShengou s, String text) {
		s.previousText = text;
		return text;
	}

	public static int getRequestParams(XinguShengou s) {
		return s.getInstanceId();
	}

	public static void showAppointResult(XinguShengou s, AppointDataResult result) {
		s.handleStockInfo(result);
	}

	public static void showStockData(XinguShengou s, DataRecord record) {
		s.handleTextMessage(record);
	}

	public static void showStockRecord(XinguShengou s, DataRecord record) {
		s.handleRiskMessage(record);
	}

	/**
	 * Forwards the code to requestStockInfo, so nothing is sent unless the code is six digits.
	 */
	public static void showMessage(XinguShengou s, String code) {
		s.requestStockInfo(code);
	}

	public static void applyState(XinguShengou s, ShengouStateHolder state) {
		s.showCheckMessage(state);
	}

	/**
	 * Forwards to hideSearchList; nothing happens if the search list is already hidden.
	 */
	public static void setLoading(XinguShengou s, boolean pickedFromList) {
		s.hideSearchList(pickedFromList);
	}

	public static void showQueryResult(XinguShengou s, QueryResponse response) {
		s.handleStockList(response);
	}

	public XinguShengou(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The handler is created first because receive(), submit() and onItemClick route their
		// results through it.
		handler = new ShengouMessageHandler(this);
		codeEdit = (EditText) findViewById(R.id.auto_stockcode);
		codeEdit.addTextChangedListener(new XinguTextWatcher(this));
		codeEdit.setOnFocusChangeListener(this);
		codeEdit.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.stockname);
		priceInput = (EditText) findViewById(R.id.stockprice);
		priceInput.addTextChangedListener(new XinguPriceInputWatcher(this));
		priceInput.setOnFocusChangeListener(this);
		amountInput = (EditText) findViewById(R.id.stockvolume);
		amountInput.addTextChangedListener(new XinguAmountWatcher(this));
		amountInput.setOnFocusChangeListener(this);
		buyLabel = (TextView) findViewById(R.id.couldbuy);
		totalView = (TextView) findViewById(R.id.couldbuy_volumn);
		submitButton = (Button) findViewById(R.id.btn_transaction);
		submitButton.setOnClickListener(this);
		searchLayout = (LinearLayout) findViewById(R.id.stock_search);
		// The adapter starts empty; handleStockList fills it from the list query.
		resultAdapter = new SimpleTableAdapter(getContext());
		ListView resultList = (ListView) findViewById(R.id.listView);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(this);
	}

	/**
	 * Registers only once and caches the id. If registration throws, the id stays -1 and the next
	 * call tries again.
	 */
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

	/** 登录后列出可申购的新股；未登录时提示并转到交易登录 */
	@Override
	public void request() {
		// When not logged in, message 5 goes to the handler and a RequestMessage for 2602 is
		// dispatched; the list query is not sent.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);
			AppContext.dispatchEvent(new RequestMessage(0, 2602));
			return;
		}
		// An empty payload is the plain list query, as opposed to the lookup and submit payloads
		// below.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "");
	}

	@Override
	public void receive(ResponseBase data) {
		// Maps each response type to a handler message code: AppointDataResult gives 1, a
		// DataRecord with code 3047 gives 9, any other DataRecord gives 2, and QueryResponse gives
		// 7. Any other type is dropped.
		Message msg = new Message();
		msg.obj = data;
		if (data instanceof AppointDataResult) {
			msg.what = 1;
		} else if (data instanceof DataRecord) {
			msg.what = ((DataRecord) data).getCode() == 3047 ? 9 : 2;
		} else if (data instanceof QueryResponse) {
			msg.what = 7;
		} else {
			return;
		}
		// handler is null after onRemove, so late responses are discarded.
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/** 查代码：名称、申购价、可申购数量 */
	private void requestStockInfo(String code) {
		// Null codes and codes that are not six digits return silently, so partial typing sends
		// nothing.
		if (code == null || !CODE_PATTERN.matcher(code).matches()) {
			return;
		}
		// The single control 2102 carries the code; fields are separated by newlines.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(),
				"reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code + "\nreqctrl=4491");
	}

	/** 应答的每个值是 "标题\n值[\n单位]"，取第二行 */
	private static String valueOf(AppointDataResult result, int id) {
		// For "a\nb\nc" this returns "b"; a one-line value or a missing id gives null.
		String v = result.getValue(id);
		if (v == null) {
			return null;
		}
		String[] lines = v.split("\n");
		return lines.length > 1 ? lines[1] : null;
	}

	/**
	 * Each field is updated only when present, so a reply missing a field keeps the old text. The
	 * value of 36614 is kept in price and shown as "可买N股".
	 */
	private void handleStockInfo(AppointDataResult result) {
		String name = valueOf(result, 2103);
		if (name != null) {
			nameText.setText(name);
		}
		String p = valueOf(result, 2127);
		if (p != null) {
			priceInput.setText(p);
		}
		String can = valueOf(result, 36614);
		if (can != null) {
			price = can;
			buyLabel.setText("可买" + can + "股");
			buyLabel.setVisibility(VISIBLE);
		}
	}

	private void handleStockList(QueryResponse response) {
		// Rebuilds the list in place: it clears the adapter's own list, then for each row copies
		// fields 2103 and 2102 from the column arrays. A missing column, a short column or a null
		// cell becomes "". For example, with 3 rows and a 2103 column of length 2, row index 2
		// gets an empty 2103.
		ArrayList items = resultAdapter.getItems();
		int[] ids = { 2103, 2102 };
		items.clear();
		for (int j = 0; j < response.getRowCount(); j++) {
			SimpleTableRow row = new SimpleTableRow(resultAdapter);
			for (int i = 0; i < ids.length; i++) {
				String[] column = response.getColumnData(ids[i]);
				row.setField(ids[i], column != null && column.length > j && column[j] != null ? column[j] : "");
			}
			items.add(row);
		}
		resultAdapter.notifyDataSetChanged();
	}

	/** 3016 是要用户确认的申购；其他文字应答只作提示 */
	private void handleTextMessage(DataRecord record) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(record.getTitle())
				.setMessage(record.getContent());
		// Code 3016 gets OK and cancel buttons, with XinguConfirmClickListener on OK. Any other
		// code gets a single OK button, and the whole form, including the code, is cleared before
		// the dialog appears.
		if (record.getCode() == 3016) {
			builder.setPositiveButton(R.string.button_ok, new XinguConfirmClickListener(this))
					.setNegativeButton(R.string.button_cancel, new ShengouNoOpClickListener(this));
		} else {
			builder.setPositiveButton(R.string.button_ok, new ShengouDismissDialogClickListener(this));
			clear(true);
		}
		AlertDialog dialog = builder.create();
		// Every dialog in this class uses ShengouDismissListener, so the same dismiss handling
		// runs whichever button closes it.
		dialog.setOnDismissListener(new ShengouDismissListener(this));
		dialog.show();
	}

	/** 风险提示(3047)：继续则提交，取消则不申购 */
	private void handleRiskMessage(DataRecord record) {
		// Unlike the 3016 dialog, whose cancel button uses the no-op listener, cancel here uses
		// the dismiss-dialog listener.
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(record.getTitle())
				.setMessage(record.getContent())
				.setPositiveButton(R.string.button_ok, new XinguConfirmClickListener(this))
				.setNegativeButton(R.string.button_cancel, new ShengouDismissDialogClickListener(this)).create();
		dialog.setOnDismissListener(new ShengouDismissListener(this));
		dialog.show();
	}

	/** 输入检查没过：提示，确定后焦点回到出错的输入框(1 代码，2 价格) */
	private void showCheckMessage(ShengouStateHolder state) {
		// The state code set in submit() is passed to ShengouFocusClickListener, so the OK button
		// can act on the field that failed.
		AlertDialog dialog = new AlertDialog.Builder(getContext())
				.setTitle(R.string.system_info).setMessage(ShengouStateHolder.getMessage(state))
				.setPositiveButton(R.string.button_ok, new ShengouFocusClickListener(this, ShengouStateHolder.getCode(state)))
				.create();
		dialog.setOnDismissListener(new ShengouDismissListener(this));
		dialog.show();
	}

	/** 收起新股列表；从列表选中时收起后把焦点交给数量 */
	private void hideSearchList(boolean pickedFromList) {
		// Returns early when the list is already hidden, so repeated calls do not restart the
		// animation; the layout and the flag are handed to XinguAnimationListener.
		if (searchLayout.getVisibility() != VISIBLE) {
			return;
		}
		Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
		out.setAnimationListener(new XinguAnimationListener(this, searchLayout, pickedFromList));
		searchLayout.startAnimation(out);
	}

	/**
	 * With all set to false, the code stays and only the name, price, amount and buyable value are
	 * cleared; price is reset to null and both labels are made invisible.
	 */
	public void clear(boolean all) {
		if (all) {
			codeEdit.setText(null);
		}
		nameText.setText("");
		priceInput.setText(null);
		amountInput.setText(null);
		price = null;
		buyLabel.setVisibility(INVISIBLE);
		totalView.setVisibility(INVISIBLE);
	}

	/**
	 * Checks run in the order code, price, amount and stop at the first failure. That failure's
	 * code (1, 2 or 3) and message go to the handler as message 4. The price only has to be
	 * non-empty.
	 */
	private void submit() {
		String code = codeEdit.getText().toString();
		String p = priceInput.getText().toString();
		String amount = amountInput.getText().toString();
		ShengouStateHolder state = new ShengouStateHolder(this);
		if (!CODE_PATTERN.matcher(code).matches()) {
			ShengouStateHolder.setCode(state, 1);
			ShengouStateHolder.setMessage(state, getResources().getString(R.string.stock_not_exist));
		} else if (p.length() == 0) {
			ShengouStateHolder.setCode(state, 2);
			ShengouStateHolder.setMessage(state, getResources().getString(R.string.buy_price_notice));
		} else if (!AMOUNT_PATTERN.matcher(amount).matches()) {
			ShengouStateHolder.setCode(state, 3);
			ShengouStateHolder.setMessage(state, getResources().getString(R.string.buy_volume_notice));
		} else {
			// 提交后按钮锁住，直到应答的对话框关闭
			submitButton.setClickable(false);
			// Three controls: 2102 for the code, 2127 for the price and 36615 for the amount,
			// followed by reqctrl=4507.
			AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "ctrlcount=3\nctrlid_0=2102\nctrlvalue_0=" + code
					+ "\nctrlid_1=2127\nctrlvalue_1=" + p + "\nctrlid_2=36615\nctrlvalue_2=" + amount + "\nreqctrl=4507");
			return;
		}
		Message msg = new Message();
		msg.what = 4;
		msg.obj = state;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			// The custom keyboards are hidden before submit(), whether or not validation passes.
			hideKeyboards();
			submit();
		} else if (v == codeEdit) {
			showKeyboard(v);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			showKeyboard(v);
		}
	}

	/** 点列表里的新股：填入代码并查询 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The chosen code is sent to the handler as message 6 instead of being looked up directly.
		String code = resultAdapter.getCode(position);
		Message msg = new Message();
		msg.what = 6;
		msg.obj = code;
		handler.sendMessage(msg);
	}

	/**
	 * Builds one holder per input, with CellItem modes 0, 1 and 2 in the order code, price,
	 * amount; each holder's position matches its index. Each call replaces the list with a new
	 * one.
	 */
	private void setupFocusHelpers() {
		focusHelpers = new ArrayList();
		EditText[] inputs = { codeEdit, priceInput, amountInput };
		int[] modes = { 0, 1, 2 };
		for (int i = 0; i < inputs.length; i++) {
			CellItem item = new CellItem(getContext(), modes[i]);
			item.attachEditText(inputs[i]);
			ShengouViewHolder holder = new ShengouViewHolder(this, null);
			holder.view = inputs[i];
			holder.holderItem = item;
			holder.position = i;
			focusHelpers.add(holder);
		}
	}

	/** 输入框用应用自己的键盘：先收起系统键盘，再弹出该框的键盘，其他框的收起 */
	private void showKeyboard(View v) {
		// Does nothing until onForeground has built the helpers.
		if (focusHelpers == null) {
			return;
		}
		post(new XinguHideKeyboardRunnable(this, v));
		// Shows the keyboard of the holder whose view matches v and hides any other keyboard that
		// is showing, so only one is open at a time.
		for (int i = 0; i < focusHelpers.size(); i++) {
			ShengouViewHolder holder = (ShengouViewHolder) focusHelpers.get(i);
			if (holder.view == v) {
				holder.holderItem.show(true, getContext());
			} else if (holder.holderItem.isShowing()) {
				holder.holderItem.hide();
			}
		}
	}

	private void hideKeyboards() {
		if (focusHelpers == null) {
			return;
		}
		for (int i = 0; i < focusHelpers.size(); i++) {
			((ShengouViewHolder) focusHelpers.get(i)).holderItem.hide();
		}
	}

	@Override
	public void onForeground() {
		// The helpers are built before request(), so the keyboards work as soon as the page is
		// shown.
		setupFocusHelpers();
		request();
	}

	@Override
	public void onBackground() {
		hideKeyboards();
	}

	@Override
	public void onRemove() {
		// Each CellItem is released and the list is dropped. Then this view and the price client,
		// if one exists, are unregistered. handler is cleared last, so receive() ignores anything
		// that arrives later.
		if (focusHelpers != null) {
			for (int i = 0; i < focusHelpers.size(); i++) {
				((ShengouViewHolder) focusHelpers.get(i)).holderItem.release();
			}
			focusHelpers = null;
		}
		RequestRegistry.unregister(this);
		if (priceRequestClient != null) {
			RequestRegistry.unregister(priceRequestClient);
		}
		handler = null;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}
}
