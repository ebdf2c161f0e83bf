/*
 * Lists financing or securities-lending debt summaries, one list item per debt row. The rzrqType
 * XML attribute selects the page: 1 queries PAGE_ID_RQ, and any other value queries PAGE_ID_RZ.
 * receive turns a QueryResponse into RqfzhzItem objects holding the first four columns as
 * "name：value" texts with colours. It stores them in resultList and posts either a refresh
 * runnable or a no-data runnable. A DataRecord reply empties the list and posts the no-data
 * runnable. The static getters at the end expose the list, the views and the adapter to those
 * runnables.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RqfzhzItem;
import com.evtanix.optimize.RqfzhzNoDataRunnable;
import com.evtanix.optimize.RqfzhzRefreshRunnable;
import com.evtanix.optimize.RqfzhzResultAdapter;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 融资负债汇总（rzrqType 0，布局 573）/ 融券负债汇总（rzrqType 1，布局 574）：每条负债一项，
 * 显示前四个字段（名称：值）。
 */
public class RzrqRqfzhzQuery extends LinearLayout implements PageLifecycleListener, ComponentContainer,
		DataReceiver {

	/**
	 * The frame number is the same one the other credit pages in this package send to.
	 */
	public static final int FRAME_ID = 2604;
	/** 融资负债汇总、融券负债汇总的页面号 */
	public static final int PAGE_ID_RZ = 1974;
	public static final int PAGE_ID_RQ = 1975;

	/**
	 * Stays 0 when the view is built from code with only a Context, so such an instance queries
	 * the financing summary.
	 */
	private int rzrqType;
	private ListView listView;
	private View emptyLayout;
	private TextView emptyText;
	private RqfzhzResultAdapter adapter;
	/**
	 * The whole list is replaced on each reply, never modified in place, so the field always holds
	 * the latest complete result.
	 */
	private ArrayList resultList = new ArrayList();

	public RzrqRqfzhzQuery(Context context) {
		super(context);
	}

	public RzrqRqfzhzQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RzrqTransaction);
		// The attribute set is shared with RzrqTransaction; if the attribute is missing, the
		// default 0 applies here.
		rzrqType = typedArray.getInt(ResourceIds.RzrqTransaction_rzrqType, 0);
		typedArray.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.listview);
		emptyLayout = findViewById(R.id.empty);
		emptyText = (TextView) findViewById(R.id.tv_empty);
		// The adapter gets no refresh runnable.
		adapter = new RqfzhzResultAdapter(this, (RqfzhzRefreshRunnable) null);
		listView.setAdapter(adapter);
	}

	@Override
	public void request() {
		// The request carries no query fields; the page id alone selects which summary the server
		// returns.
		AppContext.sendRequest(FRAME_ID, rzrqType == 1 ? PAGE_ID_RQ : PAGE_ID_RZ, getInstanceId(), "");
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse response = (QueryResponse) data;
			int rows = response.getRowCount();
			int[] ids = response.getColumnIds();
			String[] names = response.getColumnNames();
			ArrayList list = new ArrayList();
			// A response without column ids yields no items, so the no-data runnable is posted.
			for (int i = 0; ids != null && i < rows; i++) {
				String[] texts = new String[4];
				int[] colors = new int[4];
				// Only the first four columns are used. With fewer columns, the extra texts stay
				// null and their colours stay 0; for example, two columns leave text2, text3,
				// color2 and color3 unset.
				for (int j = 0; j < 4 && j < ids.length; j++) {
					String[] column = response.getColumnData(ids[j]);
					int[] columnColors = response.getColumnColors(ids[j]);
					// Example: column name "负债金额" and cell "100.00" give "负债金额：100.00". A missing
					// name gives "：100.00", and a missing column gives "负债金额：".
					texts[j] = (names != null && j < names.length ? names[j] : "") + "："
							+ (column != null ? column[i] : "");
					// When the server sends no colours for a column, opaque black 0xff000000 is
					// used.
					colors[j] = columnColors != null ? columnColors[i] : 0xff000000;
				}
				RqfzhzItem item = new RqfzhzItem();
				item.text0 = texts[0];
				item.text1 = texts[1];
				item.text2 = texts[2];
				item.text3 = texts[3];
				item.color0 = colors[0];
				item.color1 = colors[1];
				item.color2 = colors[2];
				item.color3 = colors[3];
				list.add(item);
			}
			// The field is assigned before posting, so the posted runnable always runs after the
			// new list is in place.
			resultList = list;
			if (list.size() == 0) {
				post(new RqfzhzNoDataRunnable(this));
			} else {
				post(new RqfzhzRefreshRunnable(this));
			}
		} else if (data instanceof DataRecord) {
			// A text reply, such as an error, clears old results so the no-data view does not sit
			// beside stale rows.
			resultList = new ArrayList();
			post(new RqfzhzNoDataRunnable(this));
		}
	}

	private int getInstanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void onForeground() {
		// Hiding the empty view before re-querying means an earlier no-data state is not shown
		// while the new reply is pending.
		emptyLayout.setVisibility(View.GONE);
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
		// Registration happens on every request(), and this is the only place it is dropped.
		RequestRegistry.unregister(this);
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

	/**
	 * Static accessors for the posted runnables and the adapter, which are separate classes and
	 * have no other way to reach the private fields.
	 */
	public static ArrayList getResultList(RzrqRqfzhzQuery query) {
		return query.resultList;
	}

	public static ListView getListView(RzrqRqfzhzQuery query) {
		return query.listView;
	}

	public static View getEmptyLayout(RzrqRqfzhzQuery query) {
		return query.emptyLayout;
	}

	public static TextView getEmptyText(RzrqRqfzhzQuery query) {
		return query.emptyText;
	}

	public static RqfzhzResultAdapter getAdapter(RzrqRqfzhzQuery query) {
		return query.adapter;
	}
}
