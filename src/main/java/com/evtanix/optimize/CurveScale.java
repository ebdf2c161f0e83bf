/*
 * Draws an axis scale whose labels come from a CurveDataScale model that bindData fills from the
 * parent's ChartContext. Only draw(Canvas) paints it, because the generic draw override is empty.
 * Labels run down the right edge (VERTICAL) or across the width (HORIZONTAL), or appear as stacked
 * pictures in draw mode 1. Numeric labels are formatted through ChartContext's static format
 * range, which is set before formatting.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * 刻度组件.
 * 
 */

public class CurveScale extends LayoutItem
{

	public CurveScale()
	{
	}

	/**
	 * dataCount seeds the point count, the mOriginX draw check and the model's scale count; only
	 * this constructor creates the model, so setters that use mModel need it.
	 */
	public CurveScale(int dataCount, Orientation orientation, boolean colorSameToSegmentColor, boolean singlePoint)
	{
		mPointCount = dataCount;
		mOriginX = dataCount;
		mOrientation = orientation;
		mCompact = singlePoint;

		mModel = new CurveDataScale();
		mModel.setScaleCount(dataCount);
		mModel.setUseSingleColor(colorSameToSegmentColor);
		// A single-point scale shows the rise/fall ratio to the reference value (2 decimals), drawn as raw text.
		if (singlePoint)
		{
			mModel.setRatioPrecision(2);
			mModel.setShowRatio(true);
			mModel.setAutoRef(true);
		}
		paint.setTextSize(14);
		paint.setAntiAlias(true);
	}
	
	/**
	 * 绑定数据.
	 * 
	 */
	public void bindData(CurveSegment curve)
	{
		// Does nothing without a ChartHost parent or a curve, even for VERTICAL, which never reads
		// the curve. Interactive horizontal scales rebuild the model from chart and curve, other
		// horizontal scales build only time labels, and vertical scales copy the max, min and mid
		// of the chart's index range.
		ChartContext chart = getChart();
		if (chart == null || curve == null) return;

		if (mOrientation == Orientation.HORIZONTAL)
		{
			if (mInteractive)
			{
				mModel.updateModelData(chart, curve);
			}
			else
			{
				mModel.buildTimeLabels(chart);
			}
		}
		else if (mOrientation == Orientation.VERTICAL)
		{
			DoubleRange range = chart.getIndexInfo();
			if (range != null)
			{
				if (mModel != null)
				{
					mModel.setValueRange(range.getMax(), range.getMin(), range.getMid());
				}

			}
		}
	}

	private ChartContext getChart()
	{
		ChartContext chart = null;
		LayoutItem parent = getParent();
		if (parent != null && parent instanceof ChartHost)
		{
			chart = ((ChartHost) parent).getChartContext();
		}
		return chart;
	}
	
	/**
	 * The generic draw pass paints nothing; the scale appears only through draw(Canvas).
	 */
	@Override
	protected void draw(int canvasWidth, int canvasHeight, Canvas canvas)
	{
	}
	
	public void draw(Canvas canvas)
	{
		// Restores a save the caller must already have made, then saves again and moves to this
		// item's origin, leaving one open save for the caller.
		canvas.restore();
		canvas.save();
		canvas.translate(left, top);
		drawScale(canvas);
	}

