package com.evtanix.optimize;

/**
 * 随页面请求交给目标页面的参数，页面在 PageLifecycleListener.parseRuntimeParam 中按 type
 * 取出 value，例如 1 = 股票条目(ClickHandler)，12 = 资讯，19 = 浏览器参数，21 = 模式条目，30 = 菜单。
 */
public class RuntimeParam {

	private int type;

	private Object value;

	/** 参数发往的页面id，-1 为不限 */
	public int pageId = -1;

	/** 参数来源的页面框架id，-1 为未知 */
	public int frameId = -1;

	/** value 是要在目标页面打开的股票条目 */
	private boolean item;

	/** 目标页面以对话框方式打开 */
	private boolean dialogMode;

	public RuntimeParam(int type, Object value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * 标记 value 为股票条目
	 */
	public void prepare() {
		this.item = true;
	}

	public boolean isItem() {
		return item;
	}

	public void markDialogMode() {
		this.dialogMode = true;
	}

	public boolean isDialogMode() {
		return dialogMode;
	}
}
