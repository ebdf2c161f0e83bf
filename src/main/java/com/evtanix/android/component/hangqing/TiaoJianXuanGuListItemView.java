/*
 * Shows a list row with a name line, a tips line and a divider, colored from the current theme
 * once the layout inflates; setText then fills in the two lines.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TiaoJianXuanGuListItemView extends RelativeLayout{
	private TextView nameView;
	private TextView tipsView;
	
	public TiaoJianXuanGuListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TiaoJianXuanGuListItemView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		nameView = (TextView) findViewById(R.id.name);
		// Colors are read only once here, so a later theme switch does not change rows that are
		// already inflated.
		nameView.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
		tipsView = (TextView) findViewById(R.id.tips);
		tipsView.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
		
		TextView splitView = (TextView) findViewById(R.id.split);
		splitView.setBackgroundColor(ThemeManager.getColorValue(
				getContext(), R.color.list_divide_color));
	}
	
	/**
	 * Valid only after onFinishInflate, because both views are null until then.
	 */
	public void setText(String name, String tips) {
		nameView.setText(name);
		tipsView.setText(tips);
	}
}
