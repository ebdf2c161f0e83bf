/*
 * Drives the 3217/21731 trading page. request() asks the server for the page, and receive()
 * handles the replies. Table and control replies go to zhbcHandler as MSG_TABLE and MSG_CTRL
 * messages carrying the response. DataRecord replies are handled directly by posting dialogs to
 * the view's thread. Control values fill the portfolio codes, the product names and a list of
 * ZhbcProductInfo label/value pairs, which the portfolio and product views open choice dialogs
 * over. The submit button then sends the portfolio text and the chosen product's value back on the
 * same frame and page.
 */
package com.evtanix.android.weituo.component.jt;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.ZhbcChoiceDismissListener;
import com.evtanix.optimize.ZhbcConfirmDialogRunnable;
import com.evtanix.optimize.ZhbcHandler;
import com.evtanix.optimize.ZhbcHeaderUpdater;
import com.evtanix.optimize.ZhbcListModel;
import com.evtanix.optimize.ZhbcPortfolioChoiceListener;
import com.evtanix.optimize.ZhbcPortfolioDialogRunnable;
import com.evtanix.optimize.ZhbcProductChoiceListener;
import com.evtanix.optimize.ZhbcProductDialogRunnable;
import com.evtanix.optimize.ZhbcProductInfo;
import com.evtanix.optimize.ZhbcRetMsgRunnable;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 金通组合补仓(3217/21731)：先取组合和产品的选项(控件值 36696 组合代码、36697 产品名称、36698 产品代码，
 * "\n"分隔)；选组合或产品后列出组合内的股票(行 36694 起、36695 行，日期 36633/36634)；补仓按钮提交
 * (keydown=ok)，服务器的信息以消息框显示。
 */
public class JinTongZHBCPage extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, ComponentContainer, DataReceiver {

	/**
	 * FRAME_ID and PAGE_ID are passed together on every sendRequest this page makes, both for the
	 * first query and for submit. CTRL_PORTFOLIOS and CTRL_PRODUCT_CODES are also written back in
	 * the submit body.
	 */
	public static final int FRAME_ID = 3217;
	public static final int PAGE_ID = 21731;
	public static final int CTRL_PORTFOLIOS = 36696;
	public static final int CTRL_PRODUCT_NAMES = 36697;
	public static final int CTRL_PRODUCT_CODES = 36698;

	/**
	 * The what codes posted to zhbcHandler. receive() sends MSG_TABLE and MSG_CTRL, request()
	 * sends MSG_LOGIN_FIRST, and showRetMsgDialog sends MSG_CLEAR.
	 */
	private static final int MSG_TABLE = 1;
	private static final int MSG_CTRL = 2;
	private static final int MSG_LOGIN_FIRST = 4;
	private static final int MSG_CLEAR = 5;

	private TextView portfolioCodeView;
	private TextView productView;
	/**
	 * Both arrays stay null until a control result carries the matching value, so the portfolio
	 * and product clicks do nothing before then.
	 */
	private String[] portfolioCodes;
	private String[] productNames;
	/**
	 * Starts empty rather than null, so onClick can call size() before any control data arrives.
	 * handleAppointResult replaces it with a new list and never appends to the old one.
	 */
	private List productInfoList = new ArrayList();
	/**
	 * Changed only through setSelectedIndex. Its value when onFinishInflate runs, normally the
	 * default 0, is what both choice listeners are built with.
	 */
	private int selectedIndex;
	private ZhbcProductInfo selectedProduct;
	/**
	 * Submit is refused unless this is true and selectedProduct is non-null. Only setRequestSent
	 * changes it.
	 */
	private boolean requestSent;
	private ZhbcPortfolioChoiceListener portfolioChoiceListener;
	private ZhbcProductChoiceListener productChoiceListener;

	private ZhbcHandler zhbcHandler;
	/**
	 * Row count and column ids of the last table that showTable accepted.
	 */
	private int rows;
	private int[] columns;
	/**
	 * One entry per column of the last table, each set to Color.BLACK by showTable.
	 */
	private int[] headerIds;
	/**
	 * Title and text of the last DataRecord reply that was neither 3000 nor 3016. They are stored
	 * before ZhbcRetMsgRunnable is posted, because that runnable is built with only the page.
	 */
	private String retMsgTitle;
	private String retMsgContent;

	public JinTongZHBCPage(Context context) {
		super(context);
	}

