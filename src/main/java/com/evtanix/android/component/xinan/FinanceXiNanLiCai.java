/*
 * Shows a five-column table of products. Each onForeground hands a ListLoader to TaskExecutor,
 * which fetches the list URL, parses the "result" text into FinanceProduct objects and turns each
 * product into a row of five strings. toColumns then regroups the rows by column, and the loader
 * posts the ColumnResult to liCaiHandler as what=1. Any exception in the fetch or parse posts
 * what=0 with a failure message instead.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ColumnResult;
import com.evtanix.optimize.ExceptionHandler;
import com.evtanix.optimize.FinanceProduct;
import com.evtanix.optimize.FinanceXiNanLiCaiController;
import com.evtanix.optimize.HttpClientUtil;
import com.evtanix.optimize.JsonParser;
import com.evtanix.optimize.LiCaiMessageHandler;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 西南理财产品列表：从 web 接口(product/xnlcList)读取，列出名称、代码、预期收益率、期限、起购金额。
 */
public class FinanceXiNanLiCai extends ColumnDragableTableWeiTuo implements PageLifecycleListener {

	/**
	 * The column order must match the per-row array built in ListLoader.run: name, code, yield
	 * rate, term, minimum amount.
	 */
	private static final String[] COLUMN_NAMES = { "名称", "代码", "预期收益率(%)", "期限", "起购金额" };

	private final Handler liCaiHandler = new LiCaiMessageHandler(this);
	private final TableModel replyParam = new FinanceXiNanLiCaiController(this);

	public FinanceXiNanLiCai(Context context) {
		super(context);
	}

	public FinanceXiNanLiCai(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static TableModel getReplyParam(FinanceXiNanLiCai owner) {
		return owner.replyParam;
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
		// The header is wired to the inherited handler, not liCaiHandler; liCaiHandler only
		// receives ListLoader results.
		header.setSortable(false);
		header.setMhandler(handler);
	}

	/**
	 * 把产品列表排成按列的表：列 i 的文字在 columns.get(i)，颜色在 colors.get(i)
	 */
	static ColumnResult toColumns(List products, String[] names, String[][] rows) {
		// Transposes row-major rows into one text array per column, with ids 0..n-1. For example,
		// 2 products and 5 names give five arrays of length 2. Every row must hold at least
		// names.length entries.
		int[] ids = new int[names.length];
		ArrayList columns = new ArrayList();
		ArrayList colors = new ArrayList();
		for (int j = 0; j < names.length; j++) {
			ids[j] = j;
			String[] texts = new String[rows.length];
			int[] cs = new int[rows.length];
			for (int i = 0; i < rows.length; i++) {
				texts[i] = rows[i][j];
				// Every cell's colour is set to -1.
				cs[i] = -1;
			}
			columns.add(texts);
			colors.add(cs);
		}
		ColumnResult result = new ColumnResult(false);
		result.setColumnIndexes(ids);
		result.setColumnNames(names);
		result.setPrimaryValues(columns);
		result.setSecondaryValues(colors);
		// An empty product list gives rowCount 0 with all five columns still named.
		result.rowCount = rows.length;
		result.colCount = names.length;
		return result;
	}

	/** 后台读取列表：成功发消息 1(ColumnResult)，失败发消息 0(提示) */
	private static class ListLoader implements Runnable {
		private final FinanceXiNanLiCai page;

		ListLoader(FinanceXiNanLiCai page) {
			this.page = page;
		}

		public void run() {
			try {
				ArrayList params = new ArrayList();
				params.add(ExceptionHandler.getCommonParam());
				// Blocks on the network, so this must stay on the worker thread.
				Map reply = JsonParser.parseObject(HttpClientUtil.getString(ExceptionHandler.XNLC_LIST_URL, params, 1));
				List products = FinanceProduct.parseList((String) reply.get("result"));
				// A null list from parseList throws here, and the catch below turns that into
				// message 0.
				String[][] rows = new String[products.size()][];
				for (int i = 0; i < rows.length; i++) {
					FinanceProduct p = (FinanceProduct) products.get(i);
					rows[i] = new String[] { p.getName(), p.getCode(), p.getYieldRate(), p.getTerm(), p.getMinAmount() };
				}
				page.liCaiHandler.obtainMessage(1, toColumns(products, COLUMN_NAMES, rows)).sendToTarget();
			} catch (Exception e) {
				page.liCaiHandler.obtainMessage(0, "理财产品读取失败，请稍后再试").sendToTarget();
			}
		}
	}

	@Override
	public void onForeground() {
		// Each call starts a new load, so repeated foregrounding can post several results.
		TaskExecutor.getInstance().execute(new ListLoader(this));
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
