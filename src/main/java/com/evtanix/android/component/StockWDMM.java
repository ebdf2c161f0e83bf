/*
 * Draws ten rows, five sell levels then five buy levels, each with a value in two right-aligned
 * columns. request sends the stock code through AppContext. receive fills one value and color
 * array per field id from a QueryResponse and triggers a redraw, and onDraw lays the rows out. A
 * small state field tracks the lifecycle: a clear while backgrounded is deferred, and the
 * placeholders are restored on return to the foreground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 五档买卖盘
 * 
 */
public class StockWDMM extends View implements PageLifecycleListener, DataReceiver {
    /** 字段 */
    private static final int[] fieldIds = new int[] { 156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26, 27, 28, 29, 150, 151, 154, 155 };
    /** 标签 */
    private static final String[] labels = new String[] { "卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5" };
    /** 值 */
    private String[][] values;
    /** 颜色 */
    private int[][] colors;
    /** 文本大小 */
    private float textSize;
    /** 状态 */
    private int state;
    /** 画笔 */
    private Paint paint;
    /** 股票信息 */
    private ClickHandler stockInfo;
    
    /**
     * 
     * StockWDMM
     * 
     * @param context
     */
    public StockWDMM(Context context) {
        super(context);
    }
    
    /**
     * 
     * StockWDMM
     * 
     * @param context
     * @param attrs
     */
    public StockWDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 
     * StockWDMM
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public StockWDMM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * 得到请求类型
     * 
     * @return
     */
    private int getRequestType() {
        // Registers this view on every call. If registration throws, the type stays 0 and the
        // caller still sends with it.
        int requestType = 0;
        try {
            requestType = RequestRegistry.register(this);
        }
        catch (RequestException e) {
            e.printStackTrace();
        }
        return requestType;
    }
    
    /**
     * 接收
     * 
     * @param resp
     */
    public void receive(ResponseBase resp) {
        if (resp instanceof QueryResponse) {
            QueryResponse response = (QueryResponse) resp;
            // Entry i comes from fieldIds[i], so the 20 ids give two entries per label row: the
            // even entry is the left column and the odd entry the right column.
            int length = fieldIds.length;
            if (values != null) {
                values = null;
            }
            if (colors != null) {
                colors = null;
            }
            values = new String[length][];
            colors = new int[length][];
            for (int i = 0; i < length; i++) {
                values[i] = response.getColumnData(fieldIds[i]);
                colors[i] = response.getColumnColors(fieldIds[i]);
            }
            // postInvalidate can be called off the UI thread, so a redraw is queued whichever
            // thread delivers the response.
            postInvalidate();
            //记录接收数据的统计
            Logger.logSpeed(2205, 1211, resp.getTotal(), 10, "COMPONENT_SHOW_ENTILY");
        }
    }
    
    /**
     * 请求
     */
    public void request() {
        if(getVisibility() == View.VISIBLE) {
            if (stockInfo != null) {
                // The name field of stockInfo is what gets sent as the stock code. A null
                // stockInfo, an empty name, or a view that is not visible sends nothing.
                String stockCode = stockInfo.name;
                if (stockCode != null && !"".equals(stockCode)) {
                    String str = "\r\nstockcode=" + stockCode;
                    AppContext.sendRequest(2205, 1269, getRequestType(), str);
                }
            }
        }
    }
    
    public void requestOnClickToVisible(){
      if(getVisibility() == View.VISIBLE) {
          if (stockInfo != null) {
              String stockCode = stockInfo.name;
              if (stockCode != null && !"".equals(stockCode)) {
                  String str = "\r\nstockcode=" + stockCode;
                  // Sends the same CRLF-prefixed payload twice, first as a text command and then
                  // as a request.
                  AppContext.sendTextCommand(2205, 1269, getRequestType(), str);
                  AppContext.sendRequest(2205, 1269, getRequestType(), str);
              }
          }
      }
    }
    
    /**
     * 删除请求
     */
    public void removeRequestStruct() {
        // Uses the same ids as request; clear calls it every time.
        AppContext.sendCommand(2205, 1269, getRequestType());
    }
    
    public void onPageFinishInflate() {
    }
    
    public int OnNotifyProcess(String pageType) {
        return 0;
    }
    
    public void onBackground() {
        state = 3;
    }
    
