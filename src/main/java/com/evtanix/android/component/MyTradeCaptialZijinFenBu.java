/*
 * Shows the capital-distribution panel of the trade page: an update time, a pie chart built from
 * name/value rows, and a top bar that can be hidden. Once inflation finishes, the view looks up
 * its three children and fills the time from a millisecond value stored in shared preferences. The
 * notify methods handle later updates. They only compute values, such as the formatted time or a
 * new PieView, and then post task objects to the view's message queue. Those tasks run on the UI
 * thread and read the fields back through the static accessors. onForeground posts a text refresh
 * and reapplies the theme colours; the other lifecycle callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.FenBuClearTask;
import com.evtanix.optimize.FenBuHideTask;
import com.evtanix.optimize.FenBuPieAttachTask;
import com.evtanix.optimize.FenBuShowTask;
import com.evtanix.optimize.FenBuTextUpdater;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.TradeCapitalManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTradeCaptialZijinFenBu extends RelativeLayout implements PageLifecycleListener {

    private RelativeLayout topLayout;
    private TextView updateTimeView;
    /**
     * Holds the time formatted as "MM-dd HH:mm". refreshUpdateTime sets it. notifyUpdateTimeChange
     * also sets it, before it posts the task that can read it through getUpdateTime.
     */
    private String updateTime;
    private LinearLayout pieLayout;
    /**
     * Kept from whichever constructor ran. Theme colour lookups, the shared-preferences read and
     * each new PieView use it.
     */
    private Context context;

    // 供异步更新任务访问界面控件
    public static TextView getUpdateTimeView(MyTradeCaptialZijinFenBu view) {
        return view.updateTimeView;
    }

    public static String getUpdateTime(MyTradeCaptialZijinFenBu view) {
        return view.updateTime;
    }

    public static LinearLayout getPieLayout(MyTradeCaptialZijinFenBu view) {
        return view.pieLayout;
    }

    public static RelativeLayout getTopLayout(MyTradeCaptialZijinFenBu view) {
        return view.topLayout;
    }

    public MyTradeCaptialZijinFenBu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public MyTradeCaptialZijinFenBu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyTradeCaptialZijinFenBu(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // initViews must run first, because refreshUpdateTime writes to updateTimeView and checks
        // topLayout.
        initViews();
        refreshUpdateTime();
        super.onFinishInflate();
    }

    private void initViews() {
        // Each lookup yields null when the inflated layout has no view with that id.
        // refreshUpdateTime guards topLayout against this case.
        topLayout = (RelativeLayout) findViewById(R.id.top1);
        updateTimeView = (TextView) findViewById(R.id.update_time);
        pieLayout = (LinearLayout) findViewById(R.id.zijinfenbuPie);
    }

    /**
     * 更新UI的样式
     */
    private void applyTheme() {
        // Colours are looked up again on every foreground, so a changed theme shows the next time
        // the page comes back.
        this.setBackgroundColor(ThemeManager.getColorValue(context, R.color.mytrade_yk_bg));
        updateTimeView.setTextColor(ThemeManager.getColorValue(context, R.color.mytrade_yk_text_color));
    }

    /**
     * 刷新更新时间
     */
    private void refreshUpdateTime() {
        // The stored value is epoch milliseconds as a decimal string. A value that is not numeric
        // makes Long.parseLong throw NumberFormatException.
        String storedMillis = SharedPreferencesHelper.getString(context, "_sp_trade_capital", "mycapital_updatetime");
        // A null or empty value skips the update, so the text from the layout stays in place.
        if (storedMillis != null && !"".equals(storedMillis)) {
            Date date = new Date(Long.parseLong(storedMillis));
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            String dateStr = sdf.format(date);
            updateTime = dateStr;
            updateTimeView.setText(dateStr);
        }

        // Putting the constant first keeps a null account value from throwing. INVISIBLE hides the
        // top bar but keeps its space in the layout.
        if ("-1".equals(TradeCapitalManager.getInstance().loadCapitalAccount()) && topLayout != null) {
            topLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String jsonString) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {

        // The updater runs later from the view's queue, while the theme is applied at once.
        scheduleRefresh();
        applyTheme();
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

    private void scheduleRefresh() {
        Runnable updater = new FenBuTextUpdater(this);
        this.post(updater);
    }

    /**
     * 数据更新通知
     */
    public void notifyDataChange(String[][] updateData) {
        // Row 0 holds names and row 1 holds values of the same length. For example,
        // {{"A","B"},{"30","70"}} gives degs {30.0, 70.0} paired with names A and B. A value that
        // is not numeric throws NumberFormatException, and fewer than two rows throw
        // ArrayIndexOutOfBoundsException.
        if (updateData != null) {
            String[] name = updateData[0];
            String[] value = updateData[1];
            double[] degs = new double[value.length];

            for (int i = 0; i < degs.length; i++) {
                degs[i] = Double.parseDouble(value[i]);
            }

            // The chart is built on the calling thread, and only attaching it is posted to the UI
            // thread.
            PieView pieView = new PieView(context, degs, name);
            post(new FenBuPieAttachTask(this, pieView));
        }
    }

    /**
     * 饼图控件清除
     */
    public void clearPieView() {
        post(new FenBuClearTask(this));
    }

    /**
     * 更新时间更新通知
     */
    public void notifyUpdateTimeChange(String millis) {
        // Unlike refreshUpdateTime, this leaves the TextView alone and stores only the string. The
        // posted task can read that string through getUpdateTime.
        if (millis != null && !"".equals(millis)) {
            Date date = new Date(Long.parseLong(millis));
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            String dateStr = sdf.format(date);
            updateTime = dateStr;
            post(new FenBuShowTask(this));
        }
    }

    /**
     * 隐藏
     */
    public void notifyHiddleByVIRTUALACCOUNT() {
        // Posted like the other updates, so the hide happens on the UI thread after this call
        // returns.
        post(new FenBuHideTask(this));
    }
}
