/*
 * Page navigation request. The page id is kept in the inherited action field, while getAction
 * reports a fixed action type. execute can first run UiEvent(1) on the same manager, and then
 * hands itself to handleRequest.
 */
package com.evtanix.optimize;

/**
 * 页面跳转请求：打开(或回到)页面 pageId，可带一个 RuntimeParam 给目标页面。
 * 由 AbstractUIManager.handleRequest 交给页面栈(PageStackController.handleRequest)。
 */
public class RequestMessage extends Request {

	/** 目标页面在页面队列中的位置，-1 表示由页面栈自己决定 */
	private int index = -1;

	/** 目标标签页，-1 表示当前标签页 */
	private int tabIndex = -1;

	/** 为 false 时跳转不带切换动画 */
	private boolean flag = true;

	private boolean forceCreate;

	private boolean needCloseCurrent;

	public RequestMessage(int type, int pageId) {
		super(type);
		// The page id lives in the base action field, so getPageId and setPageId read and write
		// that field.
		this.action = pageId;
	}

	public RequestMessage(int type, int pageId, boolean flag) {
		this(type, pageId);
		this.flag = flag;
	}

	/**
	 * 动作类型(页面跳转)，不是页面id：切到别的标签页时存下的请求，PageStackController 凭它在切换后补发。
	 */
	@Override
	public int getAction() {
		// Fixed value regardless of the page id, so callers that need the page must use getPageId.
		return 7501;
	}

	public int getPageId() {
		return action;
	}

	public void setPageId(int pageId) {
		this.action = pageId;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}

	/**
	 * 为 true 时页面栈不复用栈中已有的同id页面，总是新建一个压栈
	 */
	public boolean isForceCreate() {
		return forceCreate;
	}

	/**
	 * 为 false 时不复用栈中已有的同id页面(见 isForceCreate)
	 */
	public void setCacheable(boolean cacheable) {
		// Inverted flag: setCacheable(true) clears forceCreate and setCacheable(false) sets it. It
		// starts false, so reuse is the default.
		this.forceCreate = !cacheable;
	}

	/**
	 * 打开目标页面之前先关闭当前页面
	 */
	public void setNeedCloseCurrent(boolean needCloseCurrent) {
		this.needCloseCurrent = needCloseCurrent;
	}

	public boolean isNeedCloseCurrent() {
		return needCloseCurrent;
	}

	@Override
	protected void execute(AbstractUIManager uiManager) {
		// UiEvent(1) runs synchronously on the same manager before handleRequest, so the current
		// page is dealt with before the target is opened.
		if (needCloseCurrent) {
			new UiEvent(1).execute(uiManager);
		}
		uiManager.handleRequest(this);
	}
}