    public void onForeground() {
        // State 2 means clear ran while backgrounded, so the deferred placeholder reset happens
        // now.
        if (state == 2) {
            resetValues();
        }
        state = 1;
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.curve_bg));
    }
    
    public void onRemove() {
        RequestRegistry.unregister(this);
    }
    
    public void onActivity() {
        int preState = this.state;
        // Forcing state 1 makes clear reset the values at once. For example, from state 3 the
        // values become "--" and the state goes back to 3 rather than being marked 2.
        this.state = 1;
        clear();
        this.state = preState;
    }
    
    public void lock() {
    }
    
    public void unlock() {
    }
    
    /**
     * 解析运行参数
     * 
     * @param param
     */
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null) {
            Object obj = param.getValue();
            if (obj instanceof ClickHandler) {
                this.stockInfo = (ClickHandler) obj;
            }
        }
    }
    
    /**
     * 绘制五档买卖盘
     */
    protected void onDraw(Canvas canvas) {
        try {
            if (values == null || colors == null)
                return;
            final int paddingLeft = getPaddingLeft();
            final int paddingTop = getPaddingTop();
            final int paddingRight = getPaddingRight();
            final int paddingBottom = getPaddingBottom();
            int width = getWidth() - paddingLeft - paddingRight;
            int height = getHeight() - paddingTop - paddingBottom;
            
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                textSize = getResources().getDimension(R.dimen.stock_wd_mx_tj_textsize);
                paint.setTextSize(textSize);
            }
            
            int right = paddingLeft + width;
            
            // Two pixels less than the padded size. Rows are ractH split into ten lines, so a
            // ractH of 200 gives a lineHeight of 20.
            int ractV = width - 2;
            int ractH = height - 2;
            
            int startX = paddingLeft + 3;
            int startY = paddingTop + 3;
            
            int lineHeight = ractH / labels.length;
            if (values != null && values.length >= 2) {
                // For example, a ractV of 298 and a label width of 40 give (298-40-10)/2 = 124.
                // The left value is then right-aligned at x 174 and the right value at x 298.
                int contentWidth = (int) ((ractV - paint.measureText(labels[0]) - 10) / 2);
                // Centers the baseline in the first line using getTextHeight; each row then moves
                // it down by lineHeight.
                int textPointY = startY + (lineHeight + getTextHeight(paint)) / 2;
                final int color = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
                int index;
                for (int i = 0; i < labels.length; i++) {
                    paint.setColor(color);
                    paint.setTextAlign(Paint.Align.LEFT);
                    // The size is reset every row because fitTextSize may have changed the paint
                    // for the previous value.
                    paint.setTextSize(textSize);
                    canvas.drawText(labels[i], startX, textPointY, paint);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    index = i * 2;
                    String[] v1 = values[index];
                    int[] c1 = colors[index];

                    if (v1 != null && v1.length > 0 && c1 != null && c1.length > 0) {
                        // A color of -1 means no response color, so the default text color is
                        // used.
                        paint.setColor((c1[0] == -1) ? color : StringUtils.getColor(c1[0], getContext()));
                        paint.setTextSize(StringUtils.fitTextSize(contentWidth, v1[0], textSize, paint));
                        canvas.drawText(v1[0], (ractV - contentWidth), textPointY, paint);
                    }
                    
                    index = i * 2 + 1;
                    String[] v2 = values[index];
                    int[] c2 = colors[index];
                    if (v2 != null && v2.length > 0 && c2 != null && c2.length > 0) {
                        paint.setColor(0xff6a9ad1);// 固定颜色
                        paint.setTextSize(StringUtils.fitTextSize(contentWidth, v2[0], textSize, paint));
                        canvas.drawText(v2[0], ractV, textPointY, paint);
                    }
                    // 买卖盘之间的分割线
                    if (i == 4) {
                    	Paint paint = createLinePaint();
                    	int y = textPointY + (lineHeight / 4);
                    	canvas.drawLine(startX, y, right + 4, y, paint);
                    }
                    
                    textPointY += lineHeight;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger.error("StockWDMM", "onDraw():" + e.getMessage());
        }
    }
    
    private Paint createLinePaint(){
    	Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDimension(R.dimen.font_large));
        paint.setColor(ThemeManager.getColorValue(getContext(), R.color.wd_divider));
        paint.setFakeBoldText(true);
        return paint;
    }
    /**
     * 获取标准的文本高度
     * 
     * @param paint
     * @return
     */
    private int getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Spans from the top of the font to its descent, plus 2. For example, a top of -20.3 and a
        // descent of 5.1 give ceil(25.4)+2 = 28.
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
    }
    
    public void clear() {
        removeRequestStruct();
        // Foreground (state 1) resets now; background (state 3) defers the reset to onForeground
        // by moving to state 2. Any other state only removes the request.
        if (state == 1) {
            resetValues();
        }
        else if (state == 3) {
            state = 2;
        }
    }
    
    private void resetValues() {
        // Builds 20 single-entry rows to match fieldIds, each holding "--" with color -1, so
        // onDraw shows dashes in the default color.
        int length = labels.length * 2;
        values = new String[length][1];
        colors = new int[length][1];
        for (int i = 0; i < length; i++) {
            values[i][0] = "--";
            colors[i][0] = -1;
        }
        postInvalidate();
    }
    
}
