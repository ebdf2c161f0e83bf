/*
 * Shows the capital summary values in fixed TextViews and sets up the transfer button. initViews,
 * run from onFinishInflate, chooses the button's label, visibility and listener from a config flag
 * and the device qsid, then registers the view to get pageKey. request sends 1807 under getFrameId
 * with that key. receive takes the columns for five fixed field ids from a QueryResponse and posts
 * CapitalTableUpdateTask. setTableData is the static route to the private applyItemValues.
 * onRemove unregisters the view.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.CapitalFixedClickListener;
import com.evtanix.optimize.CapitalQueryClickListener;
import com.evtanix.optimize.CapitalTableUpdateTask;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 持仓页的个人资金面板：总资产、盈亏、总市值、可取、可用，查询 2605/1807；转账按钮打开银证转账页。
 */
public class WeiTuoChichangPersonalCapital extends RelativeLayout implements PageLifecycleListener, DataReceiver {

	/**
	 * 每行数据用到的字段id：0 总资产，1 盈亏，2 可用，3 总市值，4 可取
	 */
	private static final int[] dataFieldIds = { 36628, 36629, 36625, 36626, 36623 };

	/**
	 * Request id set in initViews; it stays 0 if registration throws, and requests then go out
	 * with 0.
	 */
	private int pageKey;
	/** 转账按钮打开的页面(银证转账) */
	private int jumpPageId = 2621;

	public WeiTuoChichangPersonalCapital(Context context) {
		super(context);
	}

	public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Static accessors for the helper listeners and tasks.
	 */
	public static int getJumpPageId(WeiTuoChichangPersonalCapital capital) {
		return capital.jumpPageId;
	}

	public static void setTableData(WeiTuoChichangPersonalCapital capital, View view, String[][] rowsData,
			int[][] rowsColor) {
		capital.applyItemValues(view, rowsData, rowsColor);
	}

	@Override
	protected void onFinishInflate() {
		// initViews runs before the super call; the child views are already inflated when this
		// callback fires.
		initViews();
		super.onFinishInflate();
	}

	private void initViews() {
		Button transferBtn = (Button) findViewById(R.id.bank_transfer);
		String qsid = new DeviceInfoBuilder(getContext()).getConfigValue("qsid");
		// 根据不同券商 隐藏出入金按钮；只有人民币账户时按钮是固定的出入金页
		if (AppContext.getConfigStore().getInt("is_only_renminbi", 0) == 10000) {
			// The label changes only when the config value is exactly 10000. Any other value,
			// including the default 0, takes the qsid-only branch below.
			transferBtn.setText("出入金");
			// In this mode qsid 166 hides the button and any other qsid gets
			// CapitalFixedClickListener.
			if ("166".equals(qsid)) {
				transferBtn.setVisibility(View.GONE);
			} else {
				transferBtn.setOnClickListener(new CapitalFixedClickListener(this));
			}
		} else if ("166".equals(qsid) || "301".equals(qsid)) {
			transferBtn.setVisibility(View.GONE);
		} else {
			transferBtn.setOnClickListener(new CapitalQueryClickListener(this));
		}
		try {
			pageKey = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Colors the titles and values from the current theme and swaps the backgrounds.
	 * totallosewin_value is not in values because applyItemValues sets its color for each value.
	 */
	public void initTheme() {
		int titleColor = ThemeManager.getColorValue(getContext(), R.color.text_light_color);
		int valueColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_chicang_personal_capital_bg));
		int[] titles = { R.id.totalasset, R.id.totallosewin, R.id.totalworth, R.id.canget, R.id.canuse };
		int[] values = { R.id.totalasset_value, R.id.totalworth_value, R.id.canget_value, R.id.canuse_value };
		for (int id : titles) {
			((TextView) findViewById(id)).setTextColor(titleColor);
		}
		for (int id : values) {
			((TextView) findViewById(id)).setTextColor(valueColor);
		}
		findViewById(R.id.bank_transfer).setBackgroundResource(
				ThemeManager.getDrawableResource(getContext(), R.drawable.yyb_map_btn_background));
	}

	@Override
	public void receive(ResponseBase response) {
		// Responses that are not tables are ignored.
		if (response instanceof QueryResponse) {
			QueryResponse packet = (QueryResponse) response;
			int length = dataFieldIds.length;
			// Row i holds the whole column for dataFieldIds[i]; applyItemValues shows only its
			// first element.
			String[][] rowsData = new String[length][];
			int[][] colorData = new int[length][];
			// 第 i 行对应 dataFieldIds[i]，applyItemValues 按这个顺序填到各个 TextView
			for (int i = 0; i < length; i++) {
				rowsData[i] = packet.getColumnData(dataFieldIds[i]);
				colorData[i] = packet.getColumnColors(dataFieldIds[i]);
			}
			// The update is posted so the TextViews change on the view's queue. This view is
			// passed both as the owner and as the root to search.
			post(new CapitalTableUpdateTask(this, this, rowsData, colorData));
		}
	}

	/**
	 * 行序同 dataFieldIds；空行跳过。盈亏 >=0 加 "+" 显示红色，负数或非数字显示蓝色。
	 */
	private void applyItemValues(View view, String[][] rowsData, int[][] rowsColor) {
		TextView totalassetValue = (TextView) view.findViewById(R.id.totalasset_value);
		TextView totallosewinValue = (TextView) view.findViewById(R.id.totallosewin_value);
		TextView canuseValue = (TextView) view.findViewById(R.id.canuse_value);
		TextView totalworthValue = (TextView) view.findViewById(R.id.totalworth_value);
		TextView cangetValue = (TextView) view.findViewById(R.id.canget_value);
		TextView[] targets = { totalassetValue, totallosewinValue, canuseValue, totalworthValue, cangetValue };
		// rowsData indexes line up with targets, so index 1 is the profit/loss row. For example,
		// "12.5" shows "+12.5" in red, "0" shows "+0" in red, and "-3" stays "-3" in blue.
		for (int index = 0; index < rowsData.length; index++) {
			// A skipped row leaves the TextView's previous text unchanged.
			if (rowsData[index] == null || rowsData[index].length == 0 || rowsData[index][0] == null
					|| "".equals(rowsData[index][0])) {
				continue;
			}
			String value = rowsData[index][0];
			if (index == 1) {
				Double d = null;
				try {
					// Anything Double.parseDouble rejects becomes null and is shown unsigned in
					// blue.
					d = Double.parseDouble(value);
				} catch (NumberFormatException e) {
					d = null;
				}
				if (d != null && d >= 0) {
					totallosewinValue.setText("+" + value);
					totallosewinValue.setTextColor(ThemeManager.getColorValue(getContext(), R.color.new_red));
				} else {
					totallosewinValue.setText(value);
					totallosewinValue.setTextColor(ThemeManager.getColorValue(getContext(), R.color.new_blue));
				}
			} else {
				targets[index].setText(value);
			}
		}
	}

	public void requestCurrentPageData() {
		// The control string is empty. A subclass can move the query to another frame by
		// overriding getFrameId.
		AppContext.sendRequest(getFrameId(), 1807, pageKey, "");
	}

	/** 资金查询所属的页面帧：持仓页 2605 */
	protected int getFrameId() {
		return 2605;
	}

	@Override
	public void request() {
		// onForeground is empty, so data refreshes only when a caller invokes request.
		requestCurrentPageData();
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		RequestRegistry.unregister(this);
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
