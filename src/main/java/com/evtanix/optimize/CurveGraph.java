/*
 * Lays out and paints one chart plot area inside a parent ChartHost. It sizes its grid, cursor and
 * axis children to its own bounds and builds per-zoom-level arrays of x pixel positions for the
 * data points. It then draws each series of the graph model through CurveRenderer, chosen by the
 * series type code. layout() rebuilds those positions only when the width changes, and draw(),
 * drawCursor2() and setCurrentPos() read the array at zoomIndex, so a layout with a positive size
 * has to come first. Data, model and session come from the nearest ChartHost ancestor, and touches
 * inside the bounds go to onItem with numeric codes.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * K线图整个Item布局，包含Grid、Cursor、x/y轴、浮标
 * 
 *
 */
public class CurveGraph extends LayoutItem{
    
    //K线图Model
	private CurveSegment graphModel;
	float defaultRatio = 0.5f;
	/**
	 * Selects the intraday position scheme: one evenly spaced array across the full width, instead
	 * of one array per entry of ChartContext.unitWidths.
	 */
	boolean intraday = false;
	/**
	 * In marker mode every touch inside the bounds is consumed and the marker icons are
	 * hit-tested; the flag also decides which tooltip updateIndicators refreshes.
	 */
	boolean markerMode = false;
	/**
	 * Makes drawCursor2 redraw the cursor at its computed position even when the anchor has not
	 * moved; it is cleared after that draw.
	 */
	boolean cursorDirty = false;
	
	/**
	 * Index into axisPosList; setZoomIndex does not check it, so readers compare it with the list
	 * size before use.
	 */
	private int zoomIndex = 0;
	// 每个缩放级别对应一组横坐标，数组中是各数据点在屏幕上的x位置
	private List axisPosList;
	
	private CursorLineView cursorView;
	private GridLines gridGraph;
	private List axisViews;
	
	private HoverTooltip primaryIndicator;
	private HoverTooltip secondaryIndicator;
	
	// 上一次cursor的（x，y）坐标
	private float lastCursorX;
	/**
	 * Anchor from the previous drawCursor2 call, compared with the new anchor to detect cursor
	 * movement.
	 */
	private float lastCursorY;
	// 除权标志ICON信息
	private Bitmap cqBitmap;
	/**
	 * Icons loaded on first use by getAdjustBitmap and cached, one for each mode of the chart
	 * data.
	 */
	private Bitmap fqBitmap;
	/**
	 * Marker icon positions relative to this item; emptied before CurveRenderer.drawBars refills
	 * them, and tested by dispatchTouch against the icon bitmap size.
	 */
	private List touchAreas;
	private ImageItemView scrollBar;

	/**
	 * 构造方法
	 * @param cursorMode 当前游标模式
	 * @param unitRows 单元格的行数
	 * @param unitCols 单元格的列数
	 * @param isIntraday 是否为分时数据
	 */
	public CurveGraph(CursorMode cursorMode, int unitRows, int unitCols,boolean isIntraday) {
		paint.setAntiAlias(true);
		intraday = isIntraday;
		axisPosList = new ArrayList();
		axisViews = new ArrayList();
		gridGraph = new GridLines(unitRows, unitCols);
		gridGraph.setLayoutParams(new CurveLayoutParams());
		// The cursor view exists only when a cursor mode is given, and each later use checks it
		// for null first.
		if (cursorMode != null) {
			cursorView = new CursorLineView();
			cursorView.setMode(cursorMode);
			cursorView.setLayoutParams(new CurveLayoutParams());
			if (StringUtils.isHighDensity()) {
				cursorView.setLineWidth(2.5f);
			}
		}
	}

