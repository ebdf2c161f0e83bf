/*
 * Displays today's profit panel: after inflation it binds its text views, shows the update time
 * stored by TradeCapitalManager formatted as "MM-dd HH:mm", and hides the top row when the stored
 * capital account is "-1". Later updates arrive through the notify methods, which post
 * ShowCapitalTask, CapitalRateTask or HideCapitalTask to the UI thread with this panel. Static
 * accessors expose the private views and the formatted time. Theme colors are applied only when
 * the page comes to the foreground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TradeCapitalManager;
import com.evtanix.optimize.ShowCapitalTask;
import com.evtanix.optimize.CapitalRateTask;
import com.evtanix.optimize.HideCapitalTask;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 今日收益
 *
 */
public class MyTradeCapitalYK extends RelativeLayout implements PageLifecycleListener {


	//数据
	private String updateTime;//更新时间

	/**
	 * Field initializers run after the RelativeLayout constructor returns, so getContext() already
	 * yields the context passed to either constructor.
	 */
	private Context appContext = getContext();

	private RelativeLayout topLayout;
	private TextView updateTimeView;

	private TextView ykTextView;
	private TextView ykValueView;
	private TextView ykPercentView;


	public MyTradeCapitalYK(Context context) {
		super(context);

	}

	public MyTradeCapitalYK(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		// Views must be bound first, because refreshUpdateTime writes into updateTimeView and
		// reads topLayout.
		bindViews();

		refreshUpdateTime();

	}

	private void bindViews() {

		topLayout = (RelativeLayout) findViewById(R.id.top1);

		updateTimeView = (TextView) findViewById(R.id.update_time);

		ykTextView = (TextView) findViewById(R.id.yk_text);

		ykValueView = (TextView) findViewById(R.id.yk_value);

		ykPercentView = (TextView) findViewById(R.id.yk_percent);

	}

	private void refreshUpdateTime() {

		String updateTimeStr = TradeCapitalManager.getInstance().getUpdateTime(appContext);
		if (updateTimeStr != null && !"".equals(updateTimeStr)) {

			try {
				// The stored value is epoch milliseconds as text; a non-numeric value is caught
				// and logged, leaving updateTime and the view's text as they were.
				long time = Long.parseLong(updateTimeStr);
				Date date = new Date(time);
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
				updateTime = sdf.format(date);
				updateTimeView.setText(updateTime);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		// INVISIBLE keeps the row's space in the layout, unlike GONE; the null check covers a
		// layout without that id.
		if ("-1".equals(TradeCapitalManager.getInstance().loadCapitalAccount()) && topLayout != null) {

			topLayout.setVisibility(View.INVISIBLE);
		}

	}

	private void applyColors() {
		// The value and percent views are set to new_red here without regard to the sign of the
		// numbers.
		final int textColor = ThemeManager.getColorValue(appContext, R.color.mytrade_yk_text_color);
		final int redColor = ThemeManager.getColorValue(appContext, R.color.new_red);//红色

		setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.mytrade_yk_bg));

		updateTimeView.setTextColor(textColor);

		ykTextView.setTextColor(textColor);

		ykValueView.setTextColor(redColor);

		ykPercentView.setTextColor(redColor);

	}

	public void notifyUpdateTimeChange(String updateTimeStr) {

		if (updateTimeStr != null && !"".equals(updateTimeStr)) {

			// Formatting runs on the calling thread and only the view update is posted; a null or
			// empty string leaves everything unchanged.
			long time = Long.parseLong(updateTimeStr);
			Date date = new Date(time);
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			this.updateTime = sdf.format(date);

			post(new ShowCapitalTask(this));
		}
	}

	public void notifySetJRYKData(String secondText, String primaryText) {

		post(new CapitalRateTask(this, secondText, primaryText));
	}


	public void notifyHiddleByVIRTUALACCOUNT() {
		post(new HideCapitalTask(this));
	}

	@Override
	public void onPageFinishInflate() {

	}

	/**
	 * Not one of the listener overrides; it returns 0 for every id.
	 */
	public int OnNotifyProcess(String id) {

		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

		applyColors();
	}

	@Override
	public void onRemove() {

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

	/**
	 * Static accessors give code outside the class access to the panel's private views, context
	 * and formatted time.
	 */
	public static RelativeLayout getTopLayout(MyTradeCapitalYK panel) {
		return panel.topLayout;
	}

	public static TextView getUpdateTimeView(MyTradeCapitalYK panel) {
		return panel.updateTimeView;
	}

	public static String getUpdateTime(MyTradeCapitalYK panel) {
		return panel.updateTime;
	}

	public static TextView getYkValueView(MyTradeCapitalYK panel) {
		return panel.ykValueView;
	}

	public static TextView getYkPercentView(MyTradeCapitalYK panel) {
		return panel.ykPercentView;
	}

	public static Context getAppContext(MyTradeCapitalYK panel) {
		return panel.appContext;
	}
}
