/*
 * Shows a table's header and works out the subtitle naming the current sort order, each time its
 * page comes to the foreground. The table kind is read from the first styled attribute in the
 * two-argument constructor, and onFinishInflate binds the order_name child. refreshOrder reads the
 * saved order id for that kind from the "_sp_hexin_table" preferences. Only when the id differs
 * from the last one seen does it rebuild the subtitle and post an updater runnable to the handler.
 * The static accessors give other classes the private results, and the other lifecycle callbacks
 * do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.BankuaiOrderUpdater;
import com.evtanix.optimize.MarketOrderUpdater;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelfDdeUpdater;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.ZjlxOrderUpdater;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TableHeader extends RelativeLayout implements PageLifecycleListener {
    /**
     * Handler() binds to the Looper of the thread that constructs this view, so every posted
     * updater runs on that thread.
     */
    private Handler handler = new Handler();
    private TextView subTitle;

    /**
     * Each current/last pair starts at 0, so the first refresh counts as a change unless the
     * stored id is itself 0.
     */
    private int marketOrderId;
    private int lastMarketOrderId;
    private int bankuaiOrderId;
    private int lastBankuaiOrderId;
    private int zjlxOrderId;
    private int lastZjlxOrderId;
    /**
     * Set only by the two-argument constructor and compared against the TABLE_ constants in
     * refreshOrder.
     */
    private String tableType;
    private String orderNameView;
    private String zjlxSubTitle;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int marketPageIndex;
    public static final String TABLE_SELFCODE = "selfcode";
    public static final String TABLE_MARKET = "market";
    public static final String TABLE_DDE_GEGU = "ggdde";
    public static final String TABLE_DDE_SELF = "selfdde";
    public static final String TABLE_DDE_BKGG = "bkggdde";
    public static final String TABLE_BANKUAI_GEGU = "bankuaigegu";

    private String zhangfuText;
    private String zhangdieText;
    private String dadanText;

    /**
     * Returns the computed order name string, while getOrderNameView below returns the bound
     * TextView.
     */
    public static String getSubTitle(TableHeader th) {
        return th.orderNameView;
    }

    public static TextView getOrderNameView(TableHeader th) {
        return th.subTitle;

    }

    public static String getZjlxSubTitle(TableHeader th) {
        return th.zjlxSubTitle;

    }

    public static String getDadanText(TableHeader th) {
        return th.dadanText;

    }

    public TableHeader(Context context) {
        super(context);
    }

    public TableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of the TableHeader styleable holds the table kind; it is null when the layout
        // omits that attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ResourceIds.TableHeader);
        tableType = typedArray.getString(0);
        // Label strings are read once here so refreshOrder can reuse them without a resource
        // lookup.
        zhangfuText = context.getResources().getString(R.string.stock_zhangfu);
        zhangdieText = context.getResources().getString(R.string.stock_zhangdie);
        dadanText = context.getResources().getString(R.string.dadanjingliang);
    }

    public TableHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain an order_name child; otherwise subTitle stays null.
        subTitle = (TextView) findViewById(R.id.order_name);

    }

    @Override
    public void parseRuntimeParam(RuntimeParam runtime) {

    }

    @Override
    public void onForeground() {
        refreshOrder();
    }

    private void refreshOrder() {
        // Requires tableType to be non-null, which only the two-argument constructor provides;
        // otherwise equals throws NullPointerException.
        if (tableType.equals(TABLE_MARKET)) {
            // 34818 is the default when no id has been saved yet.
            marketOrderId = SharedPreferencesHelper.getInt(getContext(),
                    "_sp_hexin_table", "market_order_by_id",
                    34818);

            // Example: the stored id 34818 differs from the initial 0, so the subtitle is built
            // and posted; a later foreground that still reads 34818 posts nothing.
            if (marketOrderId != lastMarketOrderId) {
                lastMarketOrderId = marketOrderId;
                // Ids 10 and 34818 use the cached zhangfu label; any other id uses the name saved
                // alongside it.
                if (marketOrderId == 10
                        || marketOrderId == 34818) {
                    orderNameView = zhangfuText;
                } else {
                    orderNameView = SharedPreferencesHelper.getString(
                            getContext(), "_sp_hexin_table",
                            "market_order_by_name");
                    // A missing saved name falls back to the default sort subtitle resource.
                    if (orderNameView == null) {
                        orderNameView = getContext().getResources().getString(
                                R.string.market_sort_default_sub_title);
                    }
                }

                // Posting defers the view update until the current work on the handler's looper
                // finishes.
                handler.post(new MarketOrderUpdater(this));
            }
        } else if (tableType.equals(TABLE_BANKUAI_GEGU)) {
            // Same flow as the market branch, but with the bankuai keys; the name key here is
            // "bankuai_order_by", with no "_name" suffix.
            bankuaiOrderId = SharedPreferencesHelper.getInt(getContext(),
                    "_sp_hexin_table",
                    "bankuai_order_by_id", 34818);
            if (bankuaiOrderId != lastBankuaiOrderId) {
                lastBankuaiOrderId = bankuaiOrderId;
                if (bankuaiOrderId == 10
                        || bankuaiOrderId == 34818) {
                    orderNameView = zhangfuText;
                } else {
                    orderNameView = SharedPreferencesHelper.getString(
                            getContext(), "_sp_hexin_table",
                            "bankuai_order_by");
                    if (orderNameView == null) {
                        orderNameView = getContext().getResources().getString(
                                R.string.market_sort_default_sub_title);
                    }
                }

                handler.post(new BankuaiOrderUpdater(this));
            }
        } else if (tableType.equals(TABLE_DDE_GEGU)) {

            // This table defaults to 34370, not the 34818 used by the other two branches.
            zjlxOrderId = SharedPreferencesHelper.getInt(getContext(),
                    "_sp_hexin_table",
                    "zjlx_gg_order_by_id", 34370);
            if (zjlxOrderId != lastZjlxOrderId) {
                lastZjlxOrderId = zjlxOrderId;
                // Ids 34313 and 10 use the dadanjingliang label; others use the saved name, with
                // the same label as fallback.
                if (zjlxOrderId == 34313 || zjlxOrderId == 10) {
                    zjlxSubTitle = getContext().getResources().getString(
                            R.string.dadanjingliang);
                } else {
                    zjlxSubTitle = SharedPreferencesHelper.getString(
                            getContext(), "_sp_hexin_table",
                            "zjlx_gg_order_by");
                    if (zjlxSubTitle == null) {
                        zjlxSubTitle = getContext().getResources().getString(
                                R.string.dadanjingliang);
                    }
                }
                if (zjlxSubTitle != null) {
                    handler.post(new ZjlxOrderUpdater(this));
                }
            }
        } else if (tableType.equals(TABLE_DDE_SELF)) {

            // The selfdde table has no change check, so it posts an updater on every foreground.
            handler.post(new SelfDdeUpdater(this));
        }

    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void lock() {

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
    public void unlock() {

    }

    public int getMarketPageIndex() {
        return marketPageIndex;
    }

    public void setMarketPageIndex(int mpi) {
        marketPageIndex = mpi;
    }
}