	/**
	 * 重置子布局间相对位置
	 * 
	 */
	private void layoutSubGraphs() {
		// Grid and cursor fill the whole plot size and draw in plot-local coordinates, because
		// draw() translates the canvas first.
		gridGraph.getLayoutParams().width = width;
		gridGraph.getLayoutParams().height = height;
		gridGraph.width = width;
		gridGraph.height = height;
		if (cursorView != null) {
			cursorView.getLayoutParams().width = width;
			cursorView.getLayoutParams().height = height;
			cursorView.width = width;
			cursorView.height = height;
		}
		
		for (Iterator it = axisViews.iterator(); it.hasNext();) {
			CurveScale axisView = (CurveScale) it.next();
			if (axisView != null) {
				// Horizontal axes sit directly below the plot, one text line high. Vertical axes
				// span the plot height and take the left offset as their width, placed at x 0 on
				// the left or at x equal to the plot width on the right.
				if (axisView.getOrientation() == Orientation.HORIZONTAL) {
					axisView.height = (int)getTextHeight();
					axisView.width = width;
					axisView.left = left;
					axisView.top = top + height;
				} else {
					axisView.height = height;
					axisView.width = left;
					axisView.top = top;
					if (axisView.getPosition() == AxisSide.LEFT) {
						axisView.left = 0;
					} else if (axisView.getPosition() == AxisSide.RIGHT) {
						axisView.left = width;
					}
				}
			}
		}
	}

	private void syncGraphBounds() {
		// Copies this plot's bounds onto the direct parent ChartHost.
		getCurveGraph().setLeft(left);
		getCurveGraph().setTop(top);
		getCurveGraph().setWidth(width);
		getCurveGraph().setHeight(height);
	}
	
	@Override
	protected void layout(int maxWidth, int maxHeight) {
		// The width is captured before super.layout changes it, so a resize can be detected below.
		int oldWidth = width;
        // 设置自体左、上、宽、高
		super.layout(maxWidth, maxHeight);
		// 计算本体子布局的左、上、宽、高
		layoutSubGraphs();
		// 同步外部对象的图形区域
		syncGraphBounds();
		
		// Positions depend on the width, so they are rebuilt on a width change; a host that is not
		// ready yet is reloaded at that point with the current model and data.
		if (width != oldWidth) {
			Logger.info("AM_CURVE", "onMeasure on Graph " + "mWidth != oldWidth");
			calculateAxisPos2();
			ChartHost unit = getCurveGraph();
			if( unit != null && !unit.isReady()) {
				unit.reload(getGraphModel(), getCurveData(), false);
			}
		} else {
			Logger.info("AM_CURVE", "onMeasure on Graph " + "mWidth ===== oldWidth");
		}
	}
	
	//绘制Grid、Cursor、浮标、以及自身各种图形曲线
	@Override
	protected void draw(int measureRatio, int reachState, Canvas canvas) {
		super.draw(measureRatio, reachState, canvas);
		
		// Everything below draws in plot-local coordinates until the matching restore. Layers go
		// in the order grid, curves, cursor, axes, tooltips, scroll bar, so later ones cover
		// earlier ones.
		canvas.save();
		canvas.translate(left, top);
		int gridColor = ThemeManager.getColorValue(HexinApplication.getInstance(), R.color.curve_grid);
		gridGraph.drawGrid(measureRatio, reachState, canvas, gridColor);
		if (this.graphModel != null) {
			ChartHost unit = this.getCurveGraph();
			if(unit != null) {
				drawCurve2(canvas);
				float floatX = 0;
				float floatY = 0;
				LayoutGroup rootGroup = unit.getRootGroup();
				if ( rootGroup!= null ) {
					floatX = rootGroup.anchorX;
					floatY = rootGroup.anchorY;
					if (this.cursorView != null) {
						// The tooltips then follow the screen x returned for the cursor rather
						// than the raw anchor x.
						floatX = drawCursor2(unit, floatX,floatY, canvas);
					}
				}
				
				for (Iterator it = axisViews.iterator(); it.hasNext();) {
					CurveScale axisView = (CurveScale) it.next();
					if (axisView != null) {
						axisView.draw(canvas);
					}
				}
				
				int floatBackground = ThemeManager.getColorValue(HexinApplication.getInstance(), 
						R.color.curve_float_bg);
				int floatBorder = ThemeManager.getColorValue(HexinApplication.getInstance(), 
						R.color.curve_float_border);
				if (this.primaryIndicator != null) {
					primaryIndicator.drawFloater(canvas, floatX, floatY, 
							floatBackground, floatBorder);
				}
				if (this.secondaryIndicator != null) {
					secondaryIndicator.drawFloater(canvas, floatX, floatY, 
							floatBackground, floatBorder);
				}
				
				if (this.scrollBar != null) {
					// The two extra scroll bar arguments are width/8 each for intraday hosts, else
					// width/4 and width/5; width 800 gives 100 and 100, or 200 and 160.
					boolean landscape = unit.isIntraday();
					int x = (landscape ? (width / 8) : (width / 4));
					int y = (landscape ? (width / 8) : (width / 5));
					scrollBar.draw(left, top, width, height, x, y, canvas);
				}
			}
		}
		canvas.restore();
	}
	
