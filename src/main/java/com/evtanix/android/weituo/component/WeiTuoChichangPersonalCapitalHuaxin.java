/*
 * Shows account capital figures (total assets, profit or loss, market value, withdrawable and
 * available funds) on swipeable pages: one page when the config value is_only_renminbi equals
 * 10000, three otherwise. Inflation builds the pages, hands them to a HuaxinChicangViewAdapter
 * that reads pageViews directly, and registers this view under pageKey. Page selection and request
 * send a query with the current page's id and parameter. receive stores each QueryResponse in
 * pageData at currentPage and posts a table update to the UI thread. On foreground it also
 * dispatches any stock call pending in the runtime registry, then clears it.
 */
package com.evtanix.android.weituo.component;

import com.evtanix.optimize.ActionRequestPacket;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.DateSetter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.HuaxinFixedClickListener;
import com.evtanix.optimize.HuaxinQueryClickListener;
import com.evtanix.optimize.HuaxinSetDateTask;
import com.evtanix.optimize.HuaxinTableUpdateTask;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ModeItem;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiTuoChichangPersonalCapitalHuaxin extends RelativeLayout implements ViewPager.OnPageChangeListener,
        PageLifecycleListener, DataReceiver {
    /**
     * Shared with HuaxinChicangViewAdapter, which reads it directly. Its order sets the currency
     * labels in initTheme (0 RMB, 1 USD, 2 HKD) and indexes pageData, requestIds and
     * requestParams.
     */
    ArrayList pageViews = new ArrayList();
    private ViewPager viewPager;
    private HuaxinChicangViewAdapter viewAdapter;
    private LinearLayout tipsLayout; // 小圆原点
    /**
     * Key returned by RequestRegistry.register in initViews and sent with every request; it keeps
     * its default 0 if registration throws. The updatePageData parameter of the same name is a
     * page index, not this key.
     */
    private int pageKey;
    /**
     * Set only through registerOnLister. When it is non-null, receive posts a HuaxinSetDateTask
     * with two account columns.
     */
    private DateSetter listener;

    /** 银证转账按钮打开的页面 */
    private int jumpPageId = 2621;

    public static int getJumpPageId(WeiTuoChichangPersonalCapitalHuaxin capital) {
        return capital.jumpPageId;
    }

    public static DateSetter getListener(WeiTuoChichangPersonalCapitalHuaxin capital) {
        return capital.listener;
    }

    /**
     * Delegates to applyItemValues; the static form takes the component explicitly, so code
     * holding only a reference can fill a page.
     */
    public static void setTableData(WeiTuoChichangPersonalCapitalHuaxin capital, View view, String[][] rowsData,
            int[][] rowsColor) {
        capital.applyItemValues(view, rowsData, rowsColor);
    }
    /**
     * Holds one slot per page, filled with null in initViews so that set(index) in updatePageData
     * works. A null slot means no response has arrived yet, and onPageSelected then requests data.
     */
    private ArrayList pageData = new ArrayList();
    /**
     * Index of the visible page. receive files responses under it, and updatePageIndicator
     * highlights the dot at it.
     */
    private int currentPage = 0;
    private int defaultRequestId = 2621;
    private int currentRequestId = requestIds[0]; // 当前页使用的 request id
    private String currentRequestParam = requestParams[0];
    /**
     * requestIds and requestParams are parallel by page index: page 1 sends 2628 with
     * reqctrl=2013. Both have three entries, matching the three-page layout.
     */
    private static final int[] requestIds = { 2605, 2628, 2629 };
    private static final String[] requestParams = { "reqctrl=2012", "reqctrl=2013", "reqctrl=2014" };

    /**
     * 每页数据用到的字段id
     */
    private static final int[] dataFieldIds = { 36628, 36629, 36625, 36626, 36623 };

    public WeiTuoChichangPersonalCapitalHuaxin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeiTuoChichangPersonalCapitalHuaxin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoChichangPersonalCapitalHuaxin(Context context) {
        super(context);
    }

    /**
     * Ignores null, so a listener once registered cannot be cleared through this method.
     */
    public void registerOnLister(DateSetter lister) {
        if (lister != null) {
            this.listener = lister;
        }
    }

    /**
     * Runs from onFinishInflate, so the children looked up by id already exist. It fills pageViews
     * and pageData before creating the adapter, because the adapter takes its count from
     * pageViews.
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.container);
        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);

        // The value 10000 selects the single-page layout; any other value, including the default
        // 0, selects three pages.
        int capitalcount = AppContext.getConfigStore().getInt("is_only_renminbi", 0);

        // All pages inflate the same item layout without a parent; in single-page mode only the
        // first one is used.
        LinearLayout linearLayout1 = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.component_weituo_chicang_personal_capital_item, null);
        LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.component_weituo_chicang_personal_capital_item, null);
        LinearLayout linearLayout3 = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.component_weituo_chicang_personal_capital_item, null);

        if (capitalcount == 10000) {
            tipsLayout.setVisibility(View.GONE);
            pageViews.add(linearLayout1);
            // Adds one null slot per page, so pageData has the same size as pageViews.
            for (int i = 0; i < pageViews.size(); i++) {
                pageData.add(null);
            }
            // The single page gets the cash-transfer variant, which relabels the button and hides
            // it for fewer broker ids than setupTransferButton does.
            setupCashTransferButton(linearLayout1);
        } else {
            pageViews.add(linearLayout1);
            pageViews.add(linearLayout2);
            pageViews.add(linearLayout3);
            for (int i = 0; i < pageViews.size(); i++) {
                pageData.add(null);
            }
            setupTransferButton(linearLayout1);
            setupTransferButton(linearLayout2);
            setupTransferButton(linearLayout3);
        }

        viewAdapter = new HuaxinChicangViewAdapter(this);
        viewPager.setAdapter(viewAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPage);

        try {
            // On RequestException the stack trace is only printed, and requestCurrentPageData
            // still sends the default pageKey 0.
            pageKey = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for every page in three-page mode. The qsid config value is read again through the app
     * frame's activity on each call; 166 or 301 hides the button, and any other value wires a
     * HuaxinQueryClickListener.
     */
    private void setupTransferButton(LinearLayout ll) {
        Button snTransferBtn = (Button) ll.findViewById(R.id.bank_transfer);
        String qsid = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity())
                .getConfigValue("qsid");
        // 根据不同券商 隐藏出入金按钮
        if ("166".equals(qsid) || "301".equals(qsid)) {
            snTransferBtn.setVisibility(View.GONE);
        } else {
            snTransferBtn.setOnClickListener(new HuaxinQueryClickListener(this));
        }
    }

    /**
     * Single-page counterpart of setupTransferButton: it hides the button only for qsid 166 and
     * wires a HuaxinFixedClickListener otherwise.
     */
    private void setupCashTransferButton(LinearLayout ll) {
        Button transferBtn = (Button) ll.findViewById(R.id.bank_transfer);
        transferBtn.setText("出入金");
        String qsid = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity())
                .getConfigValue("qsid");
        // 根据不同券商 隐藏出入金按钮
        if ("166".equals(qsid)) {
            transferBtn.setVisibility(View.GONE);
        } else {
            transferBtn.setOnClickListener(new HuaxinFixedClickListener(this));
        }
    }

    /**
     * Recolors every page and sets its currency label and icon according to its position. The
     * profit colour is taken from the stored response, so calling this after data has arrived
     * keeps red for gains and blue for losses. A non-numeric profit field is shown in blue.
     */
    public void initTheme() {
        int titleColor = ThemeManager.getColorValue(getContext(), R.color.text_light_color);
        int valueColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
        int lineColor = ThemeManager.getColorValue(getContext(), R.color.list_divide_color);
        for (int i = 0; i < pageViews.size(); i++) {
            View ll = (View) pageViews.get(i);
            LinearLayout llayout = (LinearLayout) ll.findViewById(R.id.main_layout);
            llayout.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
                    R.drawable.weituo_chicang_personal_capital_bg));

            // 币种icon
            ImageView flagImage = (ImageView) ll.findViewById(R.id.flag_image);
            // 币种 (人民币账户、港元账户、美元账户)
            TextView currency = (TextView) ll.findViewById(R.id.currency_text);
            currency.setTextColor(valueColor);

            // 总资产
            TextView txAssest_data = (TextView) ll.findViewById(R.id.totalasset_value);
            txAssest_data.setTextColor(valueColor);
            TextView txAssest = (TextView) ll.findViewById(R.id.totalasset);
            txAssest.setTextColor(titleColor);

            // 盈亏
            TextView txWorth_data = (TextView) ll.findViewById(R.id.totallosewin_value);
            // pageData holds the last QueryResponse for each page. A null slot, meaning no data
            // yet, leaves the profit value in the plain value colour.
            QueryResponse packet = (QueryResponse) pageData.get(i);
            if(packet!=null){
                String[] profitData = packet.getColumnData(dataFieldIds[1]);
                // A missing or empty profit column also falls back to the plain value colour.
                if (profitData == null || profitData.length == 0) {
                    txWorth_data.setTextColor(valueColor);
                } else {
                    String value = profitData[0];
                    // A null or empty first value leaves whatever colour the field already had.
                    if (value == null || "".equals(value)) {
                    } else {
                        Double d = null;
                        try {
                            d = Double.valueOf(Double.parseDouble(value));
                        } catch (NumberFormatException e) {
                            d = null;
                        }
                        // Zero counts as a gain: "0.00" parses to 0.0 and is shown in red.
                        if (d != null && d >= 0) {
                            txWorth_data.setTextColor(ThemeManager.getColorValue(getContext(),
                                    R.color.new_red));
                        } else {
                            txWorth_data.setTextColor(ThemeManager.getColorValue(getContext(),
                                    R.color.new_blue));
                        }
                    }
                }
            }else{
                txWorth_data.setTextColor(valueColor);
            }
            TextView txWorth = (TextView) ll.findViewById(R.id.totallosewin);
            txWorth.setTextColor(titleColor);

            // 总市值
            TextView txWorthTotl_data = (TextView) ll.findViewById(R.id.totalworth_value);
            txWorthTotl_data.setTextColor(valueColor);
            TextView txWorthTotl = (TextView) ll.findViewById(R.id.totalworth);
            txWorthTotl.setTextColor(titleColor);
            // 可取
            TextView txWorthCanget_data = (TextView) ll.findViewById(R.id.canget_value);
            txWorthCanget_data.setTextColor(valueColor);
            TextView txWorthCanget = (TextView) ll.findViewById(R.id.canget);
            txWorthCanget.setTextColor(titleColor);
            // 可用
            TextView txWorthCanUsed_data = (TextView) ll.findViewById(R.id.canuse_value);
            txWorthCanUsed_data.setTextColor(valueColor);
            TextView txWorthCanUsed = (TextView) ll.findViewById(R.id.canuse);
            txWorthCanUsed.setTextColor(titleColor);

            View vline = ll.findViewById(R.id.vline1);
            vline.setBackgroundColor(lineColor);
            View vline2 = ll.findViewById(R.id.vline2);
            vline2.setBackgroundColor(lineColor);
            View hline = ll.findViewById(R.id.hline);
            hline.setBackgroundColor(lineColor);

            Button transferBtn = (Button) ll.findViewById(R.id.bank_transfer);
            transferBtn.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
                    R.drawable.yyb_map_btn_background));

            // Labels follow page position, so in single-page mode only the RMB label and icon are
            // set.
            if (i == 0) {
                currency.setText("人民币账户");
                flagImage.setImageResource(R.drawable.jiaoyi_account_icon_rmb);
            } else if (i == 1) {
                currency.setText("美元账户");
                flagImage.setImageResource(R.drawable.jiaoyi_account_icon_usa);
            } else if (i == 2) {
                currency.setText("港币账户");
                flagImage.setImageResource(R.drawable.jiaoyi_account_icon_hk);
            }
        }
        // 更新页面指示器UI
        updatePageIndicator();
    }

    /**
     * Highlights the dot whose child index equals currentPage. It works on whatever children
     * tipsLayout already has; in single-page mode that layout is hidden.
     */
    private void updatePageIndicator() {
        int childCount = tipsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = tipsLayout.getChildAt(i);
            if (currentPage == i) {
                view.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
                        R.drawable.weituo_chicang_round_point_selected));
            } else {
                view.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
                        R.drawable.weituo_chicang_round_point_normal));
            }
        }
    }

    @Override
    public void receive(ResponseBase response) {
        // Only QueryResponse is handled. A DataRecord, or any other type, is accepted and ignored.
        if (response instanceof QueryResponse) {
            final QueryResponse packet = (QueryResponse) response;
            if (listener != null) {
                // Columns 36626 and 36627 are read only when a listener is registered, and the
                // task is posted only when both columns are present.
                final String[][] accountInfo = new String[][] { packet.getColumnData(36626),
                        packet.getColumnData(36627) };
                if (accountInfo[0] != null && accountInfo[1] != null) {
                    post(new HuaxinSetDateTask(this, accountInfo));
                }
            }
            // Stores and shows the response on whichever page is current when it arrives.
            updatePageData(packet, currentPage);
        } else if (response instanceof DataRecord) {

        }
    }

    private void updatePageData(final QueryResponse packet, final int pageKey) {
        // Drops null packets and out-of-range page indexes before anything is stored.
        if (packet == null || pageKey < 0 || pageKey >= pageViews.size()) {
            return;
        }
        // Stored before rendering, so initTheme and onPageSelected see the page as loaded.
        pageData.set(pageKey, packet);

        final View pageView = (View) pageViews.get(pageKey);
        if(pageView == null){
            return;
        }

        // Collects each field's values and colours in dataFieldIds order. The arrays go to a
        // HuaxinTableUpdateTask, which post queues on the view's UI thread.
        int length = dataFieldIds.length;
        final String[][] rowsData = new String[length][];
        final int[][] colorData = new int[length][];
        for (int i = 0; i < length; i++) {
            rowsData[i] = packet.getColumnData(dataFieldIds[i]);
            colorData[i] = packet.getColumnColors(dataFieldIds[i]);
        }
        post(new HuaxinTableUpdateTask(this, pageView, rowsData, colorData));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        // initViews runs before super.onFinishInflate, once the children from XML exist.
        initViews();
        super.onFinishInflate();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        TradeConfig dataMgr = UiDialogManager.getAppFrame().getRuntimeDataManager();
        // Standard mode means not simple mode; only then is the registry's callstate consulted,
        // and a null registry does nothing.
        boolean isStandard = !HexinApplication.getInstance().isSimpleMode();

        if (isStandard) {
            HashMap registry = dataMgr.getRegistry();

            if (registry != null) {
                String stockcode = (String) registry.get("stockcode");
                String stockname = (String) registry.get("stockname");
                String callState = (String) registry.get("callstate");

                // -1 is the value resetCallState writes, so a state that was already handled is
                // skipped here, as is any value other than 0, 1 or 2.
                if (callState == null || "".equals(callState) || "-1".equals(callState)) {
                    return;
                } else if ("0".equals(callState)) {
                    // flagZ is saved before sending and matches the flag that the simple-mode
                    // branch reads when it resends.
                    dataMgr.setFlagZ(true);
                    sendStockCallRequest(true, stockname, stockcode);
                } else if ("1".equals(callState)) {
                    dataMgr.setFlagZ(false);
                    sendStockCallRequest(false, stockname, stockcode);
                } else if ("2".equals(callState)) {
                    // State 2 sends an empty name and code with offset 2683 and always resets.
                    // States 0 and 1 reset only when sendStockCallRequest receives a non-empty
                    // code and name.
                    ActionRequestPacket request = new ActionRequestPacket(1, 2607, (byte) 1, 0);
                    ModeItem item = new ModeItem("", "");
                    item.setOffset(2607, 2683);
                    request.setParam(new RuntimeParam(21, item));
                    AppContext.dispatchEvent(request);
                    resetCallState();
                }
            }
        } else {
            // Outside standard mode the last item is resent with the saved flag. The arguments are
            // passed as (code, name): the last item is stored as ClickHandler(name, code), so its
            // code field holds the stock name and its name field the stock code.
            if (dataMgr.getLastItem() != null) {
                ClickHandler item = dataMgr.getLastItem();
                sendStockCallRequest(dataMgr.isFlagZ(), item.code, item.name);
            }
        }
    }

    /**
     * Returns early if the name or code is null or empty, which leaves the pending registry state
     * in place. addMode selects offset 2682, otherwise 2604; both use 2607 as the first argument.
     */
    private void sendStockCallRequest(boolean addMode, String stockname, String stockcode) {
        if (stockcode == null || "".equals(stockcode) || stockname == null
                || "".equals(stockname)) {
            return;
        }

        ActionRequestPacket stockcallreq = new ActionRequestPacket(1, 2607, (byte) 1, 0);
        ModeItem mode = new ModeItem(stockname, stockcode);
        if (addMode) {
            mode.setOffset(2607, 2682);
        } else {
            mode.setOffset(2607, 2604);
        }
        stockcallreq.setParam(new RuntimeParam(21, mode));
        AppContext.dispatchEvent(stockcallreq);
        resetCallState();
    }

    /**
     * Writes -1 to callstate and empties stockcode and stockname, the values onForeground treats
     * as nothing pending. A null runtime manager or registry skips the reset.
     */
    private void resetCallState() {
        TradeConfig rt = UiDialogManager.getAppFrame().getRuntimeDataManager();
        if (rt != null) {
            HashMap registry = rt.getRegistry();
            if (registry != null) {
                registry.put("callstate", "-1");
                registry.put("stockcode", "");
                registry.put("stockname", "");
            }
        }
    }

    @Override
    public void onRemove() {
        Log.d("WeiTuoChichangPersonalCapital", "onForegroud onRemove");
        // Undoes the RequestRegistry.register call made in initViews.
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int currentIndex) {
        // currentIndex must stay below three, the length of requestIds and requestParams.
        currentPage = currentIndex;
        updatePageIndicator();
        // 设置request id
        currentRequestId = requestIds[currentPage];
        currentRequestParam = requestParams[currentPage];

        // 发送请求
        if (pageData.get(currentPage) == null) {
            requestCurrentPageData();
        }

    }

    /**
     * Sends with the id and parameter of the last selected page and with pageKey, the registry
     * key; 1807 is passed unchanged.
     */
    public void requestCurrentPageData() {
        AppContext.sendRequest(currentRequestId, 1807,
                pageKey, currentRequestParam);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void request() {
        // Loads only the current page; the other pages are fetched when they are first selected.
        requestCurrentPageData();
    }

    /**
     * Writes the first value of each row into the page's text fields by row index, in dataFieldIds
     * order. Rows that are null or empty are skipped, and nothing is written when rows_Color is
     * null or empty.
     */
    public void applyItemValues(View ll, String[][] rows_Data, int[][] rows_Color) {
        TextView totalassets_value = (TextView) ll.findViewById(R.id.totalasset_value);
        TextView totallosewin_value = (TextView) ll.findViewById(R.id.totallosewin_value);
        TextView totalworth_value = (TextView) ll.findViewById(R.id.totalworth_value);
        TextView canget_value = (TextView) ll.findViewById(R.id.canget_value);
        TextView canuse_value = (TextView) ll.findViewById(R.id.canuse_value);

        int length = rows_Data.length;
        for (int index = 0; index < length; index++) {
            if(rows_Data[index] != null && rows_Data[index].length > 0){
                if (rows_Color != null && rows_Color.length > 0) {
                    if (index == 0) {
                        totalassets_value.setText(rows_Data[index][0]);
                    } else if (index == 1) {
                        // For profit, a null or empty value leaves the field unchanged. A value of
                        // 12.5 becomes "+12.5" in red, while -3 stays "-3" in blue, as does any
                        // value that fails to parse.
                        String value = rows_Data[index][0];
                        if (value == null || "".equals(value)) {
                            continue;
                        }
                        Double d = null;
                        try{
                            d =  Double.parseDouble(value);
                        }catch (NumberFormatException e){
                            d = null;
                        }
                        if (d != null && d >= 0) {
                            totallosewin_value.setText("+" + rows_Data[index][0]);
                            totallosewin_value.setTextColor(ThemeManager.getColorValue(getContext(),
                                    R.color.new_red));
                        } else {
                            totallosewin_value.setText(rows_Data[index][0]);
                            totallosewin_value.setTextColor(ThemeManager.getColorValue(getContext(),
                                    R.color.new_blue));
                        }
                    } else if (index == 2) {
                        // Row 2 goes to the available field and row 3 to market value, so row
                        // order differs from on-screen order.
                        canuse_value.setText(rows_Data[index][0]);
                    } else if (index == 3) {
                        totalworth_value.setText(rows_Data[index][0]);
                    } else if (index == 4) {
                        canget_value.setText(rows_Data[index][0]);
                    }
                }
            }
        }
    }

}
