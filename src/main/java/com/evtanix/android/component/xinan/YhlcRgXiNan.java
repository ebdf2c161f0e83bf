/*
 * A variant of YhlcRg that places a query text button in the bottom bar, wired to
 * ClickActionListener. Before passing runtime parameters on, it takes productCode from a
 * "|"-separated string when the parameter type is 0. The other overrides only delegate to the
 * superclass.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;
import com.evtanix.optimize.ClickActionListener;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

public class YhlcRgXiNan extends YhlcRg {

	public YhlcRgXiNan(Context context) {
		super(context);
	}

	public YhlcRgXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig config = new PageLayoutConfig();
		View mainComponent = ViewFactory.createTextButtonFromResource(getContext(), R.string.wt_menu_chaxun);
		mainComponent.setOnClickListener(new ClickActionListener(this));
		config.setBottomView(mainComponent);

		return config;
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getType() == 0) {
			String value = (String) param.getValue();
			if (value != null) {
				// split takes a regex, so the pipe must be escaped. "A1|x|y|z" gives 4 fields and
				// sets productCode to "A1"; "A1|x" has only 2 fields and leaves productCode
				// unchanged.
				String[] params = value.split("\\|");
				int len = params.length;
				if (len >= 4) {
					productCode = params[0];
				}
			}
		}

		// The superclass always receives the parameter, and it runs after productCode may have
		// been set.
		super.parseRuntimeParam(param);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void receive(ResponseBase dataPacket) {
		super.receive(dataPacket);
	}

	@Override
	public void request() {
		// The tree keeps no in-flight flag for the trade requests, so the login check of YhlcRg
		// decides whether the query goes out.
		super.request();
	}

	/**
	 * A static entry point that runs the superclass's query-click handling.
	 */
	public static void refreshContent(YhlcRgXiNan yhlcRg) {
		yhlcRg.handleQueryClick();
	}
}
