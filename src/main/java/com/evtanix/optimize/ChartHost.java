/*
 * One chart unit (the main chart or an indicator pane) that requests and shows its own curve data.
 * requestData builds a DataSeries from the page id, request id, tech id and stock code or period,
 * and sends it through the CurveEventManager singleton with this unit as receiver. showData stores
 * the session, points the main segment at its ChartContext, lets reload work out the visible
 * window, fills the value line and rebinds the axes. The window depends on shared state: zoomIndex
 * selects the points per screen from axisPoints, and endOffset shifts a K-line window back from
 * the latest bar. Touches from child graphs move a cursor that shareCursor copies to every sibling
 * unit under rootGroup.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 图表单元(车头)：图表中的一块区域(主图或指标图)。保存本单元的请求参数(曲线页、请求id、指标、周期、股票)，
 * 通过 CurveEventManager 请求数据，收到 CurveSession 后交给子元素(CurveGraph、坐标轴、文字行)显示，
 * 并处理子元素的点击(游标)。
 */
public class ChartHost extends LayoutGroup implements OnItemTouchListener {

	/** 图表类型，即曲线页(curve.xml 中 CurveGroup 的序号) */
	protected int curveType = -1;
	/** 曲线页id，请求时带上 */
	public int pageId = -1;
	/** 本单元的请求id，应答按它回到本单元 */
	public int requestId = CacheManager.nextId();
	/** 单元在图表中的位置，0 为主图 */
	public int unitIndex = 0;
	/**
	 * -1 means no period parameter is sent.
	 */
	public int currentPeriod = -1;
	/**
	 * -1 makes onInit pick the first tech id configured for this unit.
	 */
	public int currentTechId = -1;
	/** 当前股票(name 为股票代码) */
	public ClickHandler stockInfo;
	/** 最近一次收到的数据 */
	public CurveSession session;
	/** 显示当前点各项数值的文字行 */
	public CurveColorTextView floater;
	/** 绘图区域，CurveGraph 布局后同步过来 */
	public int graphLeft;
	public int graphTop;
	public int graphWidth;
	public int graphHeight;
	/** 叠加指标曲线所在的分组 */
	public LayoutGroup contentGroup;
	/** 所在图表在 CurveEventManager 中的代码 */
	public String curveCode;

	protected CurveEventManager controller;
	protected Context context;
	protected LayoutGroup rootGroup;
	protected ChartCallback chartCallback;
	protected DataListener dataListener;
	/**
	 * refreshView uses the handler when set and only falls back to chartCallback without one.
	 */
	protected Handler handler;
	/** K线的缩放级别(ChartContext.unitWidths 的下标)；分时只有一级(0) */
	protected int zoomIndex = ChartContext.defaultZoomIndex;
	/** K线显示区间右端离最新一根的根数(缩放条左右移动) */
	private int endOffset = 0;

	/** 需要随数据更新的子元素 */
	private List items = new ArrayList();
	/** 缩放级别 -> 一屏的点数 */
	private HashMap axisPoints = new HashMap();
	/** 游标在显示区间内的位置，-1 为无游标 */
	private int selectedIndex = -1;
	/**
	 * Kept equal to selectedIndex >= 0 by setSelectedIndex and reset by clearData.
	 */
	private boolean cursorShown = false;
	/** 请求已发出，尚未收到应答 */
	private boolean pending = false;

	/**
	 * The same value serves as the request page id and as the type deciding K-line or intraday and
	 * the default tech lookup.
	 */
	public void setCurveType(int type) {
		curveType = type;
		pageId = type;
	}

