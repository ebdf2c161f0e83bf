/*
 * Builds a menu list from the MENU table. When a row other than a title is clicked, it stores that
 * row's frame id and posts a FirstPageQueryTask with the clicked view's tag text. getFrameId and
 * showTipDialog expose the stored id and the risk-tip dialog to other code.
 */
package com.evtanix.android.weituo.component.jhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.FirstPageConfirmListener2;
import com.evtanix.optimize.FirstPageDismissListener;
import com.evtanix.optimize.FirstPageMenuAdapter;
import com.evtanix.optimize.FirstPageMenuItem2;
import com.evtanix.optimize.FirstPageQueryTask;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 现金理财菜单：分组标题(itemType 0)和各功能，功能项的 itemType 即要打开的页面 id。点功能项打开该页面
 * （参数 (5, 页面 id)）；行的标记为 "0" 时先提示做风险测评，确定后打开 2642。
 */
public class JhlcFirstPage extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener {

	/** Title and frame id of each row; id 0 marks a section title (3035/3036/3053 picked next to the family's, the code names none). */
	private static final String[][] MENU = {
		{ "现金理财", "0" },
		{ "产品撤单", "3034" },
		{ "合同维护", "3035" },
		{ "限额设置", "3036" },
		{ "预约取款", "3053" },
		{ "产品查询", "3038" },
		{ "权益须知", "3040" },
	};

	private ListView listView;
	private FirstPageMenuAdapter adapter;
	/** 当前要打开的页面 id */
	private int frameId;

	public JhlcFirstPage(Context context) {
		super(context);
	}

	public JhlcFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getFrameId(JhlcFirstPage page) {
		return page.frameId;
	}

	public static void showTipDialog(JhlcFirstPage page) {
		page.showRiskTip();
	}

	@Override
	public void onPageFinishInflate() {
		listView = (ListView) findViewById(R.id.listview);
		// Each MENU row becomes one item whose type is the parsed second column, so a title row
		// gets type 0 and every other row gets its frame id.
		FirstPageMenuItem2[] items = new FirstPageMenuItem2[MENU.length];
		for (int i = 0; i < MENU.length; i++) {
			items[i] = new FirstPageMenuItem2(this, MENU[i][0], Integer.parseInt(MENU[i][1]));
		}
		// The item array matches MENU in order, so a list position is also an index into MENU.
		adapter = new FirstPageMenuAdapter(this, null);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FirstPageMenuItem2 item = (FirstPageMenuItem2) adapter.getItem(position);
		// Title rows (type 0) ignore clicks.
		if (item.itemType == 0) {
			return;
		}
		// The id is stored before posting so that getFrameId returns it once the task runs; a null
		// view tag is passed as null rather than as text.
		frameId = item.itemType;
		Object tag = view.getTag();
		post(new FirstPageQueryTask(this, tag == null ? null : tag.toString()));
	}

	private void showRiskTip() {
		// The title and message come from string resources; OK goes to FirstPageConfirmListener2
		// and cancel to FirstPageDismissListener.
		new AlertDialog.Builder(getContext()).setTitle(getResources().getString(R.string.jhlc_fengxiancepingtishi))
				.setMessage(getResources().getString(R.string.jhlc_fengxiancepingtishiContent))
				.setPositiveButton(getResources().getString(R.string.button_ok), new FirstPageConfirmListener2(this))
				.setNegativeButton("取消", new FirstPageDismissListener(this)).create().show();
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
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
