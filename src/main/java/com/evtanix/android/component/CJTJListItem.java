/*
 * Draws one pair of horizontal bars from a CJTJListItemStyle. The top bar is startTime/volume of
 * the width in upColor, labelled with the title and "high%(startTime)". The bottom bar is
 * endTime/volume in downColor, labelled with the subtitle and "low%(endTime)". setEqModel must
 * supply a model before drawing; otherwise onDraw throws and the exception is only printed.
 * getEQCjtjList turns cell rows into styles: first a totals item, then one item per buy row paired
 * with the sell row at the same offset in the second half.
 */
package com.evtanix.android.component;

import static com.evtanix.android.component.CJTJList.COLOR;
import static com.evtanix.android.component.CJTJList.MRMC;
import static com.evtanix.android.component.CJTJList.NAME;
import static com.evtanix.android.component.CJTJList.PERCENT;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.CJTJListItemStyle;
import com.evtanix.optimize.StringList;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CJTJListItem extends View
{
	private CJTJListItemStyle model;

	// 分别为中心上半边和下半边的区域宽度
	private float             inLength  = 0;
	private float             outLength = 0;
	/**
	 * Height of one bar; the two bars share the content height minus paddingBetweenTwo.
	 */
	private float             hight     = 0;

	private Paint             fillPaint;
	private Paint             textPaint;		// 文字画笔

	private int               paddingBetweenTwo    = 5;				// 两个区域间距
	private int               textMargin           = 2;				// 文字与进度条
	private int               nameGap              = 2;				// 标题与数值间隙;
	private float			  textSize = 14;							//字体大小

	
	public CJTJListItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaints();
	}

	public CJTJListItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaints();
	}

	public CJTJListItem(Context context)
	{
		super(context);
		initPaints();
	}

	public float getInLength()
	{
		return inLength;
	}

	public void setInLength(float inLength)
	{
		this.inLength = inLength;
	}

	public float getOutLength()
	{
		return outLength;
	}

	public void setOutLength(float outLength)
	{
		this.outLength = outLength;
	}

	/**
	 * 描绘柱状线的Style、颜色
	 */
	private void initPaints()
	{
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);

		// 文本
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(textSize);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		try
		{
			super.onDraw(canvas);
			float width = getWidth() - getPaddingLeft() - getPaddingRight(); // 绘制区域宽度
			float height = getHeight() - getPaddingTop() - getPaddingBottom(); // 区域高度

			// Example: content height 50 with a gap of 5 gives bars 22.5 high.
			hight = (height - paddingBetweenTwo) / 2;// 单个item两个区域各自的高度

			if(model.getVolume() > 0)
			{
				// Example: volume 200, startTime 150 and width 400 give inLength 300. Because
				// volume is the larger of buy and sell, the larger bar fills the full width.
				inLength = ((float) model.getStartTime() / (float) model.getVolume()) * width;
				outLength = ((float) model.getEndTime() / (float) model.getVolume()) * width;
			}
			else
			{
				inLength = 0;
				outLength = 0;
			}

			// 上半边区域
			fillPaint.setColor(model.getUpColor());

			// 如果不绘画，则用点代替之
			if(inLength != 0)
			{
				canvas.drawRect(getPaddingLeft(), getPaddingTop(), inLength
						+ getPaddingLeft(), hight + getPaddingTop(), fillPaint);
			}
			else
			{
				canvas.drawLine(getPaddingLeft(), getPaddingTop(), inLength
						+ getPaddingLeft(), hight + getPaddingTop(), fillPaint);
			}

			float topTextWight = textPaint.measureText(model.getTitle());
			// If the title plus its margin does not fit inside the bar, the title goes just right
			// of the bar; otherwise it starts at the left edge inside the bar.
			boolean labelPastBar = topTextWight + textMargin > inLength 
					? true : false;

			// 绘制标签
			float h = (textPaint.getFontMetrics().bottom - textPaint
					.getFontMetrics().top);
			textPaint.setColor(Color.WHITE);

			// 把左边名称写在内框中
			float baseline = -textPaint.ascent(); // 基线距离文字顶部距离
			float startXLeft;
			if(labelPastBar)
			{
				startXLeft = inLength + getPaddingLeft() + textMargin;
			}
			else
			{
				startXLeft = getPaddingLeft() + textMargin;
			}

			canvas.drawText(model.getTitle(), startXLeft,
					getPaddingTop() + (hight - h) / 2 + baseline, textPaint);

			// 将指标名称与数值进行分离
			String val = Integer.toString(Math.round(model.getHigh())) + "%"
					+ "(" + Long.toString(model.getStartTime()) + ")";

			float startX;
			if(labelPastBar)
			{
				startX = startXLeft + topTextWight;
			}
			else
			{
				startX = inLength + getPaddingLeft();
			}

			// The overflow test uses inLength, not startX. When the bar plus the value text would
			// pass the width, the value moves left by its own width plus nameGap.
			boolean pastRightEdge = width < inLength + textPaint.measureText(val) ? true
					: false;

			// 第二标签放在第一个标签位置
			if(pastRightEdge)
			{
				startX = startX - nameGap - textPaint.measureText(val);
			}
			else
			{
				startX = startX + textMargin;
			}

			// 处理两个颜色：
			val = Integer.toString(Math.round(model.getHigh())) + "%";
			String subPercent = "(" + Long.toString(model.getStartTime()) + ")";
			float dist = textPaint.measureText(val);
			canvas.drawText(val, startX, getPaddingTop() + (hight - h) / 2
					+ baseline, textPaint);

			textPaint.setColor(Color.GRAY);
			canvas.drawText(subPercent, dist + startX, getPaddingTop()
					+ (hight - h) / 2 + baseline, textPaint);

			// 先重置
			textPaint.setColor(Color.WHITE);

			// 下半边区域
			fillPaint.setColor(model.getDownColor());
			if(outLength > 0)
			{
				canvas.drawRect(getPaddingLeft(), getPaddingTop() + height
						- hight, outLength + getPaddingLeft(), getPaddingTop()
						+ height, fillPaint);
			}
			else
			{
				canvas.drawLine(getPaddingLeft(), getPaddingTop() + height
						- hight, outLength + getPaddingLeft(), getPaddingTop()
						+ height, fillPaint);
			}

			float subtitleWidth = textPaint.measureText(model.getSubtitle());
			labelPastBar = subtitleWidth + textMargin > outLength ? true : false;

			textPaint.setColor(Color.WHITE);

			if(labelPastBar)
			{
				startXLeft = outLength + getPaddingLeft() + textMargin;
			}
			else
			{
				startXLeft = getPaddingLeft() + textMargin;
			}

			// The bottom baseline is the top one shifted down by one bar height plus the gap.
			baseline = paddingBetweenTwo + ((hight - h) / 2 + getPaddingTop() + baseline) + hight;
			canvas.drawText(model.getSubtitle(), startXLeft, baseline, textPaint);

			// 与左边一致
			val = Integer.toString(Math.round(model.getLow())) + "%" + "("
					+ Long.toString(model.getEndTime()) + ")";

			if(labelPastBar)
			{
				startX = startXLeft + subtitleWidth;
			}
			else
			{
				startX = getPaddingLeft() + outLength;
			}

			pastRightEdge = width < outLength + textPaint.measureText(val) ? true
					: false;

			if(pastRightEdge)
			{
				startX = startX - nameGap - textPaint.measureText(val);
			}
			else
			{
				startX = startX + textMargin;
			}

			val = Integer.toString(Math.round(model.getLow())) + "%";
			subPercent = "(" + Long.toString(model.getEndTime()) + ")";

			dist = textPaint.measureText(val);

			canvas.drawText(val, startX, baseline, textPaint);

			textPaint.setColor(Color.GRAY);
			canvas.drawText(subPercent, dist + startX, baseline, textPaint);
			
			textPaint.setColor(Color.WHITE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 获取组件的功能描述，可以为null
	 */
	public String getDescription()
	{
		return null;
	}


	public String getReqStr()
	{
		return null;
	}

	public void setDescription(String description)
	{

	}

	public void setEqModel(Object model)
	{
		// Objects of any other type are ignored, and the previous model stays.
		if(model instanceof CJTJListItemStyle)
		{
			this.model = (CJTJListItemStyle) model;
		}
	}

	public void updateModel(CJTJListItemStyle model)
	{
		if((model != null) && (model instanceof CJTJListItemStyle))
		{
			setEqModel(model);
		}
		
	}
	
	public int getClassType()
	{
		return 0;
	}

	public int getPaddingBetweenTwo()
	{
		return paddingBetweenTwo;
	}

	public void setPaddingBetweenTwo(int paddingBetweenTwo)
	{
		this.paddingBetweenTwo = paddingBetweenTwo;
	}

	public float getTextSize()
	{
		return textSize;
	}

	public void setTextSize(float textSize)
	{
		this.textSize = textSize;
		textPaint.setTextSize(textSize);
	}

	/** 获取动态展现的行情数据对象
	 * @param data 数据
	 * @param list 结果列表
	 */
	public StringList getEQCjtjList(String[][] data, StringList list)
	{
		// 上下行区域数据
		int rowcount = (data.length) / 2;

		String orderType1;
		String orderType2;

		// 买入&卖出
		long buy = 0;
		long sell = 0;
		float mrPercent = 0;
		float mcPercent = 0;
		for(int i = 0; i < rowcount; i++)
		{
			try
			{
				// Counts that cannot be parsed, including null, are skipped and add nothing to the
				// total.
				buy += Long.parseLong(data[i][MRMC]);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}

		for(int i = (data.length - 1); i >= rowcount; i--)
		{
			try
			{
				sell += Long.parseLong(data[i][MRMC]);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}

		// Shares are computed only when the total is nonzero. Example: buy 300 and sell 100 give
		// 75 and 25.
		if(buy + sell != 0)
		{
			mrPercent = buy * 100.0f / (buy + sell);
			mcPercent = sell * 100.0f / (buy + sell);
		}

		CJTJListItemStyle model = new CJTJListItemStyle(this);
		orderType1 = getResources().getString(R.string.total_buy_in);
		orderType2 = getResources().getString(R.string.total_sale_out);
		model.setTitle(orderType1);
		model.setStartTime(buy);
		model.setHigh(mrPercent);
		model.setSubtitle(orderType2);
		model.setEndTime(sell);
		model.setLow(mcPercent);
		// Every item uses the larger total as its volume, so all bars share one scale.
		model.setVolume(buy > sell ? buy : sell);
		model.setUpColor(Color.RED);
		model.setDownColor(Color.GREEN);
		list.add(model);

		for(int i = 0; i < rowcount; i++)
		{
			model = new CJTJListItemStyle(this);
			model.setTitle(data[i][NAME] + "买");
			model.setHigh(convertStringToFloat(data[i][PERCENT]));
			model.setSubtitle(data[i + rowcount][NAME] + "卖");

			try
			{
				// Both counts parse in one try, so a bad buy count also leaves the end time unset.
				model.setStartTime(Long.parseLong(data[i][MRMC]));
				model.setEndTime(Long.parseLong(data[i + rowcount][MRMC]));
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}

			model.setLow(convertStringToFloat(data[i + rowcount][PERCENT]));
			model.setVolume(buy > sell ? buy : sell);
			// Colour strings are parsed as ints with the alpha forced opaque. A
			// NumberFormatException here is not caught and leaves the method.
			model.setUpColor(Integer.parseInt(data[i][COLOR]) | 0xFF000000);
			model.setDownColor(Integer.parseInt(data[i + rowcount][COLOR])
					| 0xFF000000);

			list.add(model);
		}
		return list;
	}
	
	/**
	 * 获取百分比数值
	 * 
	 * @param percent 带百分号的字符串
	 * @return 百分比数值，无法解析时为0
	 */
	public static float convertStringToFloat(String percent)
	{
		float percentFloat = 0;
		if(percent == null || "".equals(percent))
		{
			return percentFloat;
		}
		// The percent sign must have at least one character before it. "12.5%" gives 12.5, while
		// "%", "abc" or an unparsable prefix give 0.
		int index = percent.indexOf("%");
		if(index > 0 && percent.length() > 1)
		{
			String sub = percent.substring(0, index);
			try
			{
				percentFloat = Float.parseFloat(sub);
			}
			catch (NumberFormatException e)
			{

			}
		}
		return percentFloat;
	}
}
