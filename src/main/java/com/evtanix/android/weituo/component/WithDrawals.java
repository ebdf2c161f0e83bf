/*
 * Runs an order-cancel list page whose request ids depend on pageType, which init reads from a
 * styled attribute. onFinishInflate builds the list, header, confirm button and empty note.
 * onForeground then hides the note and requests the cancel list, and onRemove unregisters from
 * RequestRegistry. receive turns a QueryResponse into a WithDrawalsTableModel for the adapter, and
 * routes each DataRecord by its code to a dialog, an event dispatch or a refresh runnable. The
 * static call and get methods expose private members to the external listener and runnable classes
 * that carry out clicks, dialogs and refreshes.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.WithDrawalsCancelClickListener;
import com.evtanix.optimize.WithDrawalsConfirmClickListener;
import com.evtanix.optimize.WithDrawalsDialogRunnable;
import com.evtanix.optimize.WithDrawalsDismissEventListener;
import com.evtanix.optimize.WithDrawalsHeaderUpdater;
import com.evtanix.optimize.WithDrawalsItemClickListener2;
import com.evtanix.optimize.WithDrawalsNoFundsToast;
import com.evtanix.optimize.WithDrawalsNoListToast;
import com.evtanix.optimize.WithDrawalsRefreshClickListener;
import com.evtanix.optimize.WithDrawalsRefreshRunnable;
import com.evtanix.optimize.WithDrawalsTableModel;
import com.evtanix.optimize.WithDrawalsTextReplyRunnable;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.lang.reflect.Array;

public class WithDrawals extends ColumnDragableTableWeiTuo implements PageLifecycleListener, ComponentContainer, DataReceiver{
	/**
	 * Static, so the double-click window is shared by every instance of this page.
	 */
	private static long lastClickTime;
	/**
	 * Rebuilt on each QueryResponse with one slot per column id, each slot set to -1.
	 */
	private int[] checkedPositions;// 保存选择状态的数组
	private String[] columnNames = null;// 表头信息
	private TextView emptyNote;
	private int pageIndex = 0;
	/**
	 * Picks between SANBAN_PAGEID and the ordinary page ids in every request; only the
	 * two-argument constructor overwrites it, through init.
	 */
	private int pageType = PUTONG_WEITUO_PAGE; // 1为三板交易
	public static final int PUTONG_WEITUO_PAGE = 0; // 普通委托
	public static final int SANBAN_WEITUO_PAGE = 1; // 三板交易
	private Button confirmButton;
	private int [] itemIds;
	/**
	 * 三板委托ID
	 */
	public static final int SANBAN_PAGEID = 20109;
	public static final String TAG = "WithDrawals";

	// 供外部回调类访问的方法
	public static void callShowCancelConfirm(WithDrawals drawals, DataRecord msg) {
		drawals.showCancelConfirm(msg);
	}

	public static int[] getCheckedPositions(WithDrawals drawals) {
		return drawals.checkedPositions;
	}

	public static TextView getEmptyNote(WithDrawals drawals) {
		return drawals.emptyNote;
	}

	public static void callRequestCancelList(WithDrawals drawals) {
		drawals.requestCancelList();
	}

	public static void callRefreshList(WithDrawals drawals) {
		drawals.refreshList();
	}

	public static void callRequestQueryData(WithDrawals drawals) {
		drawals.requestQueryData();
	}

	public static int getPageIndex(WithDrawals drawals) {
		return drawals.pageIndex;
	}

	public static Boolean callIsDoubleClick(WithDrawals drawals) {
		return drawals.isDoubleClick();
	}

	public static int[] getItemIds(WithDrawals drawals) {
		return drawals.itemIds;
	}

	public static String[] getColumnNames(WithDrawals drawals) {
		return drawals.columnNames;
	}
	
	public WithDrawals(Context context) {
		super(context);
	}

	public WithDrawals(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	@Override
	public void init(Context context, AttributeSet attrs) {
		//普通委托等于0，三板委托等于1
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.XinSBTransaction);
		// A missing attribute leaves the ordinary page type, 0.
		pageType = typedArray.getInt(0, 0);
		typedArray.recycle();
	}

	@Override
	public void onPageFinishInflate() {	
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		// emptyNote is assigned only in initListView, so onFinishInflate must have run before the
		// page comes to the foreground.
		emptyNote.setVisibility(View.GONE);
		requestCancelList();
	}

	@Override
	public void onRemove() {
		// Undoes the RequestRegistry registration that getAccountId makes before each send.
		RequestRegistry.unregister(this);
	}

	@Override
	public void onActivity() {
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
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void receive(ResponseBase response) {
		if (response instanceof QueryResponse) {
			emptyNote.setVisibility(View.GONE);
			QueryResponse queryResponse = (QueryResponse) response;
			int rowCount = queryResponse.getRowCount();
			int columnCount = queryResponse.getColumnCount();
			String[] columnNames = queryResponse.getColumnNames();
			int[] itemIds = queryResponse.getColumnIds();
			// Without column ids nothing is rebuilt and the current model stays.
			if (null == itemIds) {
				return;
			}
			checkedPositions = new int[itemIds.length]; // 初始化checkedPositions
			for (int i = 0; i < checkedPositions.length; i++) {
				checkedPositions[i] = -1; // 初始化checkedPositions
			}
			// A negative row count returns after checkedPositions is reset, so selections are
			// cleared but the table keeps its old model.
			if (rowCount < 0) {
				return;
			}
			// Example: 2 rows and 3 column ids give 2 x 3 arrays; the loop below copies column j's
			// per-row text and colors into items[i][j] and colors[i][j], turning column data into
			// rows.
			int[][]  colors = (int[][]) Array.newInstance(int.class, rowCount, itemIds.length);
			String[][] items = (String[][]) Array.newInstance(String.class, rowCount, itemIds.length);
			
			for (int j = 0; j < itemIds.length; j++) {
				int itemId = itemIds[j];
				String[] text = queryResponse.getColumnData(itemId);
				int[] columnColors = queryResponse.getColumnColors(itemId);
				// A column missing text or colors is skipped, leaving null text and color 0 in its
				// cells.
				if (text == null || columnColors ==null) {
					continue;
				}
				for (int i = 0; i < rowCount; i++) {
					items[i][j] = text[i];
					colors[i][j] = columnColors[i];
				}
			}
			WithDrawalsTableModel model = new WithDrawalsTableModel(this);
			model.columnIds = itemIds;
			model.rowCount = rowCount;
			model.columnCount = columnCount;
			model.values = items;
			model.colors = colors;
			model.columnNames = columnNames;
			// totalCount and startRow default to this response's row count and 0, and are replaced
			// only when the matching extra field passes the type check below.
			model.totalCount = rowCount;
			model.startRow = 0;
	        // Masking with 0x7000 isolates the type bits; only the value 8192 lets the extra be
	        // read as an Integer, with null read as 0.
	        if((queryResponse.getExtraType(34056) & 0x7000) == 8192) {
	        	Object data = queryResponse.getExtraData(34056);
	        	Integer total = ((data == null) ? 0 : ((Integer)data));
	        	model.totalCount = total.intValue();
	        }
	        // Example: an empty response with no total extra gives totalCount 0, so the no-funds
	        // toast is posted here and the no-list toast further down as well.
	        if (model.totalCount == -1 || model.totalCount == 0) {
				post(new WithDrawalsNoFundsToast(this));
	        }
			if((queryResponse.getExtraType(34055) & 0x7000) == 8192) {
	        	Object data = queryResponse.getExtraData(34055);
	        	Integer start = ((data == null) ? 0 : ((Integer)data));
	        	model.startRow = start.intValue();
			}
			simpleListAdapter.setModel(model);
			this.model = model;
			handler.post(new WithDrawalsHeaderUpdater(this, model, columnNames));// 更新header
			// The empty model is already installed at this point, so the list clears before the
			// toast shows.
			if (rowCount == 0 || columnCount == 0) {
				post(new WithDrawalsNoListToast(this));
				return;
			}
		}
		if (response instanceof DataRecord) {
			final DataRecord msg = (DataRecord) response;
			int infoType = msg.getCode();
			// Every branch except 3000 posts its work with View.post, so dialogs and list updates
			// run on the UI thread.
			switch (infoType) {
			case 3000: {
				RequestMessage stockMessage = new RequestMessage(0, 2602);
				stockMessage.setFlag(false);
				AppContext.dispatchEvent(stockMessage);
				break;
			}
			case 3008:
			case 3009:
				postRowMessage(msg.getTitle(), msg.getContent(), infoType);
				break;
			case 3024:
				post(new WithDrawalsTextReplyRunnable(this, msg));
				break;
			default:
				post(new WithDrawalsRefreshRunnable(this, msg));
				break;
			}
		}
	}

	private void postRowMessage(String messageText, String thirdText, int type) {
		post(new WithDrawalsDialogRunnable(this, messageText, thirdText, type));
	}

	private void refreshList() {
		simpleListAdapter.notifyDataSetChanged();
	}

	/**
	 * A null record or null content shows no dialog. The OK and cancel listeners receive both this
	 * page and the dialog; the dismiss listener receives only the page.
	 */
	private void showCancelConfirm(final DataRecord msg) {
		if (msg != null) {
			String title = "撤单确认";
			String message = msg.getContent();
			if(message == null)
				return;
			String okBtn = getResources().getString(R.string.label_ok_key);
			String cancelBtn = getResources().getString(R.string.button_cancel);
			final Dialog dlg = DialogFactory.createConfirmDialog(getContext(), title, message, cancelBtn, okBtn);
			Button okButton = (Button) dlg.findViewById(R.id.ok_btn);
			okButton.setOnClickListener(new WithDrawalsConfirmClickListener(this, dlg));
			Button cancelButton = (Button) dlg.findViewById(R.id.cancel_btn);
			cancelButton.setOnClickListener(new WithDrawalsCancelClickListener(this, dlg));
			dlg.setOnDismissListener(new WithDrawalsDismissEventListener(this));
			dlg.show();
		}
	}

	/**
	 * Sends 2619 with the fixed reqctrl text, to SANBAN_PAGEID on SANBAN_WEITUO_PAGE and to 20512
	 * otherwise.
	 */
	private void requestQueryData() {
		if (pageType == SANBAN_WEITUO_PAGE) {
			AppContext.sendRequest(2619, WithDrawals.SANBAN_PAGEID,
					getAccountId(), "reqctrl=4630");
		} else {
			AppContext.sendRequest(2619,
					20512, getAccountId(), "reqctrl=4630");
		}
	}

	@Override
	public void request() {
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initListView();
	}

	private void initListView() {
		// Runs from onFinishInflate after super, so the child views looked up here already exist;
		// item clicks go to WithDrawalsItemClickListener2 and the confirm button to
		// WithDrawalsRefreshClickListener, not to this class.
		this.simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) this.findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnItemClickListener(new WithDrawalsItemClickListener2(this));

		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExtWeiTuo) this.findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		confirmButton = (Button) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(new WithDrawalsRefreshClickListener(this));
		emptyNote = (TextView) findViewById(R.id.empty_note);
	}

	/**
	 * 发送所选行的请求
	 * 
	 * @param position
	 *            表格中Item的序列
	 */
	public void sendItemRequest(int position) {
		// Example: position 3 gives the CRLF-separated text reqtype=196608, keydown=ok,
		// ctrlcount=1, index=3, sent as 2683 to SANBAN_PAGEID or to 20511.
		StringBuilder sb = new StringBuilder();
		sb.append("reqtype=196608\r\n");
		sb.append("keydown=ok\r\n");
		sb.append("ctrlcount=1\r\n");
		sb.append("index=").append(position).append("\r\n");
		if (pageType == SANBAN_WEITUO_PAGE) {
			AppContext.sendRequest(2683,
					WithDrawals.SANBAN_PAGEID, getAccountId(), sb.toString());
		} else {
			AppContext.sendRequest(2683,
					20511, getAccountId(), sb.toString());
		}
	}

	/**
	 * Sends 2683 with no text, to SANBAN_PAGEID or 20510; onForeground uses this to load the list.
	 */
	private void requestCancelList() {
		if (pageType == SANBAN_WEITUO_PAGE) {
			AppContext.sendRequest(2683,
					WithDrawals.SANBAN_PAGEID, getAccountId(), null);
		} else {
			AppContext.sendRequest(2683,
					20510, getAccountId(), null);
		}
	}

	/**
	 * Registers this view before each send; a RequestException is printed and 0 is returned as the
	 * id.
	 */
	private int getAccountId() {
		int account = 0;
		try {
			account = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return account;
	}

	private Boolean isDoubleClick() {
		// 判断两次单击事件的间隔，如果小于给定的间隔，则判定为双击，返回true
		Boolean isDoubleClick = false;
		long currentTime = System.currentTimeMillis();
		long interval = currentTime - lastClickTime;
		// Example: clicks at 1000 ms and 1500 ms give 500, a double click, and lastClickTime stays
		// 1000; a third click at 1900 gives 900, so it is not a double click and becomes the new
		// reference. An interval of 0 or less also counts as a fresh first click.
		if (0 < interval && interval < 700) {
			isDoubleClick = true;
		} else {
			lastClickTime = currentTime;
		}
		return isDoubleClick;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig config = new PageLayoutConfig();
		// Hides the main title area; no title text is set for this page.
		config.setMainVisible(false);
		return config;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}
	
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