	public JinTongZHBCPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers the page with RequestRegistry on every call and returns the id it gives back, or
	 * -1 after printing the stack trace when registration throws. Each send in this class calls it
	 * again instead of keeping an id.
	 */
	public static int getInstanceId(JinTongZHBCPage page) {
		int id = -1;
		try {
			id = RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * The static accessors each take the page explicitly and read or set one private field, so
	 * code outside the class can share this page's state.
	 */
	public static TextView getPortfolioCodeView(JinTongZHBCPage page) {
		return page.portfolioCodeView;
	}

	public static TextView getProductView(JinTongZHBCPage page) {
		return page.productView;
	}

	public static String[] getPortfolioCodes(JinTongZHBCPage page) {
		return page.portfolioCodes;
	}

	public static String[] getProductNames(JinTongZHBCPage page) {
		return page.productNames;
	}

	public static List getProductInfoList(JinTongZHBCPage page) {
		return page.productInfoList;
	}

	public static int getSelectedIndex(JinTongZHBCPage page) {
		return page.selectedIndex;
	}

	public static void setSelectedIndex(JinTongZHBCPage page, int index) {
		page.selectedIndex = index;
	}

	public static void setSelectedProduct(JinTongZHBCPage page, ZhbcProductInfo product) {
		page.selectedProduct = product;
	}

	public static void setRequestSent(JinTongZHBCPage page, boolean sent) {
		page.requestSent = sent;
	}

	public static ZhbcPortfolioChoiceListener getPortfolioChoiceListener(JinTongZHBCPage page) {
		return page.portfolioChoiceListener;
	}

	public static ZhbcProductChoiceListener getProductChoiceListener(JinTongZHBCPage page) {
		return page.productChoiceListener;
	}

	public static int getRows(JinTongZHBCPage page) {
		return page.rows;
	}

	public static int[] getColumns(JinTongZHBCPage page) {
		return page.columns;
	}

	public static int[] getHeaderIds(JinTongZHBCPage page) {
		return page.headerIds;
	}

	public static String getRetMsgTitle(JinTongZHBCPage page) {
		return page.retMsgTitle;
	}

	public static String getRetMsgContent(JinTongZHBCPage page) {
		return page.retMsgContent;
	}

	/** 选项：组合代码、产品名称和产品代码 */
	public static void handleAppointResult(JinTongZHBCPage page, AppointDataResult result) {
		// Each value is one "\n"-separated string, and a null value leaves the matching field as
		// it was. Codes pair with names by position, and when codes are missing or shorter, the
		// name doubles as the value. For example, names "A\nB\nC" with codes "1\n2" give A=1, B=2
		// and C=C. Codes beyond the name count are ignored.
		String portfolios = result.getValue(CTRL_PORTFOLIOS);
		String names = result.getValue(CTRL_PRODUCT_NAMES);
		String codes = result.getValue(CTRL_PRODUCT_CODES);
		if (portfolios != null) {
			page.portfolioCodes = portfolios.split("\n");
		}
		if (names != null) {
			page.productNames = names.split("\n");
			String[] values = codes == null ? page.productNames : codes.split("\n");
			page.productInfoList = new ArrayList();
			for (int i = 0; i < page.productNames.length; i++) {
				ZhbcProductInfo info = new ZhbcProductInfo(page);
				info.setLabel(page.productNames[i]);
				info.setValue(i < values.length ? values[i] : page.productNames[i]);
				page.productInfoList.add(info);
			}
		}
	}

	/**
	 * Static entry point to the private showTable.
	 */
	public static void handleListData(JinTongZHBCPage page, QueryResponse data) {
		page.showTable(data);
	}

	/**
	 * The handler is created here, so receive() and request() both need inflation to have
	 * finished. The adapter is built before listview receives it, and the text views are found
	 * before their click listeners are set.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		zhbcHandler = new ZhbcHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		portfolioCodeView = (TextView) findViewById(R.id.jt_portfolio);
		productView = (TextView) findViewById(R.id.jt_product);
		portfolioCodeView.setOnClickListener(this);
		productView.setOnClickListener(this);
		findViewById(R.id.btn_jt_submit).setOnClickListener(this);
		// Both listeners capture selectedIndex at this moment; later changes to the field do not
		// reach these constructors.
		portfolioChoiceListener = new ZhbcPortfolioChoiceListener(this, selectedIndex);
		productChoiceListener = new ZhbcProductChoiceListener(this, selectedIndex);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The portfolio dialog opens only when codes exist and there is at least one product entry
		// per code. For example, 3 codes with 2 products makes the tap do nothing.
		if (id == R.id.jt_portfolio && portfolioCodes != null && productInfoList.size() >= portfolioCodes.length) {
			post(new ZhbcPortfolioDialogRunnable(this));
		} else if (id == R.id.jt_product && productNames != null) {
			post(new ZhbcProductDialogRunnable(this));
		} else if (id == R.id.btn_jt_submit) {
			// Submit needs both a chosen product and the sent flag. Otherwise a short toast asks
			// the user to choose, and nothing is sent.
			if (selectedProduct == null || !requestSent) {
				Toast.makeText(getContext(), "请选择组合和产品", Toast.LENGTH_SHORT).show();
				return;
			}
			StringBuilder sb = new StringBuilder();
			// Builds a newline-separated key=value body with two controls. Portfolio text "P1" and
			// product value "C9" give keydown=ok, ctrlcount=2, ctrlid_0=36696, ctrlvalue_0=P1,
			// ctrlid_1=36698, ctrlvalue_1=C9.
			sb.append("keydown=ok\nctrlcount=2\n");
			sb.append("ctrlid_0=").append(CTRL_PORTFOLIOS).append("\nctrlvalue_0=").append(portfolioCodeView.getText());
			sb.append("\nctrlid_1=").append(CTRL_PRODUCT_CODES).append("\nctrlvalue_1=").append(ZhbcProductInfo.getValueOf(selectedProduct));
			AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(this), sb.toString());
		}
	}

	/**
	 * Copies a column-major QueryResponse into row-major arrays for a ZhbcListModel. A null column
	 * list or a negative row count returns early and keeps the previous model, rows and columns.
	 * Zero rows gives an empty model.
	 */
	private void showTable(QueryResponse data) {
		int count = data.getRowCount();
		int[] ids = data.getColumnIds();
		if (ids == null || count < 0) {
			return;
		}
		headerIds = new int[ids.length];
		String[][] values = new String[count][ids.length];
		int[][] colors = new int[count][ids.length];
		for (int j = 0; j < ids.length; j++) {
			headerIds[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			// A column lacking text or colors is skipped, which leaves null text and colour 0 in
			// that column for every row. Other columns are read at indexes 0 to count-1, so each
			// of their arrays must hold at least count entries.
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < count; i++) {
				values[i][j] = texts[i];
				colors[i][j] = textColors[i];
			}
		}
		rows = count;
		columns = ids;
		ZhbcListModel tableModel = new ZhbcListModel(this);
		tableModel.columnNames = data.getColumnNames();
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = count;
		// The whole result is treated as one page: total and page row counts both equal count.
		tableModel.pageRowCount = count;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		// The header update is posted, so it runs on the view's thread after this method returns.
		post(new ZhbcHeaderUpdater(this, tableModel, data.getColumnNames()));
	}

	/** 结果信息；确定后清空所选的组合和产品 */
	public void showRetMsgDialog(String title, String content) {
		// The OK button gets a ZhbcChoiceDismissListener built with this page and 1. MSG_CLEAR is
		// queued as soon as the dialog is shown, independent of that button.
		new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
				.setPositiveButton(getResources().getString(R.string.button_ok), new ZhbcChoiceDismissListener(this, 1))
				.create().show();
		zhbcHandler.sendEmptyMessage(MSG_CLEAR);
	}

	/**
	 * Only QueryResponse and AppointDataResult reach zhbcHandler, with the response as obj. A
	 * DataRecord is handled here and returns early, and any other type is dropped.
	 */
	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		if (data instanceof QueryResponse) {
			msg.what = MSG_TABLE;
		} else if (data instanceof AppointDataResult) {
			msg.what = MSG_CTRL;
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// Code 3000 dispatches the same RequestMessage(0, 2602) with flag false that request()
			// sends when not logged in. Code 3016 posts a confirm dialog with the record's title
			// and content, and every other code goes to the message dialog.
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else if (record.getCode() == 3016) {
				post(new ZhbcConfirmDialogRunnable(this, record.getTitle(), record.getContent()));
			} else {
				retMsgTitle = record.getTitle();
				retMsgContent = record.getContent();
				post(new ZhbcRetMsgRunnable(this));
			}
			return;
		} else {
			return;
		}
		msg.obj = data;
		zhbcHandler.sendMessage(msg);
	}

	@Override
	public void request() {
		// When not logged in, the handler gets MSG_LOGIN_FIRST, the RequestMessage is dispatched,
		// and no page request is sent.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			zhbcHandler.sendEmptyMessage(MSG_LOGIN_FIRST);
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The first query sends a null body; its reply returns through receive().
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(this), null);
	}

	/**
	 * These lifecycle and container callbacks are empty. The page does no work on foreground,
	 * background, activity, runtime parameters or lock changes.
	 */
	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	/**
	 * Drops the page from RequestRegistry, undoing the registration each getInstanceId call makes.
	 */
	@Override
	public void onRemove() {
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

	/**
	 * No bottom bar, a default PageLayoutConfig for the title, and menu items are never consumed.
	 */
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