	private void drawScale(Canvas c)
	{
		// Nothing is drawn without a model or when the point count or mOriginX is not positive.
		if (null == mModel)
			Logger.debug("AM_CURVE", "CurveScale_paintScale model is null");
		else if (mPointCount <= 0 || mOriginX <= 0)
		{
			return;
		}
		else
		{
			int rectLeft = layoutParams.paddingLeft;
			int rectTop = layoutParams.paddingTop;
			int rectRight = width - layoutParams.paddingRight;
			int rectBottom = height - layoutParams.paddingBottom;

			float labelWidth = rectRight - rectLeft;			// 宽度
			float labelHeight = rectBottom - rectTop;			// 高度
			
			// 1: 以图片方式绘制刻度
			if (drawMode == 1)
			{
				int labelCount = mModel.getDrawableCount();
				if (labelCount > 0)
				{
					// Each picture gets an equal cell; e.g. height 90 with 3 pictures gives cells
					// of 30, the third starting at y 60, and the shrunk picture is centered in its
					// cell.
					float h = labelCount > 1 ? labelHeight / labelCount : labelHeight;
					for (int i = 0; i < labelCount; ++i)
					{
						Bitmap bmp = ((BitmapDrawable) mModel.getDrawable(i)).getBitmap();
						Bitmap scaled;
						// Scale shrinks by 0.1 per pass from 0.9 until the picture fits strictly
						// inside its cell; near zero the step is halved each pass so m stays
						// above zero.
						float m = 1.0f, n = 0.1f;
						do
						{
							if (m <= 2 * n)
							{
								n = m / 2;
							}
							m -= n;
							Matrix matrix = new Matrix();
							matrix.postScale(m, m);
							scaled = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);

						} while (scaled.getWidth() >= labelWidth || scaled.getHeight() >= h);
						c.drawBitmap(scaled, (labelWidth - scaled.getWidth()) / 2, (h - scaled.getHeight()) / 2 + i * h, paint);
					}
				}
			}
			else
			{
				int labelCount = mModel.getLabelCount();

				if (labelCount > 0)
				{
					float labelDisplayHeight = paint.descent() - paint.ascent();
					int y = (int) (rectTop - paint.ascent());

					// scaleCount is the number of gaps between labels, and a label at that index
					// counts as the far end.
					int scaleCount = mModel.getScaleCount() - 1;
					int count = labelCount - 1;
					float x = rectLeft;

					float baseLineY = y;

					ChartContext chart = getChart();
					if (chart == null) return;
					
					switch (mOrientation)
					{
					case VERTICAL:

						float v = labelCount > 1 ? labelHeight / scaleCount : 0;
						x = rectRight;
						paint.setTextAlign(mTextAlign);
						for (int i = 0; i < labelCount; ++i)
						{
							if (i != mHighlightItemIndex)
							{
								String label = mModel.getLabelText(i);
								StringBuffer value = new StringBuffer();
								if (!mModel.isShowPercent() && !mModel.isShowRatio())
								{

									// These labels must parse as numbers or parseDouble throws
									// NumberFormatException; label 0 and the last label set the
									// format range.
									double curPrice = Double.parseDouble(label);
									double endPrice = Double.parseDouble(mModel.getLabelText(0));
									double beginPrice = Double.parseDouble(mModel.getLabelText(labelCount - 1));
									ChartContext.setFormatRange(endPrice, beginPrice);
									ChartContext.formatValue(curPrice, value);
									// Format mode 1 also passes the value to formatFixed, with 1
									// instead of the model precision for values of 10000 or more.
									if (ChartContext.formatMode == 1)
									{
										if (curPrice >= 10000)
										{
											DecimalFormatter.formatFixed(curPrice, 1, true, value);
										}
										else
										{
											DecimalFormatter.formatFixed(curPrice, mModel.getPrecision(), true,
													value);
										}
									}
								}
								else
								{
									value = new StringBuffer(label);
								}
								if (value != null)
								{
									int color = mModel.getLabelValue(i);
									paint.setColor(color);

									float y2 = y + i * v;

									// With v as the gap, e.g. height 100 and scale count 5 giving
									// 25, the first baseline stays at y and the last moves up a
									// full text height so its descent sits on rectBottom. Middle
									// labels move up half a height so they are centered on their
									// grid line.
									if (i == 0)
									{
										y2 += 0;
									}
									else if (i == scaleCount)
									{
										y2 -= labelDisplayHeight;
									}
									else
									{
										y2 -= labelDisplayHeight / 2.0f;
									}
									// Lines step down one text height, but on the last label they
									// step up so they stay above the bottom edge.
									if (mMultiLine)
									{
										String[] value2 = value.toString().split("\n");
										for (int j = 0; j < value2.length; j++)
										{
											c.drawText(value2[j], x, y2, paint);
											int w = 0;
											if (i == scaleCount)
											{
												w = -1;
											}
											else
											{
												w = 1;
											}
											y2 = y2 + labelDisplayHeight * w;
										}
									}
									else
									{
										c.drawText(value.toString(), x, y2, paint);
									}
								}
							}
						}
						break;

					case HORIZONTAL:

						// e.g. width 300 with scale count 4 puts labels at 0, 100, 200 and 300
						// from rectLeft.
						float h = labelCount > 1 ? labelWidth / scaleCount : 0;
						float x2 = x;
						for (int i = 0; i < labelCount; ++i)
						{
							if (i != mHighlightItemIndex)
							{
								float tempoNow = 1;
								String v0 = null;
								// The model is read in reverse, so its last label is drawn
								// leftmost, while the highlight check uses the drawn position i.
								int idx = labelCount - 1 - i;
								String label = mModel.getLabelText(idx);
								StringBuffer result = null;

								result = new StringBuffer();
								TechData dataTime = mModel.getStock();
								v0 = label;
								// Only non-empty single-line labels with stock data that is not
								// kind five are formatted as numbers; other labels are drawn as
								// they stand.
								if (!mMultiLine && !"".equals(v0) && dataTime != null
										&& !dataTime.isKindFive())
								{
									int precision = 0;
									if (dataTime.isDashed())
									{
										precision = chart.getPrecision();
									}
									else
									{
										 precision = dataTime.getSize();
									}
									double curPrice = Double.parseDouble(v0);

									// tempoNow keeps the divisor so the range ends below are
									// divided in the same way as the price.
									if (dataTime.getScale() != 1)
									{
										curPrice = curPrice / dataTime.getScale();
										tempoNow = dataTime.getScale();

									}
									// The format range is set once per pass, at the first drawn
									// position.
									if (i == 0)
									{
										{
											double endPrice = Double.parseDouble(mModel.getLabelText(0));
											endPrice /= tempoNow;
											double beginPrice = Double.parseDouble(mModel.getLabelText(labelCount - 1));
											beginPrice /= tempoNow;

											ChartContext.setFormatRange(endPrice, beginPrice);
										}
									}
	
									ChartContext.formatValue(curPrice, result);
									if (ChartContext.formatMode == 1)
									{
										if (curPrice >= 10000)
										{
											DecimalFormatter.formatFixed(curPrice, 1, true, result);
										}
										else
										{
											DecimalFormatter.formatFixed(curPrice, precision, true,
													result);
										}
									}
									v0 = result.toString();
								}
								if (v0 != null)
								{
									int color = mModel.getLabelValue(idx);
									paint.setColor(color);

									x2 = x + i * h;

									// End labels are aligned inward so they stay inside the
									// content box.
									if (i == 0)
									{
										paint.setTextAlign(Paint.Align.LEFT);

									}
									else if (i == scaleCount)
									{

										paint.setTextAlign(Paint.Align.RIGHT);
									}
									else
									{

										paint.setTextAlign(Paint.Align.CENTER);
									}
									
									c.drawText(v0.toString(), x2, baseLineY, paint);
								}
							}
						}
						break;
					}
				}
			}
		}
	}

	public Orientation getOrientation()
	{
		return mOrientation;
	}

	public AxisSide getPosition()
	{
		return mPosition;
	}

	public void setPosition(AxisSide position)
	{
		mPosition = position;
	}

	public void setTextAlign(Paint.Align textAlign)
	{
		mTextAlign = textAlign;
	}

	public void setInteractive(boolean interactive)
	{
		mInteractive = interactive;
	}

	/**
	 * Turning multi-line on also turns on percent display and auto reference; turning it off
	 * leaves both as they were.
	 */
	public void setMultiLine(boolean multiLine)
	{
		mMultiLine = multiLine;
		if (mModel != null && multiLine)
		{
			mModel.setShowPercent(multiLine);
			mModel.setAutoRef(multiLine);
		}
	}

	public void setCompact(boolean compact)
	{
		mCompact = compact;
	}

	public void setDrawMode(int drawMode)
	{
		this.drawMode = drawMode;
	}

	public void setLabelCount(int labelCount)
	{
		mModel.setScaleCount(labelCount);
	}

	public int getPrecision()
	{
		return mModel.getPrecision();
	}

	public void setPrecision(int precision)
	{
		mModel.setPrecision(precision);
	}

	/**
	 * Unlike setLabelCount, this also changes mPointCount, which decides whether anything is
	 * drawn.
	 */
	public void setPointCount(int pointCount)
	{
		mPointCount = pointCount;
		mModel.setScaleCount(pointCount);
	}

	/**
	 * The label at this drawn position is skipped; the default of -1 skips none.
	 */
	public void setHighlightIndex(int highlightIndex)
	{
		mHighlightItemIndex = highlightIndex;
	}
	
	public boolean isMirrored() {
		return mMirrored;
	}

	public void setMirrored(boolean mMirrored) {
		this.mMirrored = mMirrored;
	}

	private boolean mInteractive = false;

	private AxisSide mPosition = AxisSide.LEFT;

	private Orientation mOrientation = Orientation.HORIZONTAL;

	private boolean mCompact;
	private boolean mMultiLine;
	private boolean mMirrored;

	private CurveDataScale mModel;

	private int mPointCount;
	private int mOriginX;

	private Paint.Align mTextAlign = Paint.Align.RIGHT;

	private int drawMode = 0;

	private int mHighlightItemIndex = -1;

}
