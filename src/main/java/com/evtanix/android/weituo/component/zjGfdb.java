/*
 * A stock-transfer entry form (股份调拨委托) with a result table: the user enters a security code, picks
 * a direction from a dropdown and enters a quantity. Confirm checks the inputs and posts a
 * confirmation dialog. request() either starts the login path or sends a request tagged with an
 * index from RequestRegistry. receive() handles replies by type: notices and code 3004 go to
 * handler4, field values go to handler4 as UPDATE_CTRL_DATA, and query tables are turned into a
 * GfdbHeaderModel for the list adapter. The inputWatchers list ties each input box to its custom
 * keyboard; it is rebuilt on foreground and released on background, and the static accessors at
 * the end expose private state to the helper classes.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.SpinnerItemListener;
import com.evtanix.optimize.CardNumberWatcher;
import com.evtanix.optimize.PopupDismissListener3;
import com.evtanix.optimize.SpinnerTextRunnable;
import com.evtanix.optimize.ShowGfdbRetMsgRunnable;
import com.evtanix.optimize.UpdateHeaderRunnable;
import com.evtanix.optimize.CloseClickListener;
import com.evtanix.optimize.CloseClickListener2;
import com.evtanix.optimize.SubmitConfirmRunnable;
import com.evtanix.optimize.HideKeyboardRunnable5;
import com.evtanix.optimize.GfdbHeaderModel;
import com.evtanix.optimize.ZjGfdbViewHolder;
import com.evtanix.optimize.GfdbHandler;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.DataReceiver2;
import com.evtanix.optimize.BaseRequest;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 股份调拨委托
 */
