/*
 * Shows a stock's quote header, a star rating and pushed notices. request() registers the view and
 * sends the stock code from the ClickHandler set in parseRuntimeParam. receive() turns a
 * QueryResponse into per-column text and colour arrays and posts them as an
 * HGTStockHeadlineUpdateTask; a DataRecord goes to HGTStockHandler as message 0. fillPrices writes
 * the columns, feeds a StarLine from its numeric text, and stores the latest price and signed
 * percent change in the user session cache under the stock name. The state field defers resets
 * made in the background until onForeground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.HGTStockHandler;
import com.evtanix.optimize.HGTStockHeadlineUpdateTask;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MenuData;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PriceDialogListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowPriceDialogHost;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.CustomToast;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HGTStockHeadline extends LinearLayout implements View.OnClickListener, ShowPriceDialogHost,
        PageLifecycleListener, DataReceiver {

    /**
     * Seven view ids paired by index with the seven fieldCodes; a StarLine at any position
     * receives the parsed value as a star count instead of text.
     */
    private final int[] columnIds = new int[] { R.id.col_0, R.id.col_1, R.id.col_2, R.id.col_6, R.id.col_7,R.id.col_8,R.id.col_9};
    private static final int[] fieldCodes = new int[] { 10, 34318,
            34315, 13, 34312, 8,
            9 };

    /**
     * Caption labels recoloured by updateTextColors; each id is cast to TextView, so each must be
     * one in the layout.
     */
    private int[] colorIds = new int[] { R.id.chengjiao, R.id.huanshou, R.id.zuigao, R.id.zuidi };

    private ClickHandler stockInfo;

    /**
     * 1 in the foreground, 3 in the background, 2 in the background with a reset pending for
     * onForeground; 0 before any lifecycle call.
     */
    private int state;

    /**
     * Last id handed out by RequestRegistry; if registration throws, the previous id (0 at first)
     * is sent again.
     */
    private int requestId;

    public HGTStockHeadline(Context context) {
        super(context);
    }

    public HGTStockHeadline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getRequestId() {
        try {
            this.requestId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    public void receive(ResponseBase data) {
        if (data instanceof QueryResponse) {
            QueryResponse listData = (QueryResponse) data;
            String[][] texts = new String[fieldCodes.length][];
            int values[][] = new int[fieldCodes.length][];
            for (int i = 0, length = fieldCodes.length; i < length; i++) {
                if (fieldCodes[i] == 4) {
                    texts[i] = new String[1];
                    Object extra;
                    if ((extra = listData.getExtraData(fieldCodes[i])) != null) {
                        texts[i][0] = extra.toString();
                    }
                    values[i] = new int[1];
                    values[i][0] = -1;
                } else {
                    texts[i] = listData.getColumnData(fieldCodes[i]);
                    values[i] = listData.getColumnColors(fieldCodes[i]);
                }
            }
            // post() runs the column update on the UI thread.
            post(new HGTStockHeadlineUpdateTask(this, texts, values));
            Logger.logSpeed(2205, 1260, data.getTotal(), 10,
                    "COMPONENT_SHOW_ENTILY");
        } else if (data instanceof DataRecord) {
            // Notices take a separate path through the Handler, with what set to 0 and the record
            // as obj, instead of View.post.
            Message message = new Message();
            message.what = 0;
            message.obj = data;
            handler.sendMessage(message);
        }
    }

    public static void dispatchNotice(
            HGTStockHeadline owner, DataRecord record) {
        owner.showNotice(record);
    }

    public static void dispatchPrices(HGTStockHeadline owner, String[][] newPrices, int[][] priceColors) {
        owner.fillPrices(newPrices, priceColors);
    }

    private void fillPrices(String[][] newPrices, int[][] priceColors) {
        // 记录当前的最新价和涨幅
        String[] sharedValues = new String[2];
        // sharedValues slot 0 takes column 0's text and slot 1 column 2's signed text; the loop
        // runs in index order, so slot 0 is set before the cache write at i == 2.
        for (int i = 0, length = fieldCodes.length; i < length; i++) {
            View targetView = findViewById(columnIds[i]);
            if (targetView instanceof StarLine) {
                StarLine starLine = (StarLine) targetView;
                // Failures here, such as parsing "--" after resetPrices or no stockInfo yet, are
                // swallowed before setStarCount runs, so the star line keeps its last count.
                try {
                    starLine.setStarCount(Integer.parseInt(newPrices[i][0]), this.stockInfo.name);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
            } else if (targetView instanceof TextView) {
                // 设置行情为空时，不显示
                if (newPrices[i] != null && newPrices[i].length > 0 && priceColors[i] != null
                        && priceColors[i].length > 0) {
                    // A null first text still reaches setText and the shared slot; only the sign
                    // handling below requires it to be non-null.
                    TextView labelView = (TextView) targetView;
                    labelView.setText(newPrices[i][0]);
                    labelView.setTextColor(StringUtils.getColor(priceColors[i][0], getContext()));
                    StringBuffer prefix = new StringBuffer();
                    if (i == 0) {
                        sharedValues[0] = newPrices[i][0];
                    }
                    // 2是涨幅 1是涨跌
                    if ((i == 2 || i == 1) && newPrices[i][0] != null) {
                        String text;
                        // 如果有"-"标识，他就是负数，就不需要加 "+"
                        if (newPrices[i][0].indexOf("-") >= 0) {
                            text = newPrices[i][0];
                            labelView.setText(text);
                        } else {
                            // For example "2.15%" gets getPrefix's result in front of it.
                            text = StringUtils.getPrefix(newPrices[i][0], prefix) + newPrices[i][0];
                            labelView.setText(text);
                        }
                        // 两个信息共享下
                        if (i == 2 && this.stockInfo != null) {
                            // The cached value is the two-element array {latest price, signed
                            // percent}; after resetPrices it is {"--", "--"}. It is written only
                            // when a stock is set.
                            sharedValues[1] = text;
                            AppContext.getUserSession().getCache().put(stockInfo.name, sharedValues);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends nothing without a ClickHandler with a non-empty name; the parameter string is
     * "\r\nstockcode=" followed by that name.
     */
    public void request() {
        if (stockInfo != null) {
            String stockcode = stockInfo.name;
            if (stockcode != null && !("".equals(stockcode))) {
                StringBuffer paramBuf = new StringBuffer();
                paramBuf.append("\r\n");
                paramBuf.append("stockcode");
                paramBuf.append("=");
                paramBuf.append(stockcode);
                AppContext.sendRequest(2205, 1269,
                        getRequestId(), paramBuf.toString());
            }
        }
    }

    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String strMsgType) {
        return 0;
    }

    public void onBackground() {
        // Only the state changes here; nothing is unregistered, but later clears are deferred.
        state = 3;
    }

    /**
     * A reset deferred in the background runs first; theme colours and background are read again
     * on each return to the foreground.
     */
    public void onForeground() {
        if (state == 2) {
            resetPrices();
        }
        state = 1;
        updateTextColors();
        setBackgroundResource(ThemeManager.getDrawableResource(getContext(),R.drawable.stockprice_head));
    }
    
    private void updateTextColors() {
    	int color = ThemeManager.getColorValue(getContext(),R.color.text_dark_color);
    	for( int i=0;i<colorIds.length;i++ ){
    		TextView text = (TextView)findViewById(colorIds[i]);
    		text.setTextColor(color);
    	}
    }

    public void onRemove() {
        RequestRegistry.unregister(this);
    }

    /**
     * Forces state 1 so clear() resets at once, then restores the old state; from state 3 the
     * prices reset now and the state stays 3 instead of becoming 2.
     */
    public void onActivity() {
        int preState = state;
        state = 1;
        clear();
        state = preState;
    }

    public void lock() {

    }

    public void unlock() {

    }

    /**
     * Type 30 carries a MenuData whose id 6016 shows the price dialog; other types supplying a
     * ClickHandler set the current stock. Clicks are already bound in onFinishInflate, so no
     * binding happens here.
     */
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null) {
            if (param.getType() == 30) {
                MenuData menuData = (MenuData) param.getValue();
                if (menuData.getId() == 6016) {
                    showPriceDialog();
                }
            } else {
                Object value = param.getValue();
                if (value instanceof ClickHandler) {
                    stockInfo = (ClickHandler) value;
                }
            }
        }
    }

    /**
     * 显示价格列表
     * 
     */
    private void showPriceDialog() {
        // Does nothing until setShowPriceDialogListener has supplied a listener.
        if (this.priceDialogListener != null) {
            priceDialogListener.showPriceDialog(stockInfo);
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view is its own click listener; onClick reacts only when the clicked view is this
        // one.
        setOnClickListener(this);
    }

    /**
     * Created during construction, right after the LinearLayout constructor returns.
     */
    private Handler handler = new HGTStockHandler(this);

    /**
     * Resets at once in the foreground; in the background it only sets state 2, and onForeground
     * performs the reset.
     */
    public void clear() {
        if (state == 1) {
            resetPrices();
        } else if (state == 3) {
            state = 2;
        }
    }

    /**
     * 重置行情显示区域
     * 
     */
    private void resetPrices() {
        // Every column gets "--" with colour code -1, which fillPrices writes into every TextView;
        // a StarLine column fails to parse "--" and keeps its count.
        String[][] prices = new String[fieldCodes.length][1];
        int[][] priceColors = new int[fieldCodes.length][1];
        for (int i = 0, length = fieldCodes.length; i < length; i++) {
            prices[i][0] = "--";
            priceColors[i][0] = -1;
        }
        fillPrices(prices, priceColors);
    }

    public void onClick(View v) {
        if (v == this) {
            showPriceDialog();
        }
    }

    /**
     * 获取微信传递的数据
     * 
     */
    public String getWeiXinData() {
        // Reads what the labels show now, in the order latest price, percent change, change
        // amount; after a reset each value is "--".
        StringBuffer sb = new StringBuffer();
        // 最新价
        View targetView = findViewById(columnIds[0]);
        if (targetView instanceof TextView) {
            TextView labelView = (TextView) targetView;
            sb.append("最新价").append("  ").append(labelView.getText());
        }
        // 涨跌幅
        targetView = findViewById(columnIds[2]);
        if (targetView instanceof TextView) {
            TextView labelView = (TextView) targetView;
            sb.append("\n涨跌幅").append("  ").append(labelView.getText());
        }
        // 涨跌额
        targetView = findViewById(columnIds[1]);
        if (targetView instanceof TextView) {
            TextView labelView = (TextView) targetView;
            sb.append("\n涨跌额").append("  ").append(labelView.getText());
        }
        return sb.toString();
    }

    private PriceDialogListener priceDialogListener = null;

    /**
     * @see com.evtanix.optimize.ShowPriceDialogHost#setShowPriceDialogListener(PriceDialogListener)
     */
    public void setShowPriceDialogListener(PriceDialogListener listener) {
        this.priceDialogListener = listener;
    }
    
    /**
     * Null or empty content is ignored: no toast is shown and no speed log is written.
     */
    private void showNotice(DataRecord record) {
        
        String message = record.getContent();
        if (message != null && message.length() > 0) {
            // Toast duration 4000 and flag 4 are passed through to CustomToast unchanged.
            CustomToast.makeText(getContext(), message,
                    4000, 4).show();
            Logger.logSpeed(2205,
                    1260, record
                            .getTotal(), 10, "COMPONENT_SHOW_ENTILY");
        }
    }

}