	/**
	 * 获取左侧纵轴视图
	 * @return 左侧纵轴视图，没有则返回null
	 */
	public CurveScale getLeftAxisView() {
		// Returns the first vertical axis on the left side; getLeftAxisIndex uses it to fix the
		// tooltip precision.
		for (Iterator it = axisViews.iterator(); it.hasNext();) {
			CurveScale axisView = (CurveScale) it.next();
			if (axisView.getOrientation() == Orientation.VERTICAL) {
				if (axisView.getPosition() == AxisSide.LEFT) {
					return axisView;
				}
			}
		}
		return null;
	}

	/**
	 * 绘制游标线
	 * @return 游标的x坐标
	 */
	private float drawCursor2(ChartHost unit, final float currentIndex,
			final float floatY, Canvas canvas) {
		// Movement is judged against the anchor of the previous frame, which is stored at once.
		boolean cursorMoved = (lastCursorX != currentIndex || lastCursorY != floatY);
		if (cursorMoved) {
			lastCursorX = currentIndex;
			lastCursorY = floatY;
		}
		if (axisPosList != null && zoomIndex <= axisPosList.size() - 1) {
			ChartContext chartData = getCurveData();
			int horiPoints = ((int[]) axisPosList.get(zoomIndex)).length;
			if (chartData != null) {
				int currentWindowPos = unit.getCursorIndex();
				float cursorX = 0;
				// Intraday spreads points evenly, so width 484, 242 points and index 10 give x 20;
				// otherwise x is looked up in the zoom level's position array.
				if(intraday) {
					cursorX = (float) width / horiPoints * currentWindowPos;
				} else {
					int[] horiPointArr = (int[]) axisPosList.get(zoomIndex);
					if (currentWindowPos >= 0 && currentWindowPos < horiPointArr.length) {
						cursorX = horiPointArr[currentWindowPos];
					} else {
						// No cursor (-1) or an index beyond the current zoom's positions falls back
						// to the passed-in anchor x.
						cursorX = currentIndex;
					}
				}
				
				float currentX = cursorX + left;

				Logger.info("AM_CURVE", "CurveGraph_setCurrentPos(): " 
						+ "draw cursor_current pos=" + currentWindowPos + ", currentX=" + currentX);

				int cursorColor = ThemeManager.getColorValue(HexinApplication.getInstance(), R.color.curve_cursor);
				// An unmoved, clean cursor is drawn with zero coordinates and the false flag;
				// otherwise the computed position is passed and the dirty flag is reset.
				if (!cursorMoved && !cursorDirty) {
					cursorView.drawCursor(top, left,canvas, 0, 0, false, cursorColor);
				} else {
					cursorDirty = false;
					cursorView.drawCursor(top, left , canvas, cursorX, floatY, true, cursorColor);
					Logger.info("floater", "drawCursor():cursorX=" + currentX + ", currentWindowPos=" + currentWindowPos);
				}
				// Returns the screen x (plot x plus left); when positions or data are missing, the
				// anchor comes back unchanged.
				return currentX;
			}
		}
		return currentIndex;
	}
	