public class zjGfdb extends ColumnDragableTableWeiTuo 
							           implements View.OnClickListener,                                 
							           				View.OnFocusChangeListener,
							           				AdapterView.OnItemSelectedListener,
							           				PageLifecycleListener,
							           				DataReceiver,
							           				SpinnerItemListener,
							           				DataReceiver2{
	// 消息类型 1 为显示确认框 2 为显示错误框 3 为更新表格视图 4 为更新控件数据 5 为更新文本视图
	
	public static final int SHOW_CONFIRM_DIALOG = 1;
	
	public static final int SHOW_ERROR_DIALOG = 2;
	
	public static final int UPDATE_TABLE_DATA = 3;
	
	public static final int UPDATE_CTRL_DATA = 4;
	
	public static final int UPDATE_TEXT_DATA = 5;	
	
	/**
	 * Codes 6 and 7 are sent here: 6 by requestLoginFirst when no user is logged in, and 7 by
	 * receive when a DataRecord carries code 3004.
	 */
	public static final int HANDLER_LOGIN_FIRST = 6;
	
	public static final int CLEAR_DATA = 7;
	
	public static final int UPDATE_DATA_ZIJIN = 8;
	
	/**
	 * Holds one ZjGfdbViewHolder per custom-keyboard input: code at position 0 and quantity at
	 * position 2. The keyboard helpers scan it to find the CellItem that belongs to a view.
	 */
	private ArrayList inputWatchers;
	
	private Button confirmButton;
	
	private Button resetButton;
	
	private EditText amountEdit;
	
	/**
	 * Index of the chosen direction in directionNames. It is sent as ctrlvalue_1 by buildQueryBody
	 * and set back to 0 by initViews and the reset button.
	 */
	private int selectedDirection;
	
	private EditText codeEdit;
	
	private TextView nameText;
	
	private TextView balanceText;
	
	private TextView availableBalanceText;	

	private String noticeText;//公告
	private String reviseNotice;
	/**
	 * Refilled with -1 for every column each time a QueryResponse with column ids arrives; other
	 * classes read it through getColumnIndexes.
	 */
	private int[] columnIndexes;
	
	/**
	 * receive and requestLoginFirst do not change views themselves; they hand work to this handler
	 * as Message objects carrying the codes above.
	 */
	private GfdbHandler handler4;
	
	private RelativeLayout directionLayout;
	
	private String[] directionNames;

	private boolean initialized;

	private boolean dialogShown = false;

	/**
	 * Replaced by a freshly inflated list each time the direction dropdown opens.
	 */
	public HexinSpinnerExpandView spinnerExpandView = null;

	public zjGfdb(Context context) {
		super(context);
	}

	public zjGfdb(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		// initViews runs before the base class's onFinishInflate, so listview, header and
		// simpleListAdapter are already assigned when it runs.
		initViews();
		super.onFinishInflate();
	}

	private void initViews() {
		
		handler4 = new GfdbHandler(this);
		
		confirmButton = (Button) findViewById(R.id.btn_confrim);
		confirmButton.setOnClickListener(this);

		resetButton = (Button) findViewById(R.id.btn_reset);
		resetButton.setOnClickListener(this);
		
		amountEdit = (EditText) findViewById(R.id.diaobo_fene_et);
		amountEdit.setOnFocusChangeListener(this);
		amountEdit.setOnClickListener(this);
		// The system soft keyboard is turned off on both inputs, so typing goes through the
		// CellItem keyboards that initInputWatchers attaches.
		AppContext.disableSoftInput(amountEdit);
		
		nameText = (TextView) findViewById(R.id.jjname_et);
		balanceText = (TextView) findViewById(R.id.jzjy_stock_balance);
		availableBalanceText = (TextView) findViewById(R.id.ksjy_stock_balance);
		codeEdit = (EditText) findViewById(R.id.jjcode_et);
		AppContext.disableSoftInput(codeEdit);
		codeEdit.setOnClickListener(this);
		codeEdit.setOnFocusChangeListener(this);
		codeEdit.addTextChangedListener(new CardNumberWatcher(this));
		directionLayout = (RelativeLayout) findViewById(R.id.diaobo_direction_sp);
		directionLayout.setOnClickListener(this);
		String[] directions = getResources().getStringArray(R.array.diaobo_direction);
		directionNames = directions;
		// Sets the initial direction label with type 0, as reset does. The dropdown opened by a
		// click uses type 1, the only type onHexinSpinnerItemClick acts on.
		showDirectionPopupAsync(directionLayout, directions, 0);
		
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		// The header is wired to the base class's handler, not handler4.
		header.setMhandler(handler);
		
		toast = getResources().getString(R.string.list_notice);
		loading = getResources().getString(R.string.list_loading);
		selectedDirection = 0;
		initialized = false;
		// Must run after codeEdit and amountEdit are found, because each CellItem attaches to one
		// of them.
		initInputWatchers();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.diaobo_direction_sp:
			showDirectionDropdown(directionLayout, directionNames, 1);
			break;
		case R.id.jjcode_et:
		case R.id.diaobo_fene_et:
			// Soft input is turned off again on every tap, and then the tapped field's custom
			// keyboard is shown while any other open keyboard is hidden.
			AppContext.disableSoftInput(amountEdit);
			AppContext.disableSoftInput(codeEdit);
			handleFocusedView(v);
			break;
		case R.id.btn_confrim:
			
			String code = codeEdit.getText().toString();
			String quantity = amountEdit.getText().toString();
			// An empty code is rejected first. The quantity is then rejected if empty or exactly
			// the string "0"; only when both pass is the confirmation text built.
			if (code == null || "".equals(code)) {
				Toast.makeText(getContext(),getResources().getString(R.string.security_input_first), 4000).show();
			} else if (quantity == null || "".equals(quantity) || "0".equals(quantity)) {
				Toast.makeText(getContext()," 调拨金额不能小于等于0", 4000).show();
			} else {
				String title = getResources().getString(R.string.notice);
				String content = "";
				
				// The direction shown in the dialog is read from the label text, while the value
				// sent is selectedDirection.
				String dirName = ((TextView)directionLayout.findViewById(R.id.spinner_view)).getText().toString();
				String nameStr = nameText.getText().toString();
				String numberStr = amountEdit.getText().toString();
				String codeStr = code;
				
				StringBuffer strBuffer =new StringBuffer();
				strBuffer.append("证券代码: ").append(codeStr + "\n");
				strBuffer.append("证券名称: ").append(nameStr + "\n");	
				strBuffer.append("调拨方向: ").append(dirName + "\n");
				strBuffer.append("调拨数量: ").append(numberStr + "\n");				
				strBuffer.append("您是否确认以上股份调拨委托？" + "\n");
				
				content = strBuffer.toString();
				
				// 显示对话框
				showDialog(title, content, getContext());		
				
				//隐藏所有的键盘
				hideAllKeyboards();

			}
			break;
		case R.id.btn_reset:
			codeEdit.setText("");
			nameText.setText("");
			amountEdit.setText("");
			balanceText.setText("");
			availableBalanceText.setText("");
			// Restores the same first-entry direction state that initViews sets, so a reset form
			// matches a freshly inflated one.
			showDirectionPopupAsync(directionLayout, directionNames, 0);
			selectedDirection = 0;
			//隐藏所有的键盘
			hideAllKeyboards();
			break;
		default:
			break;
		}
	}

	/**
	 * Assigned only when showDirectionDropdown opens a list. onHexinSpinnerItemClick dismisses it
	 * without a null check, so item clicks rely on the dropdown having been opened first.
	 */
	PopupWindow popupWindow = null;

	/**
	 * 显示调拨方向下拉框列表
	 */
	private void showDirectionDropdown(View view, String[] data, int type) {
		// A null or empty array opens nothing and leaves popupWindow as it was.
		if (data != null && data.length > 0) {
			spinnerExpandView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_spinner_expand_list, null);
			spinnerExpandView.setAdapter(getContext(), data, type, this);
			popupWindow = new PopupWindow(view);
			float marginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
			float marginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
			// The popup is wider than the anchor by one margin on each side and is shifted left
			// and up by the margins. Example: a 300px anchor with a 10px margin gives a 320px
			// popup placed 10px left of the anchor, spanning -10 to 310.
			popupWindow.setWidth(view.getWidth() + (int) (2 * marginLeft));
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A non-null background is what lets setOutsideTouchable dismiss the popup on an
			// outside tap on older Android versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setContentView(spinnerExpandView);
			popupWindow.showAsDropDown(view, -(int) marginLeft, -(int) marginTop);
			popupWindow.setOnDismissListener(new PopupDismissListener3(this));
		}
	}	

	/**
	 * Builds newline-separated key=value lines with one control, 2102, carrying the code; reqCtrl
	 * comes last with no trailing newline. Example: code "600000" and reqCtrl "2103" give
	 * reqtype=262144, ctrlcount=1, ctrlid_0=2102, ctrlvalue_0=600000, reqctrl=2103, because
	 * append(int) writes 0x40000 in decimal.
	 */
	private String buildRequestText(String reqCtrl) {
		String code = codeEdit.getText().toString();
		StringBuilder sb = new StringBuilder();
		sb.append("reqtype=").append(0x40000).append("\n")//请求的协议号
		  .append("ctrlcount=").append(1).append("\n")//表单控件总数
		  .append("ctrlid_0=").append(2102).append("\n")//控件id
		  .append("ctrlvalue_0=").append(code).append("\n")//控件对应的值
		  .append("reqctrl=").append(reqCtrl);//请求返回的控件
		return sb.toString();
	}
	
	/**
	 * Null data skips the update. Otherwise the label change is posted to run later on the view's
	 * message queue, not during this call.
	 */
	private void showDirectionPopupAsync(RelativeLayout layout, String[] data, int type) {
		if (data != null) {
			post(new SpinnerTextRunnable(this, data, layout, type));
		}
	}
	
	private void initInputWatchers() {
		//初始化键盘值监听器
		if(inputWatchers == null)
			inputWatchers = new ArrayList();
		// The list is cleared first so that repeated onForeground calls do not pile up duplicate
		// holders for the same two fields.
		inputWatchers.clear();
		
		CellItem code = new CellItem(getContext(), 0);
		code.attachEditText(codeEdit);
		ZjGfdbViewHolder codeHolder = new ZjGfdbViewHolder(this , null);
		codeHolder.view = codeEdit;
		codeHolder.data = code;
		codeHolder.position = 0;
		inputWatchers.add(codeHolder);
		
		CellItem quantity = new CellItem(getContext(), 1);
		quantity.attachEditText(amountEdit);
		ZjGfdbViewHolder gfdbViewHolder = new ZjGfdbViewHolder(this, null);
		gfdbViewHolder.view = amountEdit;
		gfdbViewHolder.data = quantity;
		gfdbViewHolder.position = 2;
		inputWatchers.add(gfdbViewHolder);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}	
	@Override
	public void onPageFinishInflate() {
		
	}	
	
	public int OnNotifyProcess(String id){
		return 0;
	}
	@Override
	public void onBackground() {
		// Hides and releases every CellItem; onForeground then builds new ones rather than reusing
		// the released ones.
		resetInputs();
	}

	@Override
	public void onForeground() {
		//初始化键盘值监听器
		initInputWatchers();
	}

	@Override
	public void onRemove() {
		// Undoes the RequestRegistry.register done in getStockAccountIndex.
		RequestRegistry.unregister(this);
	}
	
	@Override
	public void onActivity() {
		return;
	}
	
	/**
	 * request 方法做网络请求。
	 */
	@Override
	public void request() {

		if(!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()){
			
			requestLoginFirst();
			
		} else {
			
			// The third argument is this view's registry index; it is -1 if registration failed.
			AppContext.sendRequest(3065,20518,getStockAccountIndex(), null);
			
		}
		
	}

	@Override
	public void lock() {
		return;
	}

	@Override
	public void unlock() {
		return;
		
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		return;
	
	}
	
    /**
     * Registers this view with RequestRegistry on every call and returns the resulting index, or
     * -1 when register throws RequestException.
     */
    private int getStockAccountIndex() {
		
		int index = -1;
		
		try {
			
			index = RequestRegistry.register(this);
			
		} catch (RequestException e) {
			
			e.printStackTrace();
		}
		
		return index;
	}

	/**
	 * 统一的数据解析结果
	 * 
	 * @param data
	 *            返回的数据
	 */
	@Override
	public void receiveData(ResponseBase data, BaseRequest request) {

		// The request argument is ignored; all replies take the same path through receive.
		receive(data);

	}
	
	/**
	 * 交易的责任链优先处理接口。
	 */
	@Override
	public void receive(ResponseBase data) {

		// Only DataRecord, AppointDataResult and QueryResponse are handled; any other response
		// type is dropped.
		if (data instanceof DataRecord) {
			
			DataRecord message = (DataRecord) data;
			// Both strings are kept in fields so they can be read later through getNoticeText and
			// getReviseNotice; the runnable is posted only when there is content.
			this.noticeText = message.getContent();
			reviseNotice = getResources().getString(R.string.revise_notice);
			if (this.noticeText != null) {
				post(new ShowGfdbRetMsgRunnable(this));
			}
			
			int code = message.getCode();

			// Only code 3004 also sends CLEAR_DATA; any other code only shows the notice.
			if(3004 == code) {
				Message msg = new Message();
				msg.what = CLEAR_DATA;
				handler4.sendMessage(msg);
			}
		} 
		else if (data instanceof AppointDataResult) {

			AppointDataResult appointDataResult = (AppointDataResult) data;

			Message msg = new Message();
			msg.what = UPDATE_CTRL_DATA;
			msg.obj = appointDataResult;
			handler4.sendMessage(msg);

		} else if (data instanceof QueryResponse) {
			
			QueryResponse response = (QueryResponse) data;
			int totalCount = response.getTotalCount();
			int pageIndex = response.getPageStart();
			String[] titles = response.getColumnNames();
			int[] columnIds = response.getColumnIds();
			// With no column ids the current model and table are left unchanged.
			if (columnIds != null) {
				// Rows come from the reported total count, limited to the entries actually
				// returned by getColumnData and getColumnColors for this page.
				int lineCount = getPageRowCount(response, columnIds, totalCount);
				int columnCount = columnIds.length;
				int[][] colors = new int[lineCount][columnCount];
				String[][] values = new String[lineCount][columnCount];
				columnIndexes = new int[columnIds.length];
				for (int i = 0; i < columnIds.length; i++) {
					columnIndexes[i] = -1;
				}
				for (int i = 0; i < columnCount; i++) {
					if(i >= columnCount) {
						break;
					}
					
					int columnId = columnIds[i];
					// 列号5按列号4取数据
					if (5 == columnId) {
						columnId = 4;
					}
					
					String[] columnTexts = response.getColumnData(columnId);
					int[] columnColors = response.getColumnColors(columnId);
					// A column with no text or colors keeps null values and color 0 in every row.
					if (columnTexts == null || columnColors == null) {
						continue;
					}
					
					// j stays below lineCount, which getPageRowCount caps at every text and color
					// array length, so these reads stay in bounds. An empty cell is shown as "--".
					for (int j = 0; j < lineCount; j++) {
						if ("".equals(columnTexts[j])) {
							values[j][i] = "--";
						} else {
							values[j][i] = columnTexts[j];
						}
						colors[j][i] = columnColors[j];
					}
				}
				GfdbHeaderModel header = new GfdbHeaderModel(this);
				header.columnIds = columnIds;
				header.totalCount = totalCount;
				header.rowCount = lineCount;
				header.startRow = pageIndex;
				header.values = values;
				header.colors = colors;
				header.columnNames = titles;
				response.getExtraType(34056);
				// Style flags are read only when the 0x7000 bits of the extra type equal 0x2000.
				// Example: 0x2001 masks to 0x2000 and is read, while 0x3000 is not; a null extra
				// gives 0.
				if((response.getExtraType(34055) & 0x7000) == 0x2000) {
					Object flags = response.getExtraData(34055);
					header.styleFlags = (flags != null) ? ((Integer) flags).intValue() : 0;
				}
				// The adapter and model are replaced at once, and only the header refresh is
				// posted to the handler.
				simpleListAdapter.setModel(header);
				model = header;
				handler.post(new UpdateHeaderRunnable(this, header, titles));
			}
		}
	}
	
	/**
	 * Row count is the smallest of totalCount and the lengths of every present column's text and
	 * color arrays, using the same 5-to-4 column mapping as receive. Example: totalCount 20, texts
	 * 10 and colors 12 give 10. Columns with missing arrays are skipped, so if every column is
	 * missing the result is totalCount.
	 */
	private int getPageRowCount(QueryResponse response, int[] columnIds, int totalCount) {
		int rows = totalCount;
		for (int i = 0; i < columnIds.length; i++) {
			int columnId = (5 == columnIds[i]) ? 4 : columnIds[i];
			String[] texts = response.getColumnData(columnId);
			int[] colors = response.getColumnColors(columnId);
			if (texts == null || colors == null) {
				continue;
			}
			rows = Math.min(rows, Math.min(texts.length, colors.length));
		}
		return rows;
	}

	/**
	 * Both buttons get close listeners bound to this dialog; the dialog is shown right away on the
	 * calling thread.
	 */
	public void showRetMsgDialog(String typeText, String notice) {
		
		// 定义一个提示的对话框
		Dialog dialog = new Dialog(getContext(), R.style.WeituoConfirmDialog);
		dialog.setContentView(R.layout.component_repurchase_confirm);
		
		TextView type = (TextView) dialog.findViewById(R.id.weituo_confirm_type);
		type.setText(typeText);
		
		// 设置行距：额外间距3.4，倍数2
		TextView text = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
		text.setLineSpacing(3.4f, 2.0f);
		text.setText(notice);
		
		// 点击取消按钮响应
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_button_cancle);
		cancelButton.setOnClickListener(new CloseClickListener(this, dialog));
		
		// 点击确认按钮响应
		Button okButton = (Button) dialog.findViewById(R.id.dialog_button_ok);
		okButton.setOnClickListener(new CloseClickListener2(this, dialog));

		dialog.show();
	}
	
	/**
	 * 设置对话框显示的方法。
	 * 
	 * @param title
	 *            对话框的标题
	 * @param content
	 *            对话框的内容
	 */
	public void showDialog(String title, String content, Context context) {
		
		post(new SubmitConfirmRunnable(this, title, content));
	}
	
	/**
	 * Three controls: quantity 36725, direction 36779 and code 36676, with the direction written
	 * as its int index. Example: quantity "100", direction 1 and code "600000" give
	 * ctrlvalue_0=100, ctrlvalue_1=1, ctrlvalue_2=600000.
	 */
	private String buildQueryBody() {
		StringBuffer strBuffer = new StringBuffer();	  	
		String number = amountEdit.getText().toString();
		String code = codeEdit.getText().toString();
	  	strBuffer.append("ctrlcount=3").append("\n")
	  		.append("ctrlid_0=36725").append("\n")//调拨数量
	  		.append("ctrlvalue_0=").append(number).append("\n")
	  		.append("ctrlid_1=36779").append("\n")//调拨方向
	  		.append("ctrlvalue_1=").append(selectedDirection).append("\n")	  		
	  		.append("ctrlid_2=36676").append("\n")//证券代码
	  		.append("ctrlvalue_2=").append(code);
		return strBuffer.toString();
	}
	
    /**
	 * 处理输入框获得焦点：显示其键盘，隐藏其他已显示的键盘
	 */
	private int handleFocusedView(View view) {
		// Shows the keyboard of the holder whose view matches and hides every other holder's
		// keyboard. It returns the position of the last holder whose keyboard was actually open
		// and then hidden, or -1. Example: tapping the quantity field while the code keyboard is
		// open returns 0.
		ZjGfdbViewHolder holder = null;
		int result = -1;
		if(inputWatchers != null && inputWatchers.size() > 0) 
		{
			for(int i = 0;i < inputWatchers.size();i++) 
			{
				holder = (ZjGfdbViewHolder) inputWatchers.get(i);
				if(holder == null || holder.data == null)
				{
					continue;
				}
				
	            if(holder.view == view) 
	            {
	            	post(new HideKeyboardRunnable5(this, view));
					showKeyboard(holder.data);
					// Below API 14, raw input type 0 (InputType.TYPE_NULL) is set as well, so the
					// system keyboard stays closed on those versions.
					if(Build.VERSION.SDK_INT < 14){
						if(view instanceof AutoCompleteTextView){
							((AutoCompleteTextView)view).setRawInputType(0);
						}else if(view instanceof EditText){
							((EditText)view).setRawInputType(0);
						}
					}
	            } 
	            else if(hideKeyboard(holder.data)) 
	            {
	            	result = holder.position;
	            }
			}
		}
		return result;
	}

    private void showKeyboard(CellItem data) {
        // Shows the keyboard only when it is closed, so a second tap does not reopen it.
        if(!data.isShowing()) {
            data.show(true, getContext());
        }
    }

    /**
     * Returns true only when a keyboard was actually open and has been hidden.
     */
    private boolean hideKeyboard(CellItem data) {
        if(data.isShowing()) {
            data.hide();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides and then releases each CellItem. The list itself is kept, so the holders remain until
     * initInputWatchers clears them.
     */
    private void resetInputs() {
		if(inputWatchers != null && inputWatchers.size() > 0) {
			for(int i = 0;i < inputWatchers.size();i++) {
				ZjGfdbViewHolder viewHolder = (ZjGfdbViewHolder) inputWatchers.get(i);
				if(viewHolder != null && viewHolder.data != null) {
					viewHolder.data.hide();
					viewHolder.data.release();
				}
			}
		}
	}	
    private void hideAllKeyboards() {
    	if(inputWatchers != null && inputWatchers.size() > 0) {
			for(int i = 0;i < inputWatchers.size();i++) {
				ZjGfdbViewHolder viewHolder = (ZjGfdbViewHolder) inputWatchers.get(i);
				if(viewHolder != null && viewHolder.data != null) {
					viewHolder.data.hide();
				}
			}
		}
	}	
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
		// Back is consumed when a custom keyboard was open, so the press closes that keyboard
		// instead of leaving the page.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkForSoftKeyBoards() ){//如果是返回键
			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}
	}    
   
	
    /**
     * Hides only the first open keyboard it finds and returns true, so each back press closes at
     * most one. It expects inputWatchers to be non-null, which initViews ensures.
     */
    public boolean checkForSoftKeyBoards(){
	    boolean result = false;
		for(int i = 0;i < inputWatchers.size();i++) 
		{
			ZjGfdbViewHolder holder = (ZjGfdbViewHolder) inputWatchers.get(i);
			if(holder == null || holder.data == null)
			{
				continue;
			}
			
			if(holder.data.isShowing())
			{
				holder.data.hide();
				return true;
			}
		}
		return result;		
	}    

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only gaining focus is handled; losing focus leaves the keyboards as they are.
		if (hasFocus) {
			AppContext.disableSoftInput(amountEdit);
			AppContext.disableSoftInput(codeEdit);
			handleFocusedView(view);
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public void onHexinSpinnerItemClick(AdapterView parent, LinearLayout itemLayout, int position, long id, int type) {
		// The popup is dismissed for any type. Only type 1 copies the clicked item's text into the
		// direction label and stores its position as selectedDirection.
		popupWindow.dismiss();
		switch (type) {
		case 1:
			((TextView) directionLayout.findViewById(R.id.spinner_view))
					.setText(((TextView) itemLayout.findViewById(R.id.yyb_text)).getText());
			selectedDirection = position;
			break;
		default:
			break;
		}
	}

	/**
	 * 未登录时发送清空消息，并请求页面 2602
	 */
	private void requestLoginFirst() {
		Message msg = new Message();
		msg.what = HANDLER_LOGIN_FIRST;
		
		// The handler message goes first, and then the RequestMessage is dispatched with its flag
		// set to false.
		handler4.sendMessage(msg);
		
		RequestMessage request = new RequestMessage(0, 2602);
		request.setFlag(false);
		AppContext.dispatchEvent(request);
	}	
	
	/**
	 * 更新证券名称及股份余额
	 * 
	 * @param result
	 */
	private void updateFormResult2(AppointDataResult result) {

		// The name is the second line of value 2103. Example: "X\nABC" shows "ABC"; a single-line
		// value leaves the name unchanged.
		if (result == null) {

			return;

		}

		String data;// 存放需要更新UI上的数据，为空则不更新

		// 名称
		data = result.getValue(2103);
		if(data != null)
		{
			String[] lines = data.split("\n");
			if(lines != null && lines.length > 1)
			{
				if(nameText != null)
				{
					nameText.setText(lines[1]);
				}
			}
		}


		// 公告
		data = result.getValue(36679);
		if(data != null && !data.equals(""))
		{
			data = data.trim();
		}

		// 股份余额
		data = result.getValue(37042);
		if (data != null && !data.equals("")) 
		{
			data = data.trim();
			availableBalanceText.setText(data);
		}
		
		data = result.getValue(37041);
		if (data != null && !data.equals("")) 
		{
			data = data.trim();
			balanceText.setText(data);
		} 

	}

	/**
	 * These static members give other classes that hold this view read access to its fields and
	 * calls to its private helpers.
	 */
	public static EditText getCodeEdit(zjGfdb view) {
		return view.codeEdit;
	}

	public static EditText getAmountEdit(zjGfdb view) {
		return view.amountEdit;
	}

	public static TextView getNameText(zjGfdb view) {
		return view.nameText;
	}

	public static TextView getBalanceText(zjGfdb view) {
		return view.balanceText;
	}

	public static TextView getAvailableBalanceText(zjGfdb view) {
		return view.availableBalanceText;
	}

	public static void setSelectedDirection(zjGfdb view, int direction) {
		view.selectedDirection = direction;
	}

	public static RelativeLayout getDirectionLayout(zjGfdb view) {
		return view.directionLayout;
	}

	public static String[] getDirectionNames(zjGfdb view) {
		return view.directionNames;
	}

	public static void setInitialized(zjGfdb view, boolean initialized) {
		view.initialized = initialized;
	}

	public static void setSpinnerShowing(zjGfdb view, boolean showing) {
		view.dialogShown = showing;
	}

	public static void hideAllKeyboards(zjGfdb view) {
		view.hideAllKeyboards();
	}

	public static String getRequestText(zjGfdb view, String reqCtrl) {
		return view.buildRequestText(reqCtrl);
	}

	/**
	 * Each call registers the view again through the private method.
	 */
	public static int getStockAccountIndex(zjGfdb view) {
		return view.getStockAccountIndex();
	}

	public static String getQueryBody(zjGfdb view) {
		return view.buildQueryBody();
	}

	public static int[] getColumnIndexes(zjGfdb view) {
		return view.columnIndexes;
	}

	public static String getNoticeText(zjGfdb view) {
		return view.noticeText;
	}

	public static String getReviseNotice(zjGfdb view) {
		return view.reviseNotice;
	}

	public static void showDirectionPopup(zjGfdb view, RelativeLayout layout, String[] data, int type) {
		view.showDirectionPopupAsync(layout, data, type);
	}

	/**
	 * Forwards to updateFormResult2, which returns at once on a null result.
	 */
	public static void updateFromResult(zjGfdb view, AppointDataResult result) {
		view.updateFormResult2(result);
	}
}
