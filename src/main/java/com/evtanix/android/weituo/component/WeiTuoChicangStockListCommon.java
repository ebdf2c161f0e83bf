/*
 * Shows a brokerage holdings list inside a RelativeLayout. After inflation it registers with
 * RequestRegistry for a request id and sends holdings queries under that id. Replies arrive
 * through receive: a query reply is passed to a posted ChicangRefreshTask, and an error record
 * becomes an alert dialog through a posted task. fillItems, reachable through parseStockItemsFor,
 * turns reply rows into ChicangCommonStockFieldValues kept in datas. setResultViews binds one row
 * into eight TextViews, and row taps either notify StockSelectListener2 objects or dispatch an
 * action event, depending on inTransaction. onFinishInflate must run before request, because it
 * sets requestId and may change functionId.
 */
package com.evtanix.android.weituo.component;

import com.evtanix.optimize.ActionRequestPacket;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ChicangCommonStockFieldValues;
import com.evtanix.optimize.ChicangDialogClickListener;
import com.evtanix.optimize.ChicangDialogDismissListener;
import com.evtanix.optimize.ChicangPairCallTask;
import com.evtanix.optimize.ChicangPairCallTaskSecond;
import com.evtanix.optimize.ChicangRefreshTask;
import com.evtanix.optimize.ChicangStockListAdapter2;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ModeItem;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockSelectListener2;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class WeiTuoChicangStockListCommon extends RelativeLayout implements AdapterView.OnItemClickListener, PageLifecycleListener, DataReceiver {

    private ChicangStockListAdapter2 adapter;// 持仓股票列表的适配器
    private ListView listView;// 持仓股票列表
    /**
     * Column ids read from each reply row. Their positions carry meaning elsewhere: index 0 is
     * taken as the code on tap, and index 2 decides each row's colour. Index 3 is shown with a
     * percent sign, index 5 is the amount, and index 8 is the name and the key that queryWTAmount
     * matches. setResultViews displays only indexes 0 to 7.
     */
    private int[] columnIds = {2103, 2125,2147, 3616, 2117,2121,2122,2124,2102};
    private List datas;// 持仓股票列表结果集

    /**
     * Static bridge to the private fillItems that returns the packet's row count. datas must
     * already exist, which receive ensures before it posts the refresh task.
     */
    public static int parseStockItemsFor(
            WeiTuoChicangStockListCommon weiTuoChicangStockList,
            QueryResponse packet) {
        return weiTuoChicangStockList.fillItems(packet);

    }

    public static ListView getListView(
            WeiTuoChicangStockListCommon weiTuoChicangStockList) {

        return weiTuoChicangStockList.listView;
    }

    /**
     * Static bridge that lets code outside the class bind a row view with the private
     * setResultViews.
     */
    public static void setResultViewsFor(
            WeiTuoChicangStockListCommon weiTuoChicangStockList, View itemView,
            ChicangCommonStockFieldValues stockFieldValues) {
        weiTuoChicangStockList.setResultViews(itemView, stockFieldValues);
    }

    public static void showDialogFor(
            WeiTuoChicangStockListCommon weiTuoChicangStockList, String title,
            String info) {
        weiTuoChicangStockList.showDialog(title, info);
    }

    public static ChicangStockListAdapter2 getAdapter(
            WeiTuoChicangStockListCommon weiTuoChicangStockList) {
        return weiTuoChicangStockList.adapter;

    }

    /**
     * Returns the live datas list, which is null until the first query reply arrives.
     */
    public static List getItemDatas(
            WeiTuoChicangStockListCommon weiTuoChicangStockList) {
        return weiTuoChicangStockList.datas;

    }

    public static int[] getColumnIds(
            WeiTuoChicangStockListCommon weiTuoChicangStockList) {
        return weiTuoChicangStockList.columnIds;

    }


    public WeiTuoChicangStockListCommon(Context context) {
        super(context);
    }

    public WeiTuoChicangStockListCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoChicangStockListCommon(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True once receive has run for any packet, whether it was a query reply, an error record or
     * one that threw while being handled.
     */
    public boolean isReceiveDataSuccess() {
        return receiveDataSuccess;
    }

    /**
     * Currency code sent as the value of control 2172, but only when currencySetting is 10000.
     * setCurrency refreshes at once.
     */
    private String currency = "R";
    /**
     * Holdings query function id; initView replaces it with 20514 when currencySetting is 10000.
     */
    private int functionId = 1808;
    /**
     * Stays -1 until initView registers this view, and stays -1 if registration throws, so
     * requests sent before inflation or after a failed registration carry -1.
     */
    private int requestId = -1;
    /**
     * Created when the view is constructed and bound to that thread's looper. Query replies are
     * posted through it, so parsing runs there rather than inside receive.
     */
    private Handler handler = new Handler();
    /**
     * When true, taps notify the select listeners instead of dispatching an action, and error
     * records other than code 3000 are not shown.
     */
    private boolean inTransaction = false;

    /**
     * Set by changeToXinYongChicangList. request checks it before xinSanBanMode, so it wins if
     * both are set.
     */
    private boolean xinYongMode = false;
    private boolean xinSanBanMode = false;

    private WindowManager windowManager = null;
    private DisplayMetrics displayMetrics = null;
    /**
     * Ids used as the first two request arguments when xinSanBanMode is set. Both stay 0 until
     * changeToXinSanBanChicangList supplies them.
     */
    private int xinSanBanFirst = 0;
    private int xinSanBanSecond = 0;

    /**
     * Child views can only be looked up once inflation has finished, which is why initView runs
     * here.
     */
    @Override
    protected void onFinishInflate() {
        initView();
        super.onFinishInflate();
    }

    private boolean receiveDataSuccess;// 是否已收到过数据
    /**
     * Read from the config key currency_chichang. The value 10000 switches both the function id
     * and the request text to per-currency querying; any other value uses the default query.
     */
    private int currencySetting = 0;

    public String getCurrency() {
        return currency;
    }

    /**
     * Refreshes immediately, so calling this before inflation sends with requestId -1 and the
     * default function id.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
        requestByRefresh();
    }

    /**
     * 初始化页面上的资源
     */
    private void initView() {
        // The config is read before the function id is chosen, because the id depends on it.
        currencySetting = AppContext.getConfigStore().getInt(
                "currency_chichang", 0);
        if (currencySetting == 10000) { // 按币种查询持仓时使用另一功能号
            functionId = 20514;
        }
        listView = (ListView) findViewById(R.id.stockcodelist);
        // The adapter is created only once, so a second inflation reuses it.
        if (adapter == null) {
            adapter = new ChicangStockListAdapter2(this, null);
        }
        // The list view may be absent from the layout; then no adapter is bound and taps never
        // reach onItemClick.
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }

        // Registration must come before any request, because the id it returns is what request and
        // requestByRefresh send.
        try {
            requestId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }

        // 创建DisplayMetrics对象
        displayMetrics = new DisplayMetrics();

        // Screen metrics are captured once here. setResultViews later uses half of widthPixels as
        // the width budget for each pair of columns.
        Context context = getContext().getApplicationContext();
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public void receive(ResponseBase dataPacket) {
        try {
            if (dataPacket instanceof QueryResponse) {
                QueryResponse data = (QueryResponse) dataPacket;
                // datas is created here, before the refresh task is posted, because fillItems
                // clears and fills it without a null check.
                if (datas == null) {
                    datas = new ArrayList();
                }

                // With no column ids nothing could be parsed, so no refresh task is queued.
                if (columnIds != null && columnIds.length > 0) {
                    handler.post(new ChicangRefreshTask(this, data));
                }


            } else if (dataPacket instanceof DataRecord) {
                DataRecord record = (DataRecord) dataPacket;
                String title = record.getTitle();
                String desc = record.getContent();
                int function = record.getCode();
                if (function == 3000) {// 使用本地的提示信息
                    title = getResources().getString(R.string.system_info);
                    desc = getResources().getString(R.string.weituo_login_out);
                }
                // Code 3000 always opens a dialog, even in transaction mode or after data has
                // arrived. Other codes open one only outside transaction mode and before any
                // packet has been received.
                if (function == 3000) {
                    post(new ChicangPairCallTask(this, title, desc));
                } else if (!inTransaction && !receiveDataSuccess) {
                    post(new ChicangPairCallTaskSecond(this, title, desc));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try, so a packet that fails while being handled still counts as
        // received.
        receiveDataSuccess = true;

    }

    /**
     * 解析数据包
     */
    private int fillItems(QueryResponse dataPacket) {
        // Each reply row becomes one ChicangCommonStockFieldValues holding every column's text and
        // one colour shared by the whole row. The row is appended to datas, and the row count is
        // returned.
        int rowCount = dataPacket.getRowCount();
        // An empty reply keeps the previous rows instead of clearing the list.
        if (rowCount > 0)
            datas.clear();
        for (int i = 0; i < rowCount; i++) {
            ChicangCommonStockFieldValues stockFieldValues = new ChicangCommonStockFieldValues(
                    this);
            boolean updown = false;
            for (int j = 0; j < columnIds.length; j++) {
                try {
                    // The colour comes from the column at index 2, not from column j. A value that
                    // parses to zero or more gives red; a negative value, empty text, a missing
                    // column or unparsable text gives green. For example "-1.25" gives green,
                    // while "0" and "3.40" give red.
                    String vonvertStr = dataPacket.getColumnData(columnIds[2])[i];
                    if (vonvertStr != null && !"".equals(vonvertStr)) {
                        Double convertDouble = Double.parseDouble(vonvertStr);
                        if (convertDouble >= 0) {
                            updown = true;
                        }
                    }

                } catch (Exception e) {
                }

                String value = null;
                String[] values = dataPacket.getColumnData(columnIds[j]);
                // A missing or empty column stores null for that id, while a present column with a
                // null cell stores an empty string.
                if (values != null && values.length > 0) {
                    value = values[i];
                    if (value == null) {
                        value = "";
                    }
                }
                int color = !updown ? Color.GREEN : Color.RED;
                stockFieldValues.setValue(columnIds[j], value, color);
            }
            datas.add(stockFieldValues);
        }

        return rowCount;
    }

    /**
     * Builds a one-button alert whose title gets a colon appended. Both its click and dismiss
     * listeners are bound to this view.
     */
    private void showDialog(String title, String info) {
        String sure = getResources().getString(R.string.label_ok_key);
        Dialog dlg = new AlertDialog.Builder(getContext()).setTitle(title + ":")
                .setMessage(info).setPositiveButton(sure,
                        new ChicangDialogClickListener(this)).create();
        dlg.setOnDismissListener(new ChicangDialogDismissListener(this));
        dlg.show();
    }

    /**
     * 请求查询持仓股票列表
     */
    @Override
    public void request() {
        // Sends the holdings query through sendTextCommand. Modes are checked in the order credit,
        // xinSanBan, then default, and only the default branch uses functionId.
        if (xinYongMode) {
            AppContext.sendTextCommand(2605, 2010, requestId, "");
        } else if (xinSanBanMode) {
            AppContext.sendTextCommand(xinSanBanFirst, xinSanBanSecond,
                    requestId, "");
        } else {
            // Example: with currencySetting 10000 and currency R, the text is ctrlcount=1,
            // ctrlid_0=2172 and ctrlvalue_0=R on three lines. Other settings send null text.
            if (currencySetting == 10000) {
                AppContext.sendTextCommand(2605, functionId, requestId, "ctrlcount=1\nctrlid_0=2172\nctrlvalue_0=" + getCurrency());
            } else {
                AppContext.sendTextCommand(2605, functionId, requestId, null);
            }
        }

    }

    /**
     * 下拉请求查询持仓股票列表
     */
    public void requestByRefresh() {
        // Takes the same branches with the same arguments as request, but sends through
        // sendRequest instead of sendTextCommand. setCurrency uses this path.
        if (xinYongMode) {
            AppContext.sendRequest(2605, 2010, requestId, "");
        } else if (xinSanBanMode) {
            AppContext.sendRequest(xinSanBanFirst, xinSanBanSecond,
                    requestId, "");
        } else {
            if (currencySetting == 10000) {
                AppContext.sendRequest(2605, functionId, requestId, "ctrlcount=1\nctrlid_0=2172\nctrlvalue_0=" + getCurrency());
            } else {
                AppContext.sendRequest(2605, functionId, requestId, null);
            }

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Ignores the message and always returns 0.
     */
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {
        // Pairs with the RequestRegistry.register call in initView.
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

    /**
     * 设置是否为选择股票交易模式
     *
     * @param InTransaction
     */
    public void setInTransaction(boolean InTransaction) {
        // Read on every tap and on every error record, so it takes effect from the next event.
        this.inTransaction = InTransaction;
    }

    /**
     * Created lazily by addItemClickStockSelectListner and holds StockSelectListener2 objects.
     * Duplicates are allowed, so a listener added twice is notified twice.
     */
    private ArrayList itemClickListeners;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the tapped row in datas by position, so datas must line up with what the list
        // shows. The code comes from column index 0, the name from index 8 and the amount from
        // index 5.
        ChicangCommonStockFieldValues dataItem = (ChicangCommonStockFieldValues) datas.get(position);
        String code = dataItem.getValue(columnIds[0]);
        String name = dataItem.getValue(columnIds[8]);
        String amount = dataItem.getValue(columnIds[5]);
        if (inTransaction) {
            // In transaction mode the row is offered to each listener as a ClickHandler, labelled
            // with the amount when there is one.
            ClickHandler item = new ClickHandler(code, name);
            if (amount != null) {
                item.label = amount;
            }
            if (itemClickListeners != null && itemClickListeners.size() > 0) {
                for (Object listener : itemClickListeners) {
                    ((StockSelectListener2) listener)
                            .notifySelectStock(item);
                }
            }
        } else {
            // Outside transaction mode, an ActionRequestPacket carrying a ModeItem with the row's
            // code and name is dispatched through AppContext.
            ActionRequestPacket request = new ActionRequestPacket(
                    1, 2607, (byte) 1,
                    0);
            ModeItem stockItem = new ModeItem(code, name);
            stockItem.setOffset(2607, 2604);

            request
                    .setParam(new RuntimeParam(
                            21, stockItem));
            AppContext.dispatchEvent(request);
        }
    }

    /**
     * Searches datas in order, comparing the argument with each row's value at columnIds[8].
     * Returns the index 5 value of the first match, or null when datas or the argument is null or
     * nothing matches.
     */
    public String queryWTAmount(String stockCode) {
        if (datas != null && stockCode != null) {
            for (int i = 0; i < datas.size(); i++) {
                ChicangCommonStockFieldValues dataItem = (ChicangCommonStockFieldValues) datas.get(i);
                String stockCodeLocal = dataItem.getValue(columnIds[8]);
                if (stockCode.equals((stockCodeLocal))) {
                    String amount = dataItem.getValue(columnIds[5]);
                    return amount;
                }
            }
        }
        return null;
    }


    /**
     * Binds one row into the views result0 to result7, setting each text and the row colour stored
     * by fillItems, then shrinks the text of column pairs that overflow.
     */
    private void setResultViews(View view,
                                ChicangCommonStockFieldValues stockFieldValues) {
        if (columnIds == null || columnIds.length <= 0 || stockFieldValues == null) {
            return;
        }
        // Only the first eight ids are shown; the ninth, index 8, is used for taps and lookups but
        // is not displayed by this method.
        int columnLen = columnIds.length - 1;
        TextView r0 = null, r1 = null, r2 = null, r3 = null, r4 = null, r5 = null, r6 = null, r7 = null;
        String r0Str = null, r2Str = null, r4Str = null, r6Str = null;
        String r1Str = null, r3Str = null, r5Str = null, r7Str = null;
        // Each step handles one view. A view missing from the layout is not updated, but its
        // string is still kept for size fitting.
        for (int i = 0; i < columnLen; i++) {
            int color;
            switch (i) {
                case 0:
                    r0 = (TextView) view
                            .findViewById(R.id.result0);
                    r0Str = stockFieldValues.getValue(columnIds[i]);
                    r0Str = r0Str == null ? "" : r0Str;
                    color = stockFieldValues.getIntValue(columnIds[i]);
                    if (r0 != null) {
                        r0.setText(r0Str);
                        r0.setTextColor(color);
                    }

                    break;
                case 1:
                    r1 = (TextView) view
                            .findViewById(R.id.result1);
                    r1Str = stockFieldValues.getValue(columnIds[i]);
                    r1Str = r1Str == null ? "" : r1Str;
                    color = stockFieldValues.getIntValue(columnIds[i]);
                    if (r1 != null) {
                        r1.setText(r1Str);
                        r1.setTextColor(color);
                    }

                    break;
                case 2:
                    r2 = (TextView) view
                            .findViewById(R.id.result2);
                    r2Str = stockFieldValues.getValue(columnIds[i]);
                    r2Str = r2Str == null ? "" : r2Str;
                    color = stockFieldValues.getIntValue(columnIds[i]);
                    if (r2 != null) {
                        r2.setText(r2Str);
                        r2.setTextColor(color);
                    }

                    break;
                case 3:
                    r3 = (TextView) view
                            .findViewById(R.id.result3);
                    r3Str = stockFieldValues.getValue(columnIds[i]);
                    // The index 3 value is shown as a percentage: "2.5" becomes "2.5%", "2.5%" is
                    // left as it is, and a null value becomes empty text.
                    r3Str = r3Str == null ? "" : (r3Str.endsWith("%") ? r3Str
                            : r3Str + "%");
                    color = stockFieldValues.getIntValue(columnIds[i]);
                    if (r3 != null) {
                        r3.setText(r3Str);
                        r3.setTextColor(color);
                    }

                    break;
                case 4:
                    r4 = (TextView) view
                            .findViewById(R.id.result4);
                    r4Str = stockFieldValues.getValue(columnIds[i]);
                    r4Str = r4Str == null ? "" : r4Str;
                    color = stockFieldValues.getIntValue(columnIds[i]);
                    if (r4 != null) {
                        r4.setText(r4Str);
                        r4.setTextColor(color);
                    }
                    break;
                case 5:
                    r5 = (TextView) view
                            .findViewById(R.id.result5);
                    r5Str = stockFieldValues.getValue(columnIds[i]);
                    r5Str = r5Str == null ? "" : r5Str;
                    color = stockFieldValues.getIntValue(columnIds[i]);
                    if (r5 != null) {
                        r5.setText(r5Str);
                        r5.setTextColor(color);
                    }

                    break;
                case 6:
                    r6 = (TextView) view
                            .findViewById(R.id.result6);
                    r6Str = stockFieldValues.getValue(columnIds[i]);
                    r6Str = r6Str == null ? "" : r6Str;
                    color = stockFieldValues.getIntValue(columnIds[i]);

                    if (r6 != null) {
                        r6.setText(r6Str);
                        r6.setTextColor(color);
                    }

                    break;
                case 7:
                    r7 = (TextView) view
                            .findViewById(R.id.result7);
                    r7Str = stockFieldValues.getValue(columnIds[i]);
                    r7Str = r7Str == null ? "" : r7Str;
                    color = stockFieldValues.getIntValue(columnIds[i]);
                    if (r7 != null) {
                        r7.setText(r7Str);
                        r7.setTextColor(color);
                    }

                    break;

                default:
                    break;
            }
        }
        // Every pair starts from result0's current text size. The width budget is half the screen
        // width, or 0 if metrics were never captured.
        float size = r0.getTextSize();
        float textWidth = 0;
        if (displayMetrics != null) {
            textWidth = displayMetrics.widthPixels * 1.0f / 2;
        }
        Logger.debug("WeiTuoChicangStockList", "textDisplayWidth=" + textWidth);

        // Columns are fitted in the pairs 0 and 2, 1 and 3, 4 and 6, and 5 and 7, and each pair
        // shrinks independently.
        fitTextSize(r0, r2, r0Str, r2Str, size, textWidth);
        fitTextSize(r1, r3, r1Str, r3Str, size, textWidth);
        fitTextSize(r4, r6, r4Str, r6Str, size, textWidth);
        fitTextSize(r5, r7, r5Str, r7Str, size, textWidth);


    }


    public void addItemClickStockSelectListner(
            StockSelectListener2 itemClickListener) {
        if (itemClickListeners == null) {
            itemClickListeners = new ArrayList();
        }
        // Adds without checking for an existing entry.
        itemClickListeners.add(itemClickListener);
    }

    public void removeItemClickStockSelectListner(
            StockSelectListener2 itemClickListener) {
        // Removes one occurrence and does nothing when no listener was ever added.
        if (itemClickListeners != null) {
            itemClickListeners.remove(itemClickListener);
        }

    }

    /**
     * Sets a default measured size from the suggested minimums and the specs, then lets
     * RelativeLayout measure. Any exception is printed and swallowed, so it does not leave this
     * method.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
                    widthMeasureSpec), getDefaultSize(
                    getSuggestedMinimumHeight(), heightMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the measuring of each child in the same catch-and-print handling.
     */
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec,
                                int parentHeightMeasureSpec) {
        try {
            super.measureChild(child, parentWidthMeasureSpec,
                    parentHeightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches requests to the credit query; nothing in this class sets the flag back to false.
     */
    public void changeToXinYongChicangList() {
        xinYongMode = true;
    }

    /**
     * Switches requests to the given pair of ids, unless credit mode is also set, which request
     * checks first.
     */
    public void changeToXinSanBanChicangList(int first, int second) {
        xinSanBanMode = true;
        xinSanBanFirst = first;
        xinSanBanSecond = second;
    }

    /**
     * Returns the field itself, so callers see rows that fillItems adds later, or null before the
     * first reply.
     */
    public List getLIstDatas() {
        return datas;
    }



    /**
     * Returns the width of the text drawn with the view's own paint, plus its left and right
     * padding. A missing view counts as 0.
     */
    private float measureTextWidth(TextView tv, String text) {
        if (tv == null) {
            return 0;
        }
        TextPaint paint = tv.getPaint();
        return paint.measureText(text) + (tv.getPaddingLeft() + tv.getPaddingRight());
    }

    // 两列文字总宽度超出可用宽度时，逐步缩小字号
    private void fitTextSize(TextView tv1, TextView tv2, String text1, String text2, float size, float maxWidth) {
        // Shrinks one step at a time: both texts are measured at the current size, and the method
        // recurses until their combined width plus a 5 pixel margin is below maxWidth. Example:
        // with maxWidth 540, widths of 300 and 250 plus the margin give 555, which is at least
        // 540, so both views drop one size unit and are measured again.
        Logger.debug("WeiTuoChicangStockList", "getSuitableTextSize: TextView size=" + size);
        float tv1Width = measureTextWidth(tv1, text1);
        Logger.debug("WeiTuoChicangStockList", "TextView1 width=" + tv1Width);
        float tv2Width = measureTextWidth(tv2, text2);
        Logger.debug("WeiTuoChicangStockList", "TextView2 width=" + tv2Width);
        float textActualWidth = tv1Width + tv2Width;
        Logger.debug("WeiTuoChicangStockList", "textActualWidth=" + textActualWidth);
        // Because the margin is included, an exact fit still shrinks: 270 + 265 + 5 = 540 equals a
        // maxWidth of 540 and triggers another step.
        if (textActualWidth + 5 >= maxWidth) {
            size = size - 1;
            tv1.setTextSize(size);
            tv2.setTextSize(size);
            // Each step measures again with the new size set on both views, so the recursion stops
            // once the pair fits.
            fitTextSize(tv1, tv2, text1, text2, size, maxWidth);
        }
    }


}