	/** 
	 * 标记点触摸处理
	 * */
	@Override
	protected boolean dispatchTouch(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();

		// Codes sent to onItem are 16 for a release on a marker icon, 6 for other non-release
		// events in marker mode, 17 for a release on an idle scroll bar, and 4 for any other
		// release.
		if (containsPoint(x, y) && onItem != null ) {
            if(markerMode) {
            	Bitmap bitmap = getAdjustBitmap();
				if (bitmap != null && touchAreas != null) {
					for (Iterator it = touchAreas.iterator(); it.hasNext();) {
						TouchArea area = (TouchArea) it.next();
						// Hit areas are relative to this item, so the plot offset is added; these
						// locals shadow the fields of the same name.
						float left = area.getX() + this.left;
						float top = area.getY() + this.top;
						if ( x >= left && x <= left + bitmap.getWidth()
								&& y >= top && y <= top + bitmap.getHeight()) {
							if (ev.getAction() == MotionEvent.ACTION_UP) {
								// 点中除权标志
								onItem.onItemTouch(this, 16, ev);
							}
							return true;
						}
					}
				}
				// Marker mode consumes every in-bounds event, including releases that miss all
				// icons, which are not forwarded.
				if (onItem != null && ev.getAction() != MotionEvent.ACTION_UP) {
					onItem.onItemTouch(this, 6, ev);
				}
				return true;
			} 
            
			if (!markerMode && ev.getAction() == MotionEvent.ACTION_UP) {
				// The scroll bar is hit-tested only while its state is 0, and its coordinates are
				// compared with the raw touch point, without the plot offset.
				if (scrollBar != null && scrollBar.state == 0) {
					int width = scrollBar.getWidth();
					int height = scrollBar.getHeight();
					int left = scrollBar.getX();
					int top = scrollBar.getY();
					boolean touch = x >= left && x <= left + width && y >= top
							&& y <= top + height;
					if (touch) {
						onItem.onItemTouch(this, 17, ev);
						return true;
					}
				} 
				onItem.onItemTouch(this, 4, ev);
				return true;
			}
		}
		// Touches outside the bounds, touches without a listener, and non-release events outside
		// marker mode all return false.
		return false;
	}
	
	/**
	 * 获取指标曲线的数据对象
	 */
	public ChartContext getIndicatorData() {
		// Scans the direct parent host's content group and returns the data of the first
		// IndicatorCurveItem, or null.
		LayoutGroup group = getCurveGraph().contentGroup;
		if (group != null) {
			List children = group.getChildren();
			if (children != null) {
				for (Iterator it = children.iterator(); it.hasNext();) {
					LayoutItem item = (LayoutItem) it.next();
					if (item instanceof IndicatorCurveItem) {
						return ((IndicatorCurveItem) item).getChartContext();
					}
				}
			}
		}
		return null;
	}
	
	private void drawLabel(String label, Canvas canvas) {
		if (label != null && canvas != null) {
			paint.setTextSize(DimensionCache.DIMENS[8]);
			float textWidth = paint.measureText(label);
			// Centres the text horizontally and puts its baseline a third of a text height below
			// the middle; width 400 and text width 100 give x 150.
			float x = (width - textWidth) / 2;
			float y = height / 2 + (getTextHeight() / 3);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawText(label, x, y, paint);
		}
	}
		
