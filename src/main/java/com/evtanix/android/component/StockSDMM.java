/*
 * Custom view that draws a table with one label per row on the left and two right-aligned values
 * per row, taken from cellTexts and cellColors. The values of row r sit at cell indexes r*2 and
 * r*2+1. Data arrives asynchronously: request sends a query for the stock given through
 * parseRuntimeParam and registers this view as the receiver. receive then replaces the cell arrays
 * from the QueryResponse columns and schedules a redraw. A small state field (1 active, 3
 * background, 2 cleared while in background) decides whether clear resets the table at once or
 * when the view returns to the foreground. The measured height depends on the number of labels,
 * not on the data.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.lang.reflect.Array;

public class StockSDMM extends View implements PageLifecycleListener,DataReceiver {
	
	/**
	 * 控件的状态：1，激活状态；3，进入后台；2，后台期间收到清空请求，回到前台时重置数据。
	 */
	private int state;
	
	/**
	 * 当前控件对应的股票
	 */
	private ClickHandler stockStruct;
	
	
	
	/**
	 * Column ids read from each response; receive builds one cell per entry, in this order.
	 */
	private static final int[] rowIndices = {};
	
	/**
	 * Cells are indexed row*2 for the left value and row*2+1 for the right; only element 0 of each
	 * cell is drawn.
	 */
	private String[][] cellTexts;
	
	/**
	 * Parallel to cellTexts; element 0 set to -1 selects the theme text color.
	 */
	private int[][] cellColors;
	
	/**
	 * The length of this array sets the row count used by initCells, onDraw and onMeasure.
	 */
	private static final String[] labels = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
	};
	
    /**
     * Created lazily by onDraw or getLineHeight, whichever runs first; both give it the same base
     * text size.
     */
    Paint paint;
    
	private float textSize;
	
    public StockSDMM(Context context) {
            this(context, null);
    }

    public StockSDMM(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
    }

    public StockSDMM(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initCells();
    }
    
    /**
     * 初始化背景表格内的数据
     */	
    private void initCells(){
    	
    	// Builds labels.length*2 cells of two slots each, and fills only slot 0, with -- and color
    	// -1. With these 20 labels that makes 40 cells, so a fresh or cleared table shows dashes
    	// in the default color.
    	cellTexts = (String[][]) Array.newInstance(String.class, labels.length * 2, 2);
    	cellColors = (int[][]) Array.newInstance(int.class, labels.length * 2, 2);
        for(int i = 0 ;i < labels.length * 2;i++){
        	cellTexts[i][0] = "--";
        	cellColors[i][0] = -1;
        }
    }
    
    private int queryHandle(){
		// On RequestException the trace is printed and -1 is returned; callers pass that value
		// straight to the send calls.
		int hanler = -1;
		try {
			hanler = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return hanler;
	}
    
    	@Override
    	protected void onFinishInflate() {
    		super.onFinishInflate();
    	}

    	/**
    	 * Creates a new divider paint on every call; onDraw calls it once per draw, at row 9.
    	 */
    	private Paint createLinePaint() {
    		Paint linePaint = new Paint();
    		linePaint.setAntiAlias(true);
    		linePaint.setTextSize(getResources().getDimension(R.dimen.font_large));
    		linePaint.setColor(ThemeManager.getColorValue(getContext(), R.color.wd_divider));
    		linePaint.setFakeBoldText(true);
    		return linePaint;
    	}
    	
        @Override 
        protected void onDraw(Canvas canvas) {
        	super.onDraw(canvas);

			try{
				int x ,y,w,h,valueY;
				x = getPaddingLeft();
				y = getPaddingTop();
				// Width and height of the content area inside the padding.
				w = getWidth() - getPaddingLeft() - getPaddingRight();
				h = getHeight() - getPaddingTop() - getPaddingBottom();
				
				if(this.paint==null){
					this.paint = new Paint();
					this.paint.setAntiAlias(true);
					textSize = this.getResources().getDimension(R.dimen.stock_wd_mx_tj_textsize);
					this.paint.setTextSize(textSize);
				}

				int rightX = x+w;

				// Right edge used to right-align the second value: two pixels in from the content
				// width.
				int rX = w-2;
				x += 1;
				y += 1;

				
				// For example, an inner height of 402 px with 20 labels gives (402-2)/20 = 20 px
				// per row.
				h = (h - 2) / labels.length;  //每个格子的高度

				//画表格内文本和数值。

				if (cellTexts != null && cellTexts.length >= 2) {
					// For example, rX 300 and a first label 60 px wide give (300-60-10)/2 = 115 px
					// per value column.
					float width = rX - paint.measureText(labels[0]); //每个格子文本的宽度
					width -= 10;      //给label间减隔
					width /= 2;
					width = (int) width;
					
					// Moves the first baseline down by half of line height plus row height so the
					// text sits near the middle of the first row.
					y+= (getLineHeight() + h)/2;
					
					//设置label颜色.
					int textColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
					
					for (int row = 0; row < labels.length; row++) {
						//画表格中的Label
						paint.setColor(textColor);
						paint.setTextAlign(Paint.Align.LEFT);
						// Restores the base size, because fitTextSize may have shrunk the paint
						// for the previous row's values.
						paint.setTextSize(textSize);
						canvas.drawText(labels[row], x + 2, y, paint);

						//画表格中单元格中的值。
						valueY = y;  		/*当前列的y坐标*/
						paint.setTextAlign(Paint.Align.RIGHT);

						//1 .第一单元格。

                        String[] firstTexts = cellTexts[row * 2];
                        int[] firstColors = cellColors[row * 2];
                        if (firstTexts != null && firstTexts.length > 0 && firstColors != null && firstColors.length > 0) {
                            // Color -1 maps to the theme text color; any other code is resolved
                            // through StringUtils.getColor.
                            paint.setColor(firstColors[0] == -1 ? textColor : StringUtils.getColor(firstColors[0], getContext()));
                            // Text size is shrunk from the base so the value fits the column
                            // width. It is right-aligned at rX - width, one column left of the
                            // second value.
                            float textSize = StringUtils.fitTextSize((int) width, firstTexts[0], this.textSize, paint);
                            paint.setTextSize(textSize);
                            canvas.drawText(firstTexts[0], rX - width, valueY, paint);
                        }

                        //2 .第二个单元格。
                        String[] secondTexts = cellTexts[row * 2 + 1];
                        int[] secondColors = cellColors[row * 2 + 1]; 
                        if (secondTexts!= null && secondTexts.length > 0 && secondColors != null && secondColors.length > 0) {
                            // The second value is always drawn in this fixed color; its color
                            // entry is only checked for being non-empty.
                            paint.setColor(-16588044);
                            float textSize = StringUtils.fitTextSize((int) width, secondTexts[0], this.textSize, paint);
                            paint.setTextSize(textSize);
                            canvas.drawText(secondTexts[0] ,rX, valueY, paint);
                        }
                        
                        // A divider goes under the tenth row, a quarter of a row height below its
                        // baseline, running past the right edge by 4 px.
                        if(row == 9){
                        	//添加一条分割线
                        	Paint linePaint = createLinePaint();
                        	canvas.drawLine(x, y +h/4, rightX+4, y +h/4, linePaint);
                        }
                        
						y += h;

					}
				}

			} catch (Exception e) {
				// Any drawing error is logged and swallowed, so a draw can stop part way through
				// the rows.
				e.printStackTrace();
				Log.e("", e.getMessage() + "");
			}
        }
        
	@Override
	protected void onMeasure(int parentWidth, int parentHeight) {
		super.onMeasure(parentWidth, parentHeight);
		// Padding is counted once per row: with 20 labels, line height 24 and no padding, the
		// height is (24+6)*20 = 600. Width takes the parent spec's size.
		int height = (getLineHeight() + 6 + getPaddingTop()
				+ getPaddingBottom())
				* labels.length;
		setMeasuredDimension(MeasureSpec.getSize(parentWidth), height);
	}
	
	private int getLineHeight() {
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            textSize = this.getResources().getDimension(R.dimen.stock_wd_mx_tj_textsize);
            this.paint.setTextSize(textSize);
        }
        Paint.FontMetrics fm = this.paint.getFontMetrics();

        // Line height runs from font top to descent, rounded up, plus 2 px; it also creates the
        // paint when onMeasure runs before the first draw.
        int h = (int) Math.ceil(fm.descent - fm.top) + 2;
        return h; 
	}
	

	@Override
	public void receive(ResponseBase response) {
		
		int len = rowIndices.length;
		// Anything that is not a QueryResponse is ignored and the current cells stay.
		if (response == null || !(response instanceof QueryResponse)) {
			return;
		}
		QueryResponse data = (QueryResponse) response;
		
		//设置表格内容。
		this.cellTexts = new String[len][];
		this.cellColors = new int[len][];
		for (int i=0;i<len;i++) {
			this.cellTexts[i] = data.getColumnData(rowIndices[i]);
			this.cellColors[i] = data.getColumnColors(rowIndices[i]);
			// A missing column becomes a one-element empty string and missing colors become -1, so
			// onDraw's element 0 read always finds an element.
			if (this.cellTexts[i] == null) {
				this.cellTexts[i] = new String[1];
				this.cellTexts[i][0] = "";
			}
			if (this.cellColors[i] == null) {
				this.cellColors[i] = new int[1];
				this.cellColors[i][0] = -1;
			}
		}
		// postInvalidate lets this callback arrive off the UI thread.
		this.postInvalidate();
	}
	
	@Override
	public void request() {
		// Sends only when a stock is set and the view is visible; the stock's name goes as the
		// stockcode parameter after a CRLF.
		if(this.stockStruct != null && this.getVisibility() == View.VISIBLE){
			String stockCode = this.stockStruct.name;
			if (stockCode != null && !"".equals(stockCode)) {
				String paramStr = "\r\n"+"stockcode="+stockCode;
				AppContext.sendRequest(2205, 1275, queryHandle(), paramStr);
			}
		}
	}
	
    public void requestOnClickToVisible() {
        if (this.getVisibility() == View.VISIBLE && this.stockStruct != null) {
            String stockCode = this.stockStruct.name;
            if (stockCode != null && !"".equals(stockCode)) {
                String paramStr = "\r\n" + "stockcode=" + stockCode;
                // Sends a text command and then a data request with the same parameters, calling
                // queryHandle for each.
                AppContext.sendTextCommand(2205, 1275, queryHandle(), paramStr);
                AppContext.sendRequest(2205, 1275, queryHandle(), paramStr);
            }
        }
    }

	
	public void removeRequestStruct() {
		// Uses the same two codes as request, with a handle from queryHandle.
		AppContext.sendCommand(2205, 1275, queryHandle());
	}
	
	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String eventString) {
		return 0;
	}
	//进入后台。
	@Override
	public void onBackground() {
		// In the background, clear only marks the table, and the reset is deferred.
		this.state = 3;
	}
	
	//回到前台。
	@Override
	public void onForeground() {
		// State 2 means clear was called while in the background, so the reset happens now, before
		// the view becomes active.
		if (this.state == 2) {
			resetAndRedraw();
		}
		this.state = 1;
		// The theme background is reapplied on every return to the foreground.
		this.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.curve_bg));
	}
	
	//去除当前control
	@Override
	public void onRemove() {
		RequestRegistry.unregister(this);
		
	}

	//控件被激活。
	@Override
	public void onActivity() {
		this.removeRequestStruct();//在停止当前的Request.
		// The prior state is saved and restored, so forcing state 1 for clear resets the table now
		// without losing background tracking.
		int beforeState = this.state;
		this.state = 1;//临时置为激活状态, 以便立即清空数据
		this.clear();
		this.state = beforeState;
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only a ClickHandler value replaces the stock; null or any other value leaves it as it
		// was.
		if (param == null) return;
		Object value = param.getValue();
		if(value instanceof ClickHandler){
			this.stockStruct = (ClickHandler)value;
		}
	}
	
	/**
	 * 激活状态下立即清空表格内容, 后台状态下标记为回到前台时再清空。
	 */
	public void clear(){
		// In any other state, including the initial 0 and 2, the call does nothing.
		if (this.state == 1) {
			resetAndRedraw();
		} else if (this.state == 3) {
			this.state = 2;
		} 
	}
	
	/*
	 * 清除表格的数据,重新绘制控件.
	 */
	private void resetAndRedraw() {
		initCells();
		this.postInvalidate();
	}

    
}
