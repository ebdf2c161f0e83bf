package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;
import com.evtanix.optimize.ClickActionListener;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.UiDialogManager;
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
		// The title bar's bottom slot holds a query button, whose clicks go through
		// ClickActionListener.
		View mainComponent = ViewFactory.createTitleViewFromRes(getContext(), R.string.wt_menu_chaxun);
		mainComponent.setOnClickListener(new ClickActionListener(this));
		config.setBottomView(mainComponent);

		return config;
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getValueType() == 0) {
			String value = (String) param.getValue();
			if (value != null) {
				// split takes a regex, so the pipe has to be escaped.
				String[] params = value.split("\\|");
				int len = params.length;
				if (len >= 4) {
					productCode = params[0];
				}
			}
		}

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
		// Skips sending while the trade state reports a request in flight, so that repeated calls
		// do not stack up.
		if (!UiDialogManager.getAppFrame().getTradeState().isRequesting()) {
			sendRequest();
		}
	}

	public static void refreshContent(YhlcRgXiNan yhlcRg) {
		yhlcRg.handleQueryClick();
	}
}