	/**
	 * 曲线显示模块入口
	 * @param canvas
	 */
	private void drawCurve2(Canvas canvas) {
		CurveSession bean = getCurveBean();
		if (bean == null) {
			Logger.info("AM_CURVE", "CurveGraph_drawCurve():" + "curveDataBean == null");
			return;
		}
		
		// Error codes 0 and 1 show a toast and still draw the curves; code 2 replaces the curves
		// with a centred label.
		ErrorInfo error = bean.getError();
		if (error != null) {
			switch (error.code) {
			case 0:
			case 1:
				CustomToast toast = CustomToast.makeText(HexinApplication.getInstance() , error.message, 1, 2000);
				toast.setGravity(Gravity.CENTER);
				toast.show();
				break;
			case 2:
				drawLabel(error.message, canvas);
				return;
			default:
				break;
			}
		}
		
		ChartContext data = getCurveData();
		// Nothing is drawn until a model is set and layout has produced positions.
		if (graphModel == null || axisPosList == null || axisPosList.isEmpty() || data == null) {
			Logger.info("AM_CURVE", "drawCurve() end because: " + "graphModel=" + graphModel
					+ ", mAxisPosList is null or mAxisPosList is empty, curveObj=" + data);
			return;
		}
		
		// Drawing holds the data object's lock, so code that synchronizes on the same object
		// cannot change it mid-draw.
		synchronized(data) {
			int unitCount = graphModel.getItemCount();
			int height = this.height;
			for (int j = 0; j < unitCount; j++) {
				TechData vo = graphModel.getItemData(j);
				if( vo != null ) {
					int type = vo.getCount();
					int dataStart = graphModel.getStartPos();
					int dataEnd = graphModel.getEndPos();
					int index = zoomIndex;
					// A non-positive ratio falls back to a 1-pixel stroke, and the stroke is
					// doubled on high-density screens.
					float lineWidth = vo.getRatio() <= 0 ? 1 : vo.getRatio();
					lineWidth =  StringUtils.isHighDensity() ? 2 * lineWidth : lineWidth;
					paint.setStrokeWidth(lineWidth);
					
					// An out-of-range zoom index ends the whole draw, not just this series.
					if (index >= axisPosList.size()) {
						Logger.error("AM_CURVE", "drawCurve: "
								+ "zoomindex is bigger than mAxisPosList " + "size()_zoomIndex=" + index
								+ ", size=" + axisPosList.size());
						return;
					}
					int[] horiPoints = (int[]) axisPosList.get(index); 
					// The series count value picks the renderer, and unknown values draw nothing.
					switch(type) {
						case 100:
							CurveRenderer.drawLine(canvas, paint, vo,
									data,horiPoints, dataStart,
									dataEnd, height );
							break;
						
						case 101:
							CurveRenderer.drawArea(canvas, paint,vo, data, horiPoints,
									dataStart, dataEnd, height);
							break;
							
						case 102:
							// Marker hit areas are rebuilt each time this series type is drawn, so
							// dispatchTouch tests the icons as last drawn.
							clearHitAreas();
							CurveRenderer.drawBars(canvas, paint,vo,
									data, horiPoints,index, dataStart, dataEnd,
									height,getAdjustBitmap(),touchAreas);
							break;
						case 103:
							CurveRenderer.drawBar(canvas, paint, vo,
									data, horiPoints, zoomIndex, dataStart, dataEnd, height);
							break;
						case 104:
							CurveRenderer.drawDots(canvas, paint, vo,
									data, horiPoints, dataStart, dataEnd, height);
							break;
							
						case 105:
							ChartContext chartObj = this.getIndicatorData();
							CurveDataHolder indicatorData = null;
							if (chartObj != null) {
								indicatorData = chartObj.getRequestConfig();
							}
							CurveRenderer.drawStackedArea(canvas, paint, vo, data,
									horiPoints, index,
									indicatorData, dataStart, dataEnd,
									height, bean.isResend());
							break;
						case 106:
							CurveRenderer.drawSteps(canvas, paint,vo,
									data, horiPoints,index, dataStart, dataEnd,
									height);
							break;
							
						case 108:
							// Marker spacing comes from the per-zoom default steps, or in intraday
							// mode from the gap between the first two positions. Two specific
							// index values select marker kinds 1 and 2, and any other value
							// selects 0.
							int markerStep = ChartContext.DEFAULT_STEPS[index];
							markerStep = intraday ? getFirstStep() : markerStep;
							int type1 = 0;
							if (8017 == vo.getIndex()) {
								type1 = 1;
							} else if (8018 == vo.getIndex()) {
								type1 = 2;
							}
							CurveRenderer.drawMarkers(canvas,paint,vo,data,horiPoints,
									markerStep, dataStart, dataEnd, height, type1);
							break;
						case 109:
							CurveRenderer.drawColumns(canvas, paint, vo, data, 
									horiPoints,index, dataStart, dataEnd, height);
							break;
						case 110:
							CurveRenderer.drawCandles(canvas, paint,vo, data,
									horiPoints, index, dataStart, dataEnd, height);
							break;
						case 111:
							CurveRenderer.drawHollow(canvas, paint,vo,data, horiPoints, index, dataStart, dataEnd, height);
							break;
						case 112:
							CurveRenderer.drawFilled(canvas, paint,vo, data,horiPoints, index, dataStart, dataEnd, height);
							break;
						case 113:
							float yOffset = DimensionCache.DIMENS[7];
							CurveRenderer.drawRange(canvas, paint,vo, data,horiPoints, index, dataStart, dataEnd, height, yOffset);
						break;
						default:
							break;
					}	
				}
			}
		}
		
	}
	
	private void clearHitAreas() {
		if (touchAreas == null) {
			touchAreas = new ArrayList();
		} else {
			touchAreas.clear();
		}
	}

