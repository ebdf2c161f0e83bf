/*
 * Draws a legend of up to five coloured squares, names and percentages, with a ring chart aligned
 * to the right edge that shows the same shares. The values are degrees of a 360-degree circle:
 * sortAndGroup orders them and folds anything past five entries into an 其它 slice. loadDimensions
 * takes sizes and colours from resources, onMeasure records the width, and onDraw lays out the
 * legend and the ring from these fields.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.DecimalFormat;

/**
 * 资金分布 饼状图
 */

public class PieView extends View{
	// 股票名称 百分比范围 进行排序
	String[] stockNames;	
	/**
	 * Angles in degrees, index-aligned with stockNames, summing to 360 for a full ring.
	 */
	double[] percents;
	int textColor = 0xff000000;
	// 基本位置布局
	private float infoMarginLeft =37f;
	private float rectWidth = 13f;
	private float rectMargin = 11f;
	
	// 控件尺寸
	public int width;
	public int height;
	private float rectTop = 5f;
	// 文字大小
	private float textSize = 14f;
	// 文字之间空隙
	private float middleMargin = 10f;

	private float bingTextSize = 11f;
	private int centerTextColor = 0xff969696;

	private float innerLength = 64f;
	private float bingWidth =118f;
	private float marginRight =36f;
	int []colors ;
	
	 /**
	  * Five colours, one for each entry sortAndGroup can keep at most.
	  */
	 private int[] defaultColors = new int[] { 0xFFff4d5b,0xFFffa72b,0xFF30dafe,0xFF8252db,0xFF54d584};
	/**
	 * @param context
	 * @param percentStr_
	 *            相应位置百分比
	 * @param stocknames_ 股票名称
	 */
	public PieView(Context context, int[] colors_,int[]osc_, double[] percentStr_, String[] stocknames_) {
		super(context);
		colors=colors_;

		sortAndGroup(percentStr_, stocknames_);
		loadDimensions();
	}
	public PieView(Context context, double[] percentStr_, String[] stocknames_) {
		super(context);

		sortAndGroup(percentStr_, stocknames_);
		loadDimensions();
	}
	
	private void sortAndGroup(double[] percentStr_, String[] stocknames_){
		// Null input leaves both arrays empty, so onDraw draws only the empty ring and the centre
		// label.
		if(percentStr_ == null || stocknames_ == null){
			percents = new double[0];
			stockNames = new String[0];
			return;
		}
		int count = stocknames_.length;
		int i,j;
		// The inner bound stops before the last index, so entries 0 to count-2 end up in
		// descending order and the final entry stays where it is, which the grouping below keeps
		// as its own slice. The caller's arrays are reordered in place.
		for(i=0 ;i <count -1 ; i++){
			for(j = i+1 ; j < count -1 ; j++){
				if(percentStr_[i] <  percentStr_[j]){
					double tmp = percentStr_[i];
					percentStr_[i] = percentStr_[j];
					percentStr_[j] = tmp;
					
					String tmp_str = stocknames_[i];
					stocknames_[i] = stocknames_[j];
					stocknames_[j] = tmp_str;
				}
			}
		} 
		// With five or fewer entries, the caller's arrays are used directly rather than copied.
		if(count <= 5){
			percents = percentStr_;
			stockNames = stocknames_;
			return;
		}
		percents = new double[5];
		stockNames = new String[5];
		//前3个不处理
		double othersPercent = 0;
		for(i=0 ; i<3 ; i++){
			percents[i] = percentStr_[i];
			stockNames[i] = stocknames_[i];
			othersPercent += percentStr_[i];
		}
		//把剩余的值 聚合给其它
		percents[3]  = 360 - othersPercent  - percentStr_[count-1];
		stockNames[3] = "其它";
		percents[4] = percentStr_[count-1];
		stockNames[4] = stocknames_[count-1];
		
	}
	
	private void loadDimensions(){
		textColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		infoMarginLeft = getResources().getDimension(R.dimen.mytrade_capital_pieview_infomargin_left);
		 rectWidth = getResources().getDimension(R.dimen.mytrade_capital_pieview_rect_width);
		 rectMargin = getResources().getDimension(R.dimen.mytrade_capital_pieview_rect_margin);
		 rectTop = getResources().getDimension(R.dimen.mytrade_capital_pieview_rect_top);
		 textSize = getResources().getDimension(R.dimen.mytrade_capital_pieview_text_size);
		 middleMargin = getResources().getDimension(R.dimen.mytrade_capital_pieview_middle_margin);
		 bingTextSize = getResources().getDimension(R.dimen.mytrade_capital_pieview_bing_textsize);
		 innerLength = getResources().getDimension(R.dimen.mytrade_capital_pieview_innerlength);
		 bingWidth =getResources().getDimension(R.dimen.mytrade_capital_pieview_bing_width);
		 marginRight =getResources().getDimension(R.dimen.mytrade_capital_pieview_margin_right);
		//饼状颜色更改
		 int length = stockNames.length;
		 // Replaces any colours passed to the constructor with one default colour per entry.
		 colors = new int[length];
		 for(int i = 0;i<length;i++){
		 	colors[i]=defaultColors[i];
		 }
	}

