/*
 * Runs the margin-account new-share subscription screen. Coming to the foreground asks the server
 * for the subscribable list, a six-character code asks for that stock's details, and the button
 * submits code, price and amount. Every reply reaching receive is only tagged with a message code
 * and queued on messageHandler. The static handle* methods are the entry points back into
 * onAppointData, onQueryResponse, onConfirmMessage, onSubmitMessage and onState. A confirmation
 * reply opens a dialog whose OK sends an empty request. A result reply becomes an XgsgState, is
 * queued, then is converted to outcome code 6 or 8 and queued again.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PriceChangeClient;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.XgsgMessageHandler;
import com.evtanix.optimize.XgsgState;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 融资融券新股申购（3057/20452，与 PriceChangeClient 同一页面）：进入时列出可申购新股，输入代码后
 * 查询名称、发行价与可申购数量，提交后服务器以文本 3016 要求确认，确认后给出申购结果。
 */
public class RzrqXgsg extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 3057;
	public static final int PAGE_ID = 20452;
	/** 文本回复：尚未登录信用账户、申购确认、申购成功 */
	private static final int TEXT_LOGIN_FIRST = 3060;
	private static final int TEXT_CONFIRM = 3016;
	private static final int TEXT_DONE = 3051;

	private EditText stockCodeEdit, priceInput, amountInput;
	private TextView stockNameView, availableAmountView, statusTextView;
	private Button submitButton;
	private ArrayAdapter searchAdapter;
	private String availableAmount;
	private boolean resultFlag;
	private PriceChangeClient priceClient;
	/**
	 * Last id returned by RequestRegistry.register. It stays -1 until a registration succeeds, and
	 * it keeps its previous value when a later registration throws.
	 */
	private int instanceId = -1;
	/**
	 * Created at field initialisation, so it exists before receive can run. All replies and result
	 * states pass through it instead of being handled inside receive.
	 */
	private XgsgMessageHandler messageHandler = new XgsgMessageHandler(this);

	public RzrqXgsg(Context context) {
		super(context);
	}

	public RzrqXgsg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		stockCodeEdit = (EditText) findViewById(R.id.stock_code_et);
		stockNameView = (TextView) findViewById(R.id.stock_name);
		priceInput = (EditText) findViewById(R.id.edit_stockprice);
		amountInput = (EditText) findViewById(R.id.edit_stockvolume);
		availableAmountView = (TextView) findViewById(R.id.couldbuy_volumn);
		statusTextView = (TextView) findViewById(R.id.status);
		submitButton = (Button) findViewById(R.id.btn_ok);
		submitButton.setOnClickListener(this);
		// Backs the list under the code box. Only onQueryResponse refills it, and handlers may
		// reach it through getSearchAdapter.
		searchAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.stock_list)).setAdapter(searchAdapter);
		// Shares this page as its owner and is unregistered in onRemove together with the page.
		priceClient = new PriceChangeClient(this);
		stockCodeEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Fires only when the text is exactly six characters. Deleting one character and
				// retyping it sends the detail query again, while five or seven characters send
				// nothing.
				if (s.length() == 6) {
					AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(),
							"reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + s);
				}
			}
		});
		priceInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Any non-empty price triggers a price request. Because onAppointData fills an
				// empty price box with setText, a server-supplied price such as "5.00" also lands
				// here and calls priceClient.request(). clear() sets "" and does not.
				if (s.length() > 0) {
					priceClient.request();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		String code = stockCodeEdit.getText().toString();
		String amount = amountInput.getText().toString();
		// The price is not checked and may be sent empty. Only a six-character code and a
		// non-empty amount are required.
		if (code.length() != 6 || "".equals(amount)) {
			showMessage(this, getResources().getString(R.string.stock_input_first));
			return;
		}
		StringBuilder sb = new StringBuilder();
		// For code 123456, price 10.5 and amount 1000, this builds
		// "ctrlcount=3\nctrlid_0=2102\nctrlvalue_0=123456\nctrlid_1=2127\nctrlvalue_1=10.5\nctrlid_2=36615\nctrlvalue_2=1000".
		sb.append("ctrlcount=3\nctrlid_0=2102\nctrlvalue_0=").append(code).append("\nctrlid_1=2127\nctrlvalue_1=")
				.append(priceInput.getText()).append("\nctrlid_2=36615\nctrlvalue_2=").append(amount);
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), sb.toString());
	}

	/** 可申购新股列表 */
	@Override
	public void request() {
		// The empty payload is the same one the confirmation dialog's OK button sends.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "");
	}

	@Override
	public void receive(ResponseBase data) {
		// Tags map as follows: AppointDataResult 1, QueryResponse 7, confirmation text 2, any
		// other text except 3060 becomes 9, and 3060 sends a bare message 5 with no object. Any
		// other response type is dropped.
		Message msg = new Message();
		if (data instanceof AppointDataResult) {
			msg.what = 1;
		} else if (data instanceof QueryResponse) {
			msg.what = 7;
		} else if (data instanceof DataRecord) {
			int code = ((DataRecord) data).getCode();
			if (code == TEXT_LOGIN_FIRST) {
				messageHandler.sendEmptyMessage(5);
				return;
			}
			msg.what = code == TEXT_CONFIRM ? 2 : 9;
		} else {
			return;
		}
		// The original response rides along as msg.obj, so the handler receives the typed object
		// and not a copy of its fields.
		msg.obj = data;
		messageHandler.sendMessage(msg);
	}

	/** 清空输入；all 为 false 时保留证券代码 */
	public void clear(boolean all) {
		// With all false, the typed code survives, so the user can re-enter price and amount for
		// the same stock without a new six-character trigger.
		if (all) {
			stockCodeEdit.setText("");
		}
		stockNameView.setText("");
		priceInput.setText("");
		amountInput.setText("");
		availableAmountView.setText("");
	}

	private int getInstanceId() {
		// Registers again on every call, so each request goes out under whatever id the registry
		// returns now.
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	private void onAppointData(AppointDataResult result) {
		// Field 2103 is taken as the name and 2127 as the issue price. Either may be missing,
		// leaving that view untouched.
		String name = result.getValue(2103);
		if (name != null) {
			stockNameView.setText(name);
		}
		String price = result.getValue(2127);
		// A price the user already typed is never overwritten by the server value.
		if (price != null && priceInput.getText().length() == 0) {
			priceInput.setText(price);
		}
	}

	private void onQueryResponse(QueryResponse response) {
		searchAdapter.clear();
		String[] codes = response.getColumnData(2102);
		String[] names = response.getColumnData(2103);
		// Rows are bounded by getRowCount, so each column array must hold at least that many
		// entries. If codes is null nothing is added. If names is null each row reads like "123456
		// " with a trailing space.
		for (int i = 0; codes != null && i < response.getRowCount(); i++) {
			searchAdapter.add(codes[i] + " " + (names != null ? names[i] : ""));
		}
		searchAdapter.notifyDataSetChanged();
	}

	/** 申购确认：确定时发送空请求确认 */
	private void onConfirmMessage(DataRecord record) {
		final Dialog dialog = DialogFactory.createConfirmDialog(getContext(),
				record.getTitle() == null ? "" : record.getTitle(), record.getContent() == null ? "" : record.getContent(),
				getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
		// OK sends an empty request under a freshly registered id before dismissing. Cancel only
		// dismisses, so no request is sent and the subscription stays unconfirmed.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "");
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** 申购结果：成功 6，失败 8 */
	private void onSubmitMessage(DataRecord record) {
		XgsgState state = new XgsgState(this);
		// Only text code 3051 counts as success (status 1). Every other text reaching this method
		// yields status 0 with the server's content as message.
		XgsgState.setStatus(state, record.getCode() == TEXT_DONE ? 1 : 0);
		XgsgState.setMessage(state, record.getContent());
		Message msg = new Message();
		msg.what = 4;
		msg.obj = state;
		messageHandler.sendMessage(msg);
	}

	private void onState(XgsgState state) {
		Message msg = new Message();
		// Second hop: the state's status picks 6 for success or 8 otherwise, and only the message
		// string travels on as msg.obj.
		msg.what = XgsgState.getStatus(state) == 1 ? 6 : 8;
		msg.obj = XgsgState.getMessage(state);
		messageHandler.sendMessage(msg);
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
		// The page and its price client are registered separately, so both must be removed or the
		// client stays in the registry.
		RequestRegistry.unregister(this);
		RequestRegistry.unregister(priceClient);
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

	// ---- 供 optimize 中的处理器、请求访问 ----

	public static Handler getMessageHandler(RzrqXgsg page) {
		return page.messageHandler;
	}

	public static EditText getPriceInput(RzrqXgsg page) {
		return page.priceInput;
	}

	public static TextView getAvailableAmountView(RzrqXgsg page) {
		return page.availableAmountView;
	}

	public static TextView getStatusTextView(RzrqXgsg page) {
		return page.statusTextView;
	}

	public static ArrayAdapter getSearchAdapter(RzrqXgsg page) {
		return page.searchAdapter;
	}

	public static String getAvailableAmount(RzrqXgsg page) {
		return page.availableAmount;
	}

	public static void setAvailableAmount(RzrqXgsg page, String amount) {
		page.availableAmount = amount;
	}

	public static void setResultFlag(RzrqXgsg page, boolean flag) {
		page.resultFlag = flag;
	}

	/**
	 * A null message shows as an empty prompt. The dialog is built with the page's context, so it
	 * must be called while the page is attached.
	 */
	public static void showMessage(RzrqXgsg page, String message) {
		final Dialog dialog = DialogFactory.createPromptDialog(page.getContext(),
				page.getResources().getString(R.string.system_info), message == null ? "" : message,
				page.getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public static void handleAppointDataResult(RzrqXgsg page, AppointDataResult result) {
		page.onAppointData(result);
	}

	public static void handleQueryResponse(RzrqXgsg page, QueryResponse response) {
		page.onQueryResponse(response);
	}

	public static void handleStockDataMessage(RzrqXgsg page, DataRecord record) {
		page.onConfirmMessage(record);
	}

	public static void handleSubmitMessage(RzrqXgsg page, DataRecord record) {
		page.onSubmitMessage(record);
	}

	public static void handleXgsgState(RzrqXgsg page, XgsgState state) {
		page.onState(state);
	}
}