	/**
	 * 获取除权标志
	 * @return
	 */
	private Bitmap getAdjustBitmap() {
		// Picks the icon by the data's mode and loads it once per mode; returns null when the
		// application or data is missing.
		Bitmap bitmap = null;
		HexinApplication app = HexinApplication.getInstance();
		ChartContext data = getCurveData();
		if ( app != null && data != null) {
			if (data.isCqMode()) {
				if (cqBitmap == null) {
					cqBitmap = ThemeManager.getThemedBitmap(app, 0, R.drawable.stock_cq);
				}
				bitmap = cqBitmap;
			} else {
				if (fqBitmap == null) {
					fqBitmap = ThemeManager.getThemedBitmap(app, 0, R.drawable.stock_fq);
				}
				bitmap = fqBitmap;
			}
		}
		return bitmap;
	}
	
	/**
	 * 获取1个数据点间的步长
	 * @return
	 */
	private int getFirstStep() {
		// Gap between the first two positions of the first array, so positions 2 and 4 give 2;
		// with fewer than two positions it falls back to 2.
		if (axisPosList != null && !axisPosList.isEmpty()) {
			int[] positions = (int[]) axisPosList.get(0);
			if (positions != null) {
				if (positions.length > 1) {
					return positions[1] - positions[0];
				}
			}
		}
		return 2;
	}
	
	/**
	 * 获取左边轴的精度
	 * @return
	 */
	private int getLeftAxisIndex() {
		// Returns -1 when there is no left axis, which drawIndicator takes as choosing the
		// precision per item.
		CurveScale view = getLeftAxisView();
		if (view != null) {
			return view.getPrecision();
		}
		return -1;
	}

	/**
	 * 更新指标数据
	 */
	public void updateIndicators() {
		// Marker mode refreshes only the primary tooltip, from the sub series; otherwise only the
		// secondary tooltip is refreshed, from the third series.
		CurveSession bean = getCurveBean();
		if (bean != null) {
			if (primaryIndicator != null && markerMode) {
				drawIndicator(primaryIndicator, bean.getSubSeries());
			}
			if (secondaryIndicator != null && !markerMode ) {
				drawIndicator(secondaryIndicator, bean.getThirdSeries());
			}
		}

	}

