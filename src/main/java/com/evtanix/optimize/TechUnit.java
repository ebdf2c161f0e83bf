/*
 * Lower chart unit (index 1) that shows one tech id at a time, chosen by setTech or setModeItem;
 * each data batch goes to showData after the base handling. Tapping child 3 cycles to the next id
 * in the curve type's list and tells the landscape callback, if one is set.
 */
package com.evtanix.optimize;

import java.util.HashMap;
import java.util.List;

/**
 * 指标图单元：图表中主图下方的技术指标区(unitIndex 1)。指标可由工具栏(setTech)或点指标名切换。
 */
public class TechUnit extends ChartHost {

	/** 横屏K线时，切换指标后通知工具栏 */
	private LandscapeCallback landscapeCallback;
	private ModeItem modeItem;

	public TechUnit(int curveType) {
		unitIndex = 1;
		setCurveType(curveType);
	}

	@Override
	public void onInit(String code, CurveEventManager manager) {
		super.onInit(code, manager);
		if (stockInfo != null && stockInfo.name != null) {
			manager.addSeries(unitIndex, createSeries(stockInfo));
		}
	}

	@Override
	public void onReceiveData(CurveSession data) {
		super.onReceiveData(data);
		showData(data);
	}

	public void setLandscapeCallback(LandscapeCallback callback) {
		landscapeCallback = callback;
	}

	public void detachLandscape() {
		landscapeCallback = null;
	}

	/** 换指标并请求新指标的数据 */
	public void setTech(int techId) {
		// The same id is a no-op, so no redundant clear or request is made.
		if (techId == currentTechId) {
			return;
		}
		currentTechId = techId;
		clearData();
		requestData(stockInfo);
	}

	public int getTechId() {
		return currentTechId;
	}

	public void setStockCode(String code) {
		stockInfo = new ClickHandler(null, code);
	}

	/** 带指标的股票项：值大于0时为要显示的指标 */
	public void setModeItem(ModeItem item) {
		modeItem = item;
		if (item != null && item.getValue() > 0) {
			// Only sets the id, without clearing or requesting data; zero or negative values keep
			// the current id.
			currentTechId = item.getValue();
		}
	}

	/** 点指标名(子元素序号 3)切到本图表的下一个指标 */
	@Override
	public void onItemTouch(LayoutItem sender, int index, android.view.MotionEvent event) {
		if (index == 3) {
			int next = nextTechId();
			if (next != -1) {
				setTech(next);
				if (landscapeCallback != null) {
					landscapeCallback.onTechChange(next);
				}
			}
			return;
		}
		super.onItemTouch(sender, index, event);
	}

	/** 曲线页显示的指标列表(CurveEventManager.getEntries 的 1)中当前指标的下一个 */
	private int nextTechId() {
		HashMap views = (HashMap) CurveEventManager.getInstance().getEntries().get(Integer.valueOf(curveType));
		if (views == null) {
			return -1;
		}
		List ids = (List) views.get(Integer.valueOf(1));
		if (ids == null || ids.isEmpty()) {
			return -1;
		}
		int pos = ids.indexOf(Integer.valueOf(currentTechId));
		// An id missing from the list gives pos -1, so the first entry is chosen; the last entry
		// wraps to index 0, e.g. pos 2 of 3 gives (2 + 1) % 3 = 0.
		return ((Integer) ids.get((pos + 1) % ids.size())).intValue();
	}
}
