package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * The curve controller: registers the curve views under a code, collects the data series of
 * their chart units, sends them to CacheManager and hands the results back to the units. It also
 * routes the views' chart events (zoom, move, cursor) to their action listeners.
 */
public class CurveEventManager implements CurveResultListener, DataCallback {

	private static CurveEventManager instance;

	private int nextCode = 0;
	/** Touch state of the page: 0 down, 1 up, 2 move. */
	private int state = 1;
	/** Open (1) or closed (2) state of the charged indicators. */
	private int status = 0;
	private String currentCode;
	private HashMap views = new HashMap();
	private HashMap pausedViews = new HashMap();
	private HashMap actionListeners = new HashMap();
	/** code -> (unit index -> DataSeries) */
	private HashMap seriesByCode = new HashMap();
	/** request id -> receiving unit */
	private HashMap receivers = new HashMap();
	/** tech id -> receiving unit */
	private HashMap techReceivers = new HashMap();

	private CurveEventManager() {
		CacheManager cache = CacheManager.getInstance();
		cache.setCallback(this);
		cache.setListener(this);
	}

	public static synchronized CurveEventManager getInstance() {
		if (instance == null) {
			instance = new CurveEventManager();
		}
		return instance;
	}

	/**
	 * Gives the view a new code and lets it bind its units. A view registers again each time it
	 * comes to the foreground: its earlier code ends, so only the new one asks and is answered.
	 */
	public void registerListener(DataListener listener) {
		Object[] codes = views.keySet().toArray();
		for (int i = 0; i < codes.length; i++) {
			if (views.get(codes[i]) == listener) {
				drop((String) codes[i]);
			}
		}
		String code = "curve" + (nextCode++);
		views.put(code, listener);
		currentCode = code;
		listener.notifyCurveCtrlInitComplete(code, this, true);
	}

	/**
	 * The view under code is away (removed, or another page over it): its events are not
	 * delivered and its series are no longer asked for; it registers again under a new code.
	 */
	public void putListener(String code, DataListener listener) {
		if (code != null) {
			drop(code);
			pausedViews.put(code, listener);
		}
	}

	/** Ends a code: its series, its receivers and its data manager (CacheManager.removePage). */
	private void drop(String code) {
		HashMap map = (HashMap) seriesByCode.remove(code);
		if (map != null) {
			for (Iterator it = map.values().iterator(); it.hasNext();) {
				DataSeries series = (DataSeries) it.next();
				receivers.values().removeAll(java.util.Collections.singleton(series.getReceiver()));
				techReceivers.values().removeAll(java.util.Collections.singleton(series.getReceiver()));
			}
			CacheManager.getInstance().removePage(code);
		}
		views.remove(code);
		actionListeners.remove(code);
	}

	/** The view under code is active again. */
	public void removeKey(String code) {
		pausedViews.remove(code);
	}

	public void replaceEntry(String code, CurveActionListener listener) {
		actionListeners.put(code, listener);
	}

	/** A unit of the view being bound adds its series. */
	public void addSeries(int unitIndex, DataSeries series) {
		HashMap map = (HashMap) seriesByCode.get(currentCode);
		if (map == null) {
			map = new HashMap();
			seriesByCode.put(currentCode, map);
		}
		series.setMain(unitIndex == 0);
		// the unit's curve page is its curve type (ChartHost.setCurveType): K-line or time-sharing
		series.setType(series.getCategoryId());
		map.put(Integer.valueOf(unitIndex), series);
		if (series.getReceiver() != null) {
			receivers.put(Integer.valueOf(series.getId()), series.getReceiver());
			techReceivers.put(Integer.valueOf(series.getTechId()), series.getReceiver());
		}
	}

	/** Adds the series and asks for its data at once. */
	public void requestSeries(int unitIndex, DataSeries series) {
		addSeries(unitIndex, series);
		getIndex(currentCode);
	}

	/** Sends the series of the view under code; returns their count. */
	public int getIndex(String code) {
		HashMap map = (HashMap) seriesByCode.get(code);
		if (map == null || map.isEmpty()) {
			return 0;
		}
		ArrayList list = new ArrayList(map.values());
		CacheManager.getInstance().query(code, list, 0);
		return list.size();
	}

	/** Applies a new period to the series of the view and asks again. */
	public void changePeriod(String code, int period) {
		updateParam(code, "period", String.valueOf(period));
	}

	/**
	 * Applies a new fuquan state to the series of the view and asks again; the session keeps it as
	 * the current state (the K-line menu's 复权 item and later requests read it there).
	 */
	public void changeCFQ(String code, int cfq, CurveSegment model) {
		if (AppContext.getUserSession() != null) {
			AppContext.getUserSession().getTradeConfig().setLeftPadding(cfq);
		}
		updateParam(code, "quan", String.valueOf(cfq));
	}

	private void updateParam(String code, String key, String value) {
		HashMap map = (HashMap) seriesByCode.get(code);
		if (map == null) {
			return;
		}
		Iterator it = map.values().iterator();
		while (it.hasNext()) {
			((DataSeries) it.next()).getParams().put(key, value);
		}
		getIndex(code);
	}

	/** Routes a chart event to the view under code unless it is away. */
	public void sendEvent(String code, int eventType, BundleStore bs) {
		if (code == null || pausedViews.containsKey(code)) {
			return;
		}
		HashMap units = (HashMap) seriesByCode.get(code);
		if (eventType == 11 && bs != null && units != null) {
			// 缩放(7/8)、左右移动(9/10，order 为根数)：图表各单元同步改显示区间
			for (Iterator it = units.values().iterator(); it.hasNext();) {
				ChartHost unit = ((DataSeries) it.next()).getReceiver();
				if (unit != null) {
					unit.zoomOrMove(bs.seriesId, Math.max(1, bs.order));
				}
			}
		}
		CurveActionListener listener = (CurveActionListener) actionListeners.get(code);
		if (listener != null) {
			listener.onEventAction(eventType, bs);
		}
	}

	/** curve page -> (1: tech ids) of the shown indicators. */
	public HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> getEntries() {
		return CacheManager.getInstance().getCurveDataMap();
	}

	public void onTouchAction(int action) {
		state = action;
	}

	public int getState() {
		return state;
	}

	public void setStatus(int status) {
		this.status = status;
		CacheManager.getInstance().onJcmmOpenChanged();
	}

	public int getStatus() {
		return status;
	}

	@Override
	public void notifyTextStruct(int index, CurveSession session) {
		ChartHost unit = (ChartHost) receivers.get(Integer.valueOf(index));
		if (unit != null) {
			unit.onReceiveData(session);
		}
	}

	@Override
	public void notifyIndexSet(int index, Set set) {
		Logger.info("curvedata", "notifyIndexSet:index=" + index + ",size=" + (set != null ? set.size() : 0));
	}

	@Override
	public void notifyDataLists(ArrayList list, ArrayList requests) {
		if (list == null || requests == null) {
			return;
		}
		// list holds the tech id of each session
		for (int i = 0; i < list.size() && i < requests.size(); i++) {
			ChartHost unit = (ChartHost) techReceivers.get(list.get(i));
			if (unit != null) {
				unit.onReceiveData((CurveSession) requests.get(i));
			}
		}
	}

	/** Indicator settings changed: the views ask for their data again. */
	@Override
	public void onDataReceived(HashMap data) {
		Iterator it = seriesByCode.keySet().iterator();
		while (it.hasNext()) {
			getIndex((String) it.next());
		}
	}
}