	/**
	 * 填充浮标中的指标数据
	 * @param floater 浮标
	 * @param model 数据模型
	 */
	private void drawIndicator(HoverTooltip floater, CurveSeries model ) {
		if (floater != null && model != null) {
			ChartHost unit = getCurveGraph();
			if (unit !=null) {
				// Area 1 hands filling to CurveHelper. Area 0 formats the value under the cursor's
				// y and writes it, with a gray colour value, into each query of the series.
				int areaIndex = floater.getAreaIndex();
				if (areaIndex == 1) {
					CurveHelper.fillCurveItems(model, unit.getChartContext(), unit.getPointCount());
				} else if (areaIndex == 0) {
					if( unit.getRootGroup() != null ) {
						float floatY = unit.getRootGroup().anchorY;
						ChartContext data = unit.getChartContext();
						if (data != null && model != null) {
							DoubleRange dataRange = data.getIndexInfo();
							int itemCount = model.getItemCount();
							StringBuffer sb = new StringBuffer();
							int precision = getLeftAxisIndex();
							for (int i = 0; i < itemCount; i++) {
								TechData item = model.getItemData(i);
								CurveQuery query  = model.getQuery(i);
								if (item != null && query != null) {
									// Without a left axis, the first valid item fixes the
									// precision for all later items: the data precision for dashed
									// items, else the item's size.
									if (precision == -1) {
										precision = item.isDashed() ? data.getPrecision() : item.getSize();
									}
									double value = valueAtY(floatY, dataRange, unit);
									if( !Double.isNaN(value)) {
										DecimalFormatter.formatFixed(value, precision, true, sb);
										query.setMarketCode(sb.toString());
										query.setQuanValue(Color.GRAY);
										sb.setLength(0);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	private double valueAtY(float currentY, DoubleRange dataRange, ChartHost unit) {
		if (dataRange != null) {
			double startY = dataRange.getMin();
			// A linear map where the plot top is the range max and the bottom is the min. For
			// example, min 10, max 20, height 100, top 0 and y 25 give 10 + 10/100*75 = 17.5. Zero
			// height or no range gives NaN.
			double offsetPerY = (dataRange.getMax() - startY);
			if (height != 0) {
				return startY + offsetPerY / height * (height - (currentY - top));  
			}
		}
		return Double.NaN;
	}
	
	/**
	 * 获取内部K线View对象
	 * @return
	 */
	public ChartHost getCurveGraph() {
		// Looks only at the direct parent, unlike getCurveBean, which walks up through all
		// ancestors.
		LayoutItem parent = getParent();
		if (parent instanceof ChartHost) {
			return (ChartHost) parent;
		}
		return null;
	}
	
	/**
	 * 返回K线图的数据对象
	 * @return ChartContext 数据对象
	 */
	public ChartContext getCurveData(){
		CurveSession bean = getCurveBean();
		if (bean != null) {
			return bean.getConfig();
		}
		return null;
	}
	
	/**
	 * 返回K线图的model描述对象
	 */
	public CurveSegment getGraphModel(){
		CurveSession bean = getCurveBean();
		return bean != null ? bean.getMainPart() : null;
	}
	
	/**
	 * 清除model描述对象
	 */
	public void clearGraphModel(){
		graphModel= null;
	}
	
	private CurveSession getCurveBean() {
		LayoutItem parent = getParent();
		// Walks up to the nearest ChartHost ancestor, whose session supplies both the data and the
		// model.
		while (parent != null && !(parent instanceof ChartHost)) {
			parent = parent.getParent();
		}
		return parent != null ? ((ChartHost) parent).getSession() : null;
	
	}

	public void setCurrentPos(ChartHost unit, float xPos, float yPos) {
		if (graphModel == null || axisPosList == null || unit == null) {
			return;
		}
		
		// The zoom index must point inside axisPosList, so positions must already be laid out.
		if (zoomIndex < 0 || zoomIndex >= axisPosList.size()) {
			Logger.error("AM_CURVE", "CurveGraph_setCurrentPos(): error: " 
					 + "mZoomIndex=" + zoomIndex + ", mAxisPosList size=" + axisPosList.size());
			return;
		}
		
		int horiPoints = ((int[]) axisPosList.get(zoomIndex)).length;
		int index = calcDataIndex(xPos, left, width, horiPoints);
		ChartContext data = getCurveData();
		int count = 0;
		if (data != null) {
			count = data.getDataCount();
			// Clamps the index to the last data point; it stays -1 when x lies left of the plot.
			if (count > 0 && index >= count) {
				index = count - 1;
			}
		}
		unit.setSelectedIndex(index);
		Logger.info("AM_CURVE", "CurveGraph_setCurrentPos(): " 
				+ "current pos=" + index + ", currentX=" + xPos + ", currentY=" + yPos
				+ ", current data count=" + count);
	}

	/**
	 * 获取surface对应的X坐标(width)处数据在数组中位置
	 * @param currentX surface中的X坐标
	 * @return 数据在数组中位置(从0开始，负数代表无效位置)
	 */
	private int calcDataIndex(float currentX, int left, int width, int dataCount){
		int index = -1;
		// Invalid input, including a touch left of the plot, yields -1.
		if(currentX < 0 || left < 0 || left > currentX || width<= 0 || dataCount <= 0){
			return index;
		}
		
		final float cx = currentX - left;
		// The ratio is cut to thousandths before scaling. For example, x 250, left 50, width 400
		// and 100 points give cx 200, size 500 and index 50.
		final int size = (int) (1000 * cx / width);// 当前比例对应的1000轴
		index = size * dataCount / 1000;
		// Touches at or past the right edge map to the last position.
		if( index >= dataCount - 1) {
			index = dataCount - 1; //修整 防止大于有效数据区间，导致右侧数据越界
		}
		return index;
	} 

	public void refreshAxisPos() {
		// Only intraday positions depend on the data, so K-line positions are left as they are.
		if (!intraday) {
			return;
		}
		
		ChartContext data = getCurveData();
		if (data != null) {
			int horiPoints = CurveHelper.countPoints(data);
			// Rebuilds only when the data reports a non-zero point count that differs from the
			// current array length.
			if ( zoomIndex < 0 || zoomIndex >= axisPosList.size() 
					|| horiPoints == 0 || horiPoints == ((int[]) axisPosList.get(zoomIndex)).length) {
				return;
			}
			calculateAxisPos2();
		}
	
	}

	private void calculateAxisPos2() {
		// Skipped until layout gives a positive size; layout calls this again on the next width
		// change.
		if (width <= 0 || height <= 0) {
			return;
		}
		ChartHost unit = getCurveGraph();
		if (unit == null) {
			Logger.info("AM_CURVE", "CurveGraph_" + "calculateAxisPos() end:" + "unit=" + unit
					+ ", graphModel=" + graphModel);
			return;
		}
		
		if (intraday) {
			int horiPoints = CurveHelper.countPoints(getCurveData());
			if (horiPoints == 0) {
				horiPoints = 242; // 默认242个点
				Logger.info("AM_CURVE", "CurveGraph" + "calculateAxisPos:" + " horiPoints get fenshi "
						+ "Defualt data point=" + horiPoints);
			} else {
				Logger.info("AM_CURVE", "CurveGraph" + "calculateAxisPos:" + " horiPoints get fenshi "
						+ "data point=" + horiPoints);
			}
				
			if( axisPosList == null || axisPosList.size() != horiPoints) {
				unit.setAxisPoints(zoomIndex, horiPoints);
				int[] coordList = new int[horiPoints];
				int dataByFive = 0;
				if (horiPoints > 1) {
					// Spacing is held in hundredths of a pixel over horiPoints + 1 gaps, so no
					// point sits on an edge. For example, width 486 and 242 points give 200, so
					// positions run 2, 4, ..., 484.
					dataByFive = width * 100 / (horiPoints + 1);
				}   
				int pos = dataByFive;
				for (int i = 0; i < horiPoints; ++i) {
					coordList[i] = pos / 100;
					pos += dataByFive;
				}
				
				Logger.info("AM_CURVE", "CurveGraph " + "calculateAxisPos(), fenshi: horiPoints="
					+ horiPoints + ", mWidth=" + width);
				if (axisPosList == null) {
					axisPosList = new ArrayList();
				} else {
					axisPosList.clear();
				}
				// Intraday keeps a single array, so only zoomIndex 0 passes the range checks
				// elsewhere.
				axisPosList.add(coordList);
			} else {
				Logger.info("AM_CURVE", "CurveGraph_horiPoints" + " == mAxisPosList.size==" 
						+ horiPoints);
			}
		} else {
			Logger.info("AM_CURVE", "calculateAxisPos: kline axisposlist");
			if (axisPosList == null) {
				axisPosList = new ArrayList();
			} else {
				axisPosList.clear();
			}
			// One array per unit width, indexed by zoom level, each holding width / base points
			// centred in their slots plus 2. For example, base 8 and width 400 give 50 points at
			// 6, 14, 22 and so on.
			for (int i = 0; i < ChartContext.unitWidths.length; ++i) {
				int base = ChartContext.unitWidths[i];
				int horiPoints = width / base;
				Logger.info("AM_CURVE", "CurveGraph " + "calculateAxisPos(), kline: horiPoints="
						+ horiPoints + ", mWidth=" + width);
				unit.setAxisPoints(i, horiPoints);
				Logger.info("TMP", "put data count:" + horiPoints + ", mWidth=" + width);
				int[] coordList = new int[horiPoints];
				
				coordList[0] = (base / 2) + 2;
				for (int j = 1; j < horiPoints; ++j) {
					coordList[j] = (j * base + (base / 2)) + 2;
				}
				
				axisPosList.add(coordList);
			}
		} 
	}

	public void setZoomIndex(int index) {
        this.zoomIndex = index;
    }

	public void setPrimaryIndicator(HoverTooltip primaryIndicator) {
		this.primaryIndicator = primaryIndicator;
	}

	public void setSecondaryIndicator(HoverTooltip secondaryIndicator) {
		this.secondaryIndicator = secondaryIndicator;
	}
	
	public List getAxisViews() {
		return axisViews;
	}
	
	public void addAxisView(CurveScale axisView) {
		if (axisViews == null) {
			axisViews = new ArrayList();
		}
		axisViews.add(axisView);
	}
	
	public void setMarkerMode(boolean mode) {
		markerMode = mode;
	}
	
	public void setScrollBar(ImageItemView scrollBar) {
		this.scrollBar = scrollBar;
	}
	
	public void setScrollPosition(int resid) {
		if(scrollBar != null) {
			scrollBar.setResId(resid);
		}
	}
	
	public void setGraphModel(CurveSegment graphModel) {
		this.graphModel = graphModel;
	}
	
	public void setCursorDirty(boolean dirty) {
		cursorDirty = dirty;
	}
	
}
