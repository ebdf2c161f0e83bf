/*
 * Loads fund products from a web endpoint on a background executor and shows them in a column
 * table, with a dialog that filters by fund type. onForeground, and any changed filter choice,
 * call load. load picks a type string from screenData by selectedIndex and runs a ListLoader.
 * ListLoader fetches and filters the products, builds the rows and reports to jjlcHandler by
 * message code: 4 for the filter options, 1 for the table and 0 for an error text. The dialog's
 * listener sets selectedIndex and selectionChanged through the static setters. screenData is read
 * on the worker thread as well as the UI thread.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ExceptionHandler;
import com.evtanix.optimize.FinanceJjlcXiNanHandler;
import com.evtanix.optimize.FundProduct;
import com.evtanix.optimize.HttpClientUtil;
import com.evtanix.optimize.JsonParser;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.XiNanDialogClickListener;
import com.evtanix.optimize.XiNanHeaderModel;
import com.evtanix.optimize.XiNanScreenData;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 西南基金理财列表：从 web 接口(product/jjlcList)读取基金，列出名称、代码、净值、日涨幅、类型；
 * "筛选"按基金类型过滤(类型取自读到的列表，消息 4)。
 */
public class FinanceJjlcXiNan extends ColumnDragableTableWeiTuo implements PageLifecycleListener, View.OnClickListener {

	/**
	 * Column headers, in the same order as each row array built in ListLoader: name, code, net
	 * value, growth rate, type.
	 */
	private static final String[] COLUMN_NAMES = { "名称", "代码", "净值", "日涨幅", "类型" };

	private final Handler jjlcHandler = new FinanceJjlcXiNanHandler(this);
	private final TableModel tableModel = new XiNanHeaderModel(this);
	/**
	 * Stays null until filter options arrive through setScreenGsdm; until then onClick does
	 * nothing and load sends an empty type.
	 */
	private XiNanScreenData screenData;
	/** 筛选项：0 为全部 */
	private int selectedIndex;
	/**
	 * Cleared before each dialog opens; the dismiss listener reloads only if the choice listener
	 * set it to true in between.
	 */
	private boolean selectionChanged;

	public FinanceJjlcXiNan(Context context) {
		super(context);
	}

	public FinanceJjlcXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static TableModel getTableModel(FinanceJjlcXiNan owner) {
		return owner.tableModel;
	}

	public static void setSelectedIndex(FinanceJjlcXiNan owner, int index) {
		owner.selectedIndex = index;
	}

	public static void setSelectionChanged(FinanceJjlcXiNan owner, boolean changed) {
		owner.selectionChanged = changed;
	}

	/** 筛选项(基金类型)已读到 */
	public void setScreenGsdm(XiNanScreenData data) {
		screenData = data;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		// The filter button is optional in the layout, so it is wired only when present.
		View screen = findViewById(R.id.btn_cx);
		if (screen != null) {
			screen.setOnClickListener(this);
		}
	}

	/** "筛选"：选一个基金类型，选择变了就重新读列表 */
	@Override
	public void onClick(View v) {
		// No dialog until the filter titles exist, which needs one successful load.
		if (screenData == null || screenData.titles == null) {
			return;
		}
		selectionChanged = false;
		// The single-choice list opens with the current selection checked.
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("筛选")
				.setSingleChoiceItems(screenData.titles, selectedIndex, new XiNanDialogClickListener(this)).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (selectionChanged) {
					load();
				}
			}
		});
		dialog.show();
	}

	private void load() {
		// Index 0 or an index out of range gives "", which means no filter; for example values
		// {"","A","B"} with selectedIndex 2 gives "B".
		String type = screenData != null && selectedIndex > 0 && selectedIndex < screenData.values.length
				? screenData.values[selectedIndex] : "";
		// The network read and parsing run on the executor, not on the UI thread.
		TaskExecutor.getInstance().execute(new ListLoader(this, type));
	}

	/** 后台读取：成功发消息 1(表)，第一次还发消息 4(筛选项)；失败发消息 0(提示) */
	private static class ListLoader implements Runnable {
		private final FinanceJjlcXiNan page;
		private final String fundType;

		ListLoader(FinanceJjlcXiNan page, String fundType) {
			this.page = page;
			this.fundType = fundType;
		}

		public void run() {
			try {
				ArrayList params = new ArrayList();
				params.add(ExceptionHandler.getCommonParam());
				// The fetched text is parsed as a JSON object whose "result" entry holds the
				// product list as a string.
				Map reply = JsonParser.parseObject(HttpClientUtil.getString(ExceptionHandler.JJLC_LIST_URL, params, 1));
				List products = FundProduct.parseList((String) reply.get("result"));
				List shown = new ArrayList();
				// Types are collected from every product, not only the shown ones, without
				// duplicates and in first-seen order.
				LinkedHashSet types = new LinkedHashSet();
				for (int i = 0; i < products.size(); i++) {
					FundProduct p = (FundProduct) products.get(i);
					types.add(p.getFundType());
					// An empty type keeps every product; otherwise only an exact type match is
					// shown.
					if ("".equals(fundType) || fundType.equals(p.getFundType())) {
						shown.add(p);
					}
				}
				String[][] rows = new String[shown.size()][];
				for (int i = 0; i < rows.length; i++) {
					FundProduct p = (FundProduct) shown.get(i);
					rows[i] = new String[] { p.getName(), p.getCode(), p.getNetValue(), p.getGrowthRate(), p.getFundType() };
				}
				// Filter options are built only while the page has none yet.
				if (page.screenData == null) {
					XiNanScreenData sd = new XiNanScreenData(null);
					// One extra slot at index 0 for 全部 with value "": types {A,B} give titles
					// {全部,A,B} and values {"",A,B}.
					sd.titles = new String[types.size() + 1];
					sd.values = new String[types.size() + 1];
					sd.titles[0] = "全部";
					sd.values[0] = "";
					int k = 1;
					for (Object t : types) {
						sd.titles[k] = sd.values[k] = (String) t;
						k++;
					}
					// Sent before message 1, so the options are queued ahead of the table.
					page.jjlcHandler.obtainMessage(4, sd).sendToTarget();
				}
				// The table data is built by toColumns from the shown products, the headers and
				// the row arrays.
				page.jjlcHandler.obtainMessage(1, FinanceXiNanLiCai.toColumns(shown, COLUMN_NAMES, rows)).sendToTarget();
			} catch (Exception e) {
				// Any exception in fetching or parsing ends as message 0 carrying the text to
				// show; the table is left as it was.
				page.jjlcHandler.obtainMessage(0, "基金列表读取失败，请稍后再试").sendToTarget();
			}
		}
	}

	@Override
	public void onForeground() {
		load();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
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
