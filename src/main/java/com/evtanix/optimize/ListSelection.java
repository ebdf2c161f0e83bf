package com.evtanix.optimize;

/**
 * 列表位置记录：离开列表页时保存首行位置、选中项和数据控件id，返回时恢复。
 */
public class ListSelection {
	/** 首个可见行 */
	public int position;
	/** 选中的项 */
	public int selectedIndex;
	/** 列表的数据控件id */
	public int ctrlId;
}