	/** 登记需要随数据更新的子元素；第一个文字行作为数值行 */
	public void addItem(LayoutItem item) {
		items.add(item);
		// Only the first text line added becomes the value line; later ones are just updated as
		// items.
		if (floater == null && item instanceof CurveColorTextView) {
			floater = (CurveColorTextView) item;
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setRootGroup(LayoutGroup group) {
		rootGroup = group;
	}

	public LayoutGroup getRootGroup() {
		return rootGroup;
	}

	public void setChartCallback(ChartCallback callback) {
		chartCallback = callback;
	}

	public void setDataListener(DataListener listener) {
		dataListener = listener;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setStockInfo(ClickHandler info) {
		stockInfo = info;
	}

	public void setPeriod(int period) {
		currentPeriod = period;
	}

	/** 图表注册成功后绑定控制器 */
	public void bindController(String code, CurveEventManager manager) {
		onInit(code, manager);
	}

	/** 绑定控制器；没有指定指标时取曲线页配置中本单元的第一个指标 */
	public void onInit(String code, CurveEventManager manager) {
		curveCode = code;
		controller = manager;
		// A tech id chosen before binding is kept.
		if (currentTechId == -1) {
			currentTechId = getDefaultTechId();
		}
		// isReady then stays true until onReceiveData, but only if a stock code is already known.
		pending = stockInfo != null && stockInfo.name != null;
	}

	/** 与控制器及图表解除关系 */
	public void detach() {
		// Session, items and handler are kept, so refreshView can still post redraw messages.
		controller = null;
		chartCallback = null;
		dataListener = null;
	}

	/** 收到数据；指标的小数位数(curve.xml 中 tech 的 dec，会话的 period)交给左边的价格轴 */
	public void onReceiveData(CurveSession data) {
		// Cleared even when data is null, so a failed reply also ends the wait.
		pending = false;
		CurveGraph graph = getCurveGraph();
		if (graph != null && graph.getLeftAxisView() != null && data != null) {
			graph.getLeftAxisView().setPrecision(data.getPeriod());
		}
	}

	/** 按股票请求本单元的数据 */
	public void requestData(ClickHandler item) {
		// Without a stock code nothing is sent and pending keeps its old value.
		if (item != null && item.name != null) {
			pending = true;
			CurveEventManager.getInstance().requestSeries(unitIndex, createSeries(item));
		}
	}

	/** 换股票：清掉旧数据再请求 */
	public void updateStockInfo(ClickHandler item) {
		stockInfo = item;
		// Clearing first keeps the old stock's curves and cursor off screen and moves the window
		// back to the latest bar.
		clearData();
		requestData(item);
	}

	/** 本单元的数据请求：曲线页、请求id、指标，参数为股票代码和周期 */
	protected DataSeries createSeries(ClickHandler item) {
		DataSeries series = new DataSeries();
		series.setPageId(pageId);
		series.setId(requestId);
		series.setTechId(currentTechId);
		series.setAutoRequest(true);
		HashMap params = new HashMap();
		params.put("stockcode", item.name);
		// Example: currentPeriod 5 sends period "5"; -1 sends no period at all.
		if (currentPeriod != -1) {
			params.put("period", String.valueOf(currentPeriod));
		}
		series.setParams(params);
		series.setReceiver(this);
		return series;
	}

	/** 曲线页配置(CacheManager)中本单元位置的第一个指标，没有则 -1 */
	protected int getDefaultTechId() {
		// Lookup goes curve type, then unit index, then list of tech ids. Example: type 0, unit 1
		// with list [12, 30] gives 12.
		HashMap views = (HashMap) CacheManager.getInstance().getCurveDataMap().get(Integer.valueOf(curveType));
		if (views != null) {
			List ids = (List) views.get(Integer.valueOf(unitIndex));
			if (ids != null && !ids.isEmpty()) {
				return ((Integer) ids.get(0)).intValue();
			}
		}
		return -1;
	}

	/** 显示收到的数据：区间、数值行、坐标轴 */
	protected void showData(CurveSession data) {
		// Stored even when null, so getChartContext returns null afterwards.
		session = data;
		if (data == null) {
			return;
		}
		ChartContext ctx = data.getConfig();
		CurveSegment segment = data.getMainPart();
		if (segment != null && ctx != null) {
			// The segment is pointed at the context before reload sets its window.
			segment.setTarget(ctx);
			reload(segment, ctx, cursorShown);
		}
		CurveSeries series = data.getMainSeries();
		if (series != null && floater != null && ctx != null) {
			floater.setModel(series);
			// Shows the cursor's data point, or the last point (count - 1) when no cursor is
			// shown.
			series.applyParam(cursorShown ? getDataIndex() : ctx.getDataCount() - 1, ctx);
		}
		CurveGraph graph = getCurveGraph();
		if (graph != null) {
			// Axis positions are refreshed before the axes are bound to the new segment.
			graph.refreshAxisPos();
			for (Iterator it = graph.getAxisViews().iterator(); it.hasNext();) {
				((CurveScale) it.next()).bindData(segment);
			}
		}
		refreshView();
	}

	/**
	 * 按当前一屏的点数重新计算显示区间：分时显示全部，K线显示最后一屏。
	 * @param keepCursor false 时去掉游标
	 */
	public void reload(CurveSegment segment, ChartContext ctx, boolean keepCursor) {
		if (segment == null || ctx == null) {
			return;
		}
		int count = ctx.getDataCount();
		int points = getPointCount();
		// K线右端在最新一根之前 endOffset 根(左右移动后)，但至少满一屏
		int end = isIntraday() ? count : Math.max(Math.min(points, count), count - endOffset);
		// With no points recorded for the zoom level (0), the window starts at 0 and shows
		// everything.
		int start = (isIntraday() || points <= 0) ? 0 : Math.max(0, end - points);
		setDisplayRange(segment, start, end);
		// The cursor is cleared only if shown, avoiding a needless redraw.
		if (!keepCursor && cursorShown) {
			setSelectedIndex(-1);
		}
	}

	/** 设置显示区间 [start, end)，算出取值范围并交给各绘图区 */
	public void setDisplayRange(CurveSegment segment, int start, int end) {
		if (segment == null) {
			return;
		}
		segment.setStartPos(start);
		segment.setEndPos(end);
		// Items are applied after both ends are set so their ranges use the new window.
		segment.applyItems();
		List graphs = getGraphs();
		for (int i = 0; i < graphs.size(); i++) {
			// Only K-line graphs get a zoom level; intraday stays at its one level.
			if (!isIntraday()) {
				((CurveGraph) graphs.get(i)).setZoomIndex(zoomIndex);
			}
			((CurveGraph) graphs.get(i)).setGraphModel(segment);
			// 坐标轴(价格、时间)按新的显示区间取值
			for (Iterator it = ((CurveGraph) graphs.get(i)).getAxisViews().iterator(); it.hasNext();) {
				((CurveScale) it.next()).bindData(segment);
			}
		}
	}

	/** 清掉数据和游标 */
	public void clearData() {
		session = null;
		// The next window again ends at the latest bar.
		endOffset = 0;
		selectedIndex = -1;
		cursorShown = false;
		List graphs = getGraphs();
		for (int i = 0; i < graphs.size(); i++) {
			((CurveGraph) graphs.get(i)).clearGraphModel();
		}
		if (floater != null) {
			floater.setModel(null);
		}
	}

	/** 复权状态变了：重画游标和除权标志 */
	public void refreshCFQ() {
		// Every graph of the unit redraws its cursor layer.
		List graphs = getGraphs();
		for (int i = 0; i < graphs.size(); i++) {
			((CurveGraph) graphs.get(i)).setCursorDirty(true);
		}
		refreshView();
	}

	/** 请求重绘 */
	public void refreshView() {
		// Exactly one path is used: message 0 on the handler, or the chart callback.
		if (handler != null) {
			handler.sendEmptyMessage(0);
		} else if (chartCallback != null) {
			chartCallback.onNotifyDraw();
		}
	}

	/** 本单元的第一个绘图区 */
	public CurveGraph getCurveGraph() {
		List graphs = getGraphs();
		return graphs.isEmpty() ? null : (CurveGraph) graphs.get(0);
	}

	/** 登记的子元素和直接子元素中的绘图区 */
	private List getGraphs() {
		// Registered items come first and duplicates are skipped, so a graph both registered and a
		// child counts once and getCurveGraph prefers the registered one.
		List graphs = new ArrayList();
		addGraphs(items, graphs);
		addGraphs(getChildren(), graphs);
		return graphs;
	}

	private static void addGraphs(List from, List to) {
		for (int i = 0; i < from.size(); i++) {
			Object item = from.get(i);
			if (item instanceof CurveGraph && !to.contains(item)) {
				to.add(item);
			}
		}
	}

	public CurveSession getSession() {
		return session;
	}

	public ChartContext getChartContext() {
		return session != null ? session.getConfig() : null;
	}

	/** 分时类图表(非K线) */
	public boolean isIntraday() {
		// Types 0, 1, 4 and 5 are K-line; all others, including the unset -1, count as intraday.
		return curveType != 0 && curveType != 1 && curveType != 4 && curveType != 5;
	}

	/** 请求已发出、正在等应答：此时布局不重算区间，等数据到了再算 */
	public boolean isReady() {
		return pending;
	}

	/** 记录某缩放级别一屏的点数 */
	public void setAxisPoints(int zoom, int points) {
		axisPoints.put(Integer.valueOf(zoom), Integer.valueOf(points));
	}

	/** 当前缩放级别一屏的点数 */
	public int getPointCount() {
		// Intraday always reads the entry for zoom 0, whatever zoomIndex holds.
		Integer points = (Integer) axisPoints.get(Integer.valueOf(isIntraday() ? 0 : zoomIndex));
		return points != null ? points.intValue() : 0;
	}

	public void setLeft(int left) {
		graphLeft = left;
	}

	public void setTop(int top) {
		graphTop = top;
	}

	public void setWidth(int width) {
		graphWidth = width;
	}

	public void setHeight(int height) {
		graphHeight = height;
	}

	/** 游标移到显示区间内的 index，数值行显示该点 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		cursorShown = index >= 0;
		// The value line is updated only with a session, main series and context present; the
		// redraw is asked for regardless.
		if (session != null && session.getMainSeries() != null && session.getConfig() != null) {
			// 没有游标时数值行显示最后一个点
			session.getMainSeries().applyParam(cursorShown ? getDataIndex() : session.getConfig().getDataCount() - 1, session.getConfig());
		}
		refreshView();
	}

	/** 游标在显示区间内的位置 */
	public int getCursorIndex() {
		return selectedIndex;
	}

	/** 游标所指数据在全部数据中的位置 */
	protected int getDataIndex() {
		CurveSegment segment = session != null ? session.getMainPart() : null;
		// Example: window start 210 and cursor 15 give data index 225. Without a segment, or with
		// no cursor, selectedIndex is returned unchanged.
		return segment != null && selectedIndex >= 0 ? segment.getStartPos() + selectedIndex : selectedIndex;
	}

	public boolean isCursorShown() {
		return cursorShown;
	}

	/** 图表各单元的游标移到 index(-1 去掉游标) */
	private void shareCursor(int index) {
		// Without a root group only this unit is updated.
		List hosts = rootGroup != null ? rootGroup.getChildren() : java.util.Collections.singletonList(this);
		for (int i = 0; i < hosts.size(); i++) {
			// When clearing (-1), units with no cursor are skipped so they do not redraw.
			if (hosts.get(i) instanceof ChartHost && (index >= 0 || ((ChartHost) hosts.get(i)).cursorShown)) {
				((ChartHost) hosts.get(i)).setSelectedIndex(index);
			}
		}
	}

	/**
	 * K线缩放(7 放大、8 缩小，即 ChartContext.unitWidths 的下标加减一)或移动 steps 根
	 * (9 向左看更早的，10 向右看更新的)，价格轴随显示区间
	 */
	public void zoomOrMove(int action, int steps) {
		CurveSegment segment = session != null ? session.getMainPart() : null;
		ChartContext ctx = getChartContext();
		// Zoom and move apply only to K-line units that already have data.
		if (isIntraday() || segment == null || ctx == null) {
			return;
		}
		if (action == 7 || action == 8) {
			// 7 raises the index (for example 5 px to 7 px bars, 90 to 60 per screen); the index
			// is clamped to 0..7.
			zoomIndex = Math.max(0, Math.min(ChartContext.unitWidths.length - 1, zoomIndex + (action == 7 ? 1 : -1)));
		}
		endOffset = Math.max(0, endOffset + (action == 9 ? steps : action == 10 ? -steps : 0));
		// The cap uses the new zoom level's points. Example: endOffset 0 plus 20 steps left gives
		// 20, then 100 bars at 90 per screen caps it at 10.
		endOffset = Math.min(endOffset, Math.max(0, ctx.getDataCount() - getPointCount()));
		// Zooming or moving always drops the cursor.
		reload(segment, ctx, false);
		refreshView();
	}

	/**
	 * 子元素点击：CurveGraph 发 6(标记模式下按下/移动，游标跟随手指)、4(点击，去掉游标)、
	 * 16(点中除权标志)、17(点中滚动条)。
	 */
	@Override
	public void onItemTouch(LayoutItem sender, int index, MotionEvent event) {
		switch (index) {
		case 6:
			if (rootGroup != null) {
				rootGroup.setAnchor(event.getX(), event.getY());
			}
			if (sender instanceof CurveGraph) {
				((CurveGraph) sender).setCurrentPos(this, event.getX(), event.getY());
			}
			// 游标贯穿整个图表：其余单元(指标图)跟随同一位置
			shareCursor(getCursorIndex());
			break;
		case 4:
			shareCursor(-1);
			break;
		case 7:
		case 8:
		case 9:
		case 10:
			// 缩放条(CurveZoomToolBar)的放大、缩小、左移、右移：与手势缩放/滑动一样交给控制器(事件 11)
			if (event.getAction() == MotionEvent.ACTION_UP) {
				CurveEventManager.getInstance().sendEvent(curveCode, 11, new BundleStore(index));
			}
			break;
		case 16:
			// 17 and any other code fall through to default and do nothing here.
			if (chartCallback != null) {
				chartCallback.notifyCFQChanage();
			}
			break;
		default:
			break;
		}
	}
}
