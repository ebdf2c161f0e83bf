/*
 * A navigation bar that shows a subtitle for a stock-screening page. parseRuntimeParam turns a
 * type-31 StockSelectParams into a subtitle through getSelectStockSubTitle, and onForeground
 * copies it into the TextView. The parameter must therefore be parsed before the page comes to the
 * foreground for the text to appear.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockSelectParams;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SelectStockInCommonUseNaviBar extends RelativeLayout implements
		PageLifecycleListener {

	private String subTitle;

	private TextView subTitleView;

	public SelectStockInCommonUseNaviBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SelectStockInCommonUseNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectStockInCommonUseNaviBar(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		subTitleView = (TextView) findViewById(R.id.select_stock_sub_title);
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		if (subTitle != null) {
			subTitleView.setText(subTitle);
		}

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		Object valueObj = param.getValue();
		// Any other parameter type or value leaves both ids at 0, which gives an empty subtitle
		// rather than null. The next onForeground then clears the text.
		int packetId = 0, typeId = 0;
		if (param.getType() == 31&&valueObj instanceof StockSelectParams) {
			StockSelectParams valuePack = (StockSelectParams) valueObj;
			packetId = valuePack.getModelId();
			typeId = valuePack.getTypeId();
		}

		subTitle = getSelectStockSubTitle(packetId, typeId);
	}

	@Override
	public void unlock() {

	}

	public String getSelectStockSubTitle(int packetId, int typeId) {
		StringBuffer sb = new StringBuffer();
		// For model 4962 the type is the typeId itself, so 10, 11 and 12 select an indicator name.
		// For 4961 and 4963 to 4965, typeId selects a day span and the model selects a suffix. For
		// example, model 4963 with typeId 8 gives "30日" plus "跌", which is "30日跌".
		int type = getSelectStockTypeFromModelId(packetId, typeId);
		switch (packetId) {
		case 4962:
			switch (type) {
			case 10:
				sb.append("KDJ");
				break;
			case 11:
				sb.append("布林线");
				break;
			case 12:
				sb.append("MACD");
				break;
			}
			break;
		case 4961:
		case 4963:
		case 4964:
		case 4965:
			switch (typeId) {
			case 10:
				sb.append("5日");
				break;
			case 9:
				sb.append("10日");
				break;
			case 8:
				sb.append("30日");
				break;
			case 7:
				sb.append("60日");
				break;
			case 6:
				sb.append("100日");
				break;
			case 5:
				sb.append("250日");
				break;
			}
			switch (type) {
			case 1:
				sb.append("涨");
				break;
			case 2:
				sb.append("跌");
				break;
			case 3:
				sb.append("换");
				break;
			case 4:
				sb.append("高");
				break;
			}
			break;
		}
		return sb.toString();
	}

	public static int getSelectStockTypeFromModelId(int modelId, int typeId) {
		// Models 65019 and 65020 give 101 and 102, which getSelectStockSubTitle has no case for;
		// any unknown id gives 0.
		switch (modelId) {
		case 4961:
			return 1;
		case 4962:
			return typeId;
		case 4963:
			return 2;
		case 4964:
			return 3;
		case 4965:
			return 4;
		case 65019:
			return 101;
		case 65020:
			return 102;
		}
		return 0;
	}

}