	public void setThickness(int thickness) {
		invalidate();
	}

	/**
	 * 设置颜色
	 */
	
	public void setColors(int[] colors_) {
		this.colors = colors_;
	}

	/**
	 * 设置各项占比
	 * 
	 * @param percentStr_
	 */
	
	public void setPercent(double[] percentStr_) {
		this.percents = percentStr_;
	}

	/**
	 * 设置百分比换算后股票名称
	 * 
	 * @param stocknames_
	 */
	
	public void setPercentStockName(String[] stocknames_) {
		this.stockNames = stocknames_;
	}
	//计算长度大小
	private float measureTextWidth(Paint paint,String text){
		 return paint.measureText(text);
	}
	private float getTextHeight(Paint paint){
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Measured from the top of the font to the descent, and used to centre the label in the
		// ring.
		float textHeight = fm.descent - fm.top ;
		return textHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//设置画笔
		Paint mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(1);
		//循环绘制饼状图之外的内容
		for (int i = 0; i < stockNames.length; i++) {
			mPaint.setColor(colors[i]);
			// Rows step by square height plus gap, and each text baseline sits at the bottom of
			// its square.
			float rect_top = rectTop + i*(rectWidth+rectMargin);
			float rect_bottom = rectTop + i*(rectWidth+rectMargin) + rectWidth;
			canvas.drawRect(infoMarginLeft, rect_top, infoMarginLeft + rectWidth, rect_bottom, mPaint);
			mPaint.setColor(textColor);
			mPaint.setTextSize(textSize);
			float textX = infoMarginLeft + rectWidth + middleMargin;
			canvas.drawText(stockNames[i], textX, rect_bottom, mPaint);
			// The percentage column starts after the width of a fixed four-character sample label,
			// so the column lines up whatever the name lengths are.
			textX = textX+measureTextWidth(mPaint, "示例名称")+middleMargin;
			canvas.drawText(""+formatPercent(percents[i]), textX, rect_bottom, mPaint);
		}
        //绘制饼状图

        float br = bingWidth/2-innerLength/2;//饼状环的厚度
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(br);
        float start = 0;
        float sweep = 360;
        // A stroke is centred on its path, so the arc rectangle is inset by half the thickness on
        // each side, which keeps the ring inside bingWidth at the right edge.
        float left = width - marginRight-bingWidth + br/2;//坐标 左边
        float right = width - marginRight - br/2;//坐标 右边
        float top = 0+br/2;//坐标 距上方
        float bottom = bingWidth-br/2;//坐标 距下方
        RectF rectf =  new RectF(left, top, right, bottom);
        for(int i=0;i<stockNames.length;i++){  
        	mPaint.setColor(colors[i]);
        	// The first pass paints the whole circle in colour 0. Each later arc begins where the
        	// previous angles end and covers only its own sweep, so slice 0 ends up as the area
        	// the others leave uncovered.
        	canvas.drawArc(rectf, start, sweep, false, mPaint);
        	start += percents[i];
        	if(i<=stockNames.length-2){
        		sweep=(float) percents[i+1];
        	}else {
				sweep=360-start;
			}
        }
		// The translucent overlay sits 7/8 of the thickness in from the outer edge and has a
		// stroke of br/4, so it covers the innermost quarter of the ring.
		float inner_left = width - marginRight-bingWidth + 7*br/8;
		float inner_right =  width - marginRight-7*br/8;
		float inner_top = 7*br/8;
		float inner_bottom =bingWidth - 7*br/8;
		 RectF otf = new RectF(inner_left, inner_top , inner_right, inner_bottom);
		mPaint.setColor(0x88f5f5f5);
		mPaint.setStrokeWidth(br/4);
		canvas.drawArc(otf, 0, 360, false, mPaint);
		//中间分布饼状图
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(centerTextColor);
		mPaint.setTextSize(bingTextSize);
		final String den ="资金分布图";
		float dist = measureTextWidth(mPaint, den);
		// The x position centres the text on the ring, and the baseline is shifted by half the
		// text height less the descent so the text sits vertically centred.
		canvas.drawText(den, width-marginRight-bingWidth/2-dist/2, bingWidth/2 + getTextHeight(mPaint)/2-mPaint.getFontMetrics().descent, mPaint);
	}
	
	/**
	 * 百分比
	 * 格式化比例和百分比
	 * @param percent 被除数
	 * @return 商的百分比
	 */
	private String formatPercent(double percent){
		DecimalFormat decimalFormat=new DecimalFormat("#0.00");//格式化带小数
		// Degrees become a percentage of the full circle. Example: 90 becomes "25.00%".
		return decimalFormat.format(percent/360 * 100)+ "%";//返回百分比
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		height = MeasureSpec.getSize(heightMeasureSpec);
		// Stored so onDraw can place the ring against the right edge.
		width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, height);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
