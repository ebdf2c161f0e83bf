/*
 * Keeps one PageStackController per tab and tracks the selected tab and the tab to return to on
 * back. refreshMenu finds the current menu node, builds a tab for each page entry and posts the
 * tab list to the handler with what 4. Tab switches and resets happen through messages:
 * requestTabChange posts what 3, sendResetTab posts what 17, and selectTab performs the actual
 * switch when it is called with the target index. tryGoBack either posts a switch back to the
 * previous tab or lets the current tab go back within its own stack.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class TabManager extends AbstractUIManager {
	/**
	 * Static, so every TabManager shares it; setHost sets it and refresh uses it.
	 */
	private static TabHostCallback host;
	public MenuListNode currentGroup;
	/**
	 * Position in tabs of the selected tab. It starts at 0 and only selectTab changes it.
	 */
	private int selectedIndex = 0;
	/**
	 * Tab to return to on back. selectTab sets it to the outgoing tab, or to 0 when switching back
	 * to that same tab.
	 */
	private int lastSelectedIndex = 0;
	/**
	 * Tabs in the order loadTabs appended them; a list position is the tab index used in the
	 * handler messages.
	 */
	protected List tabs = new ArrayList(5);

	public TabManager(Activity activity, Handler handler) {
		super(activity, handler);
	}

	/**
	 * Tabs are loaded only when the kernel's current node maps to a MenuListNode, but the list is
	 * posted either way, so the handler can receive null when no tabs exist.
	 */
	public void refreshMenu() {
		BaseFrame frame = UiDialogManager.getAppFrame();
		NodeLookup nodeLookup = frame.getNodeLookup();
		AppKernel kernel = frame.getKernel();
		if ((nodeLookup != null) && (kernel != null)) {
			Node2 currentNode = kernel.getCurrentNode();
			if (currentNode != null) {
				ViewNode viewNode = nodeLookup
						.findNode(currentNode.getIndex());
				if (viewNode instanceof MenuListNode)
					loadTabs((MenuListNode) viewNode);
			}
		}
		postTabList();
	}

	public PageStackController getCurrentTab() {
		PageStackController tab = null;
		if ((this.tabs != null) && (this.selectedIndex >= 0)
				&& (this.selectedIndex < this.tabs.size()))
			tab = (PageStackController) this.tabs
					.get(this.selectedIndex);
		return tab;
	}

	/**
	 * Linear scan comparing each tab's top page id. Returns the first match, or -1 when nothing
	 * matches or the list is empty.
	 */
	public int indexOfTab(int pageId) {
		int position = -1;
		if ((this.tabs != null) && (this.tabs.size() > 0)) {
			int tabCount = this.tabs.size();
			for (int k = 0;; k++) {
				if (k >= tabCount)
					break;
				if (((PageStackController) this.tabs.get(k)).getTopPageId() != pageId)
					continue;
				position = k;
				break;
			}
		}
		return position;
	}

	/**
	 * Appends without checking for duplicates; returns false only for a null tab or a null list.
	 */
	public boolean addTab(PageStackController tab) {
		boolean added = false;
		if ((tab != null) && (this.tabs != null)) {
			this.tabs.add(tab);
			added = true;
		}
		return added;
	}

	@Override
	public void handleRequest(RequestMessage request) {
		// The page id and tab index are mapped to a tab through the current menu group; a tab
		// index of -1 stands for the selected tab, and an unmatched entry (-1) falls back to the
		// selected tab as well.
		int action = request.getPageId();
		int tabIndex = request.getTabIndex();
		if (tabIndex == -1) {
			tabIndex = this.selectedIndex;
		}
		int index = this.currentGroup.findEntryIndex(action, tabIndex);
		if (index == -1) {
			index = this.selectedIndex;
		}
		PageStackController tabController = null;
		if (request != null) {
			// When a user session exists, it receives the request and the resolved index before
			// any routing.
			TradeConfig helper = AppContext.getUserSession();
			if (helper != null) {
				helper.addLookedStock(request,index);
			}
		}
		// A tab is used only if the index is in range and the tab has a model; otherwise the
		// request is dropped.
		if ((index >= 0) && (this.tabs != null) && (index < this.tabs.size())) {
			PageStackController candidate = (PageStackController) this.tabs.get(index);
			if ((candidate != null) && (candidate.getModel() != null)) {
				tabController = candidate;
			}
		}
		// For the selected tab, the request is handled in place. For another tab, the outgoing tab
		// drops a base top page, the target keeps the request as pending, and a switch is posted;
		// e.g. selected 0 and index 2 post what 3 with toTabIndex 2.
		if ((tabController != null) && (index == this.selectedIndex)) {
			tabController.handleRequest(request);
		} else if (tabController != null) {
			((PageStackController) this.tabs.get(this.selectedIndex))
					.removeTopIfBase();
			tabController.setPendingRequest((Request) request);
			requestTabChange(index);
		}
	}

	/**
	 * Posts what 3 with toTabIndex instead of switching here; asking for the already selected
	 * index posts nothing.
	 */
	public void requestTabChange(int index) {
		if (index != this.selectedIndex) {
			Message msg = new Message();
			msg.what = 3;
			Bundle data = new Bundle();
			data.putInt("toTabIndex", index);
			msg.setData(data);
			this.handler.sendMessage(msg);
		}
	}

	/**
	 * Only groups of kind 3002 produce tabs, and getSelectedValue serves as the entry count. Each
	 * entry of kind 1019 becomes a tab built with its entry index j, but tabs are appended
	 * densely: if only entries 0 and 2 qualify, the tabs for 0 and 2 sit at list positions 0 and
	 * 1.
	 */
	private void loadTabs(MenuListNode group) {
		this.currentGroup = group;
		BaseFrame frame = UiDialogManager.getAppFrame();
		NodeLookup nodeLookup = frame.getNodeLookup();
		if ((nodeLookup != null) && (this.currentGroup != null)
				&& (this.currentGroup.getKind() == 3002)) {
			int entryCount = this.currentGroup.getSelectedValue();
			for (int j = 0; j < entryCount; j++) {
				BaseNode entry = nodeLookup.findEntry(
						this.currentGroup, j);
				if ((entry != null)
						&& (entry.getKind() == 1019)) {
					PageModel model = (PageModel) entry;
					PageStackController tab = new PageStackController(
							j);
					tab.setModel(model);
					addTab(tab);
				}
			}
		}
	}

	/**
	 * Gives every non-null tab present now the same navigation listener; tabs added later do not
	 * receive it.
	 */
	public void setTabListener(WidgetListener listener) {
		if ((this.tabs != null) && (this.tabs.size() > 0)) {
			int tabCount = this.tabs.size();
			for (int j = 0; j < tabCount; j++) {
				PageStackController tab = (PageStackController) this.tabs
						.get(j);
				if (tab != null) {
					tab
							.setNavigationListener(listener);
				}
			}
		}
	}

	/**
	 * Posts what 4 with the result of getTabList as obj, which can be null.
	 */
	public void postTabList() {
		Logger.error("sendlog", "TabUIManager display");
		Message msg = new Message();
		msg.obj = getTabList();
		msg.what = 4;
		this.handler.sendMessage(msg);
	}

	/**
	 * Returns a new list of each tab's page info in tab order, or null rather than an empty list
	 * when there are no tabs.
	 */
	public List getTabList() {
		Object tabList = null;
		if ((this.tabs != null) && (this.tabs.size() != 0)) {
			int tabCount = this.tabs.size();
			tabList = new ArrayList(tabCount);
			for (int j = 0; j < tabCount; j++)
				((List) tabList).add(((PageStackController) this.tabs
						.get(j)).getPageInfo());
		}
		return (List) tabList;
	}

	@Override
	public BasePage getCurrentMenuPage() {
		PageStackController tab = getCurrentTab();
		BasePage page = null;
		if (tab != null)
			page = tab.getActiveController();
		return page;
	}

	@Override
	public BaseWidget getCurrentPage() {
		PageStackController tab = getCurrentTab();
		BaseWidget widget = null;
		if (tab != null)
			widget = tab.getTopController();
		return widget;
	}

	@Override
	public void refresh() {
		// ValueHolder.enabled works as a one-shot flag: when it is set, the host is told
		// onBackChanged(true) and the flag is cleared; otherwise normal back handling runs.
		// setHost must have been called first, or host is null here.
		if (ValueHolder.enabled) {
			TabManager.host.onBackChanged(true);
			ValueHolder.enabled = false;
		} else {
			tryGoBack();
		}
	}

	/**
	 * The activity must implement TabHostCallback, or the cast throws ClassCastException.
	 */
	public static void setHost(Activity hostActivity) {
		TabManager.host = (TabHostCallback) hostActivity;
	}

	/**
	 * The selected tab is stopped first, then the rest. Nothing is stopped when the list is empty.
	 */
	@Override
	public void onDestroy() {
		if (this.tabs != null) {
			if (isValidIndex(this.selectedIndex))
				((PageStackController) this.tabs.get(this.selectedIndex))
						.markStopped();
			int tabCount = this.tabs.size();
			for (int j = 0; j < tabCount; j++) {
				if (j != this.selectedIndex)
					((PageStackController) this.tabs.get(j)).markStopped();
			}
		}
	}

	/**
	 * Only page ids 6629 and 6628 trigger a reset, and only when some tab has that id as its top
	 * page.
	 */
	@Override
	public void onCurrentIndexChanged(int pageId) {
		if (this.tabs != null) {
			int position = indexOfTab(pageId);
			if ((pageId == 6629) && (position != -1))
				sendResetTab(position);
			else if ((pageId == 6628) && (position != -1)) {
				sendResetTab(position);
			}
		}
	}

	/**
	 * Posts what 17 with resetTabIndex instead of resetting here; position must be in range or get
	 * throws.
	 */
	private void sendResetTab(int position) {
		PageStackController tab = (PageStackController) this.tabs
				.get(position);
		if (tab != null) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putInt("resetTabIndex", position);
			msg.setData(data);
			msg.what = 17;
			this.handler.sendMessage(msg);
		}
	}

	/**
	 * Position 3 is restored to page 2607 when the session's flag A is set, and to 2602 when it is
	 * clear or there is no session; every other position passes -3.
	 */
	public void onTabAction(int position) {
		if (position == 3) {
			TradeConfig tradeConfig = AppContext.getUserSession();
			if (tradeConfig != null) {
				if (!tradeConfig.isFlagA())
					updateTab(position, 2602);
				else
					updateTab(position, 2607);
			} else
				updateTab(position, 2602);
		} else
			updateTab(position, -3);
	}

	/**
	 * restoreStack is told whether this tab is the selected one; position must be a valid index.
	 */
	public void updateTab(int position, int pageId) {
		if (this.tabs != null) {
			PageStackController tab = (PageStackController) this.tabs
					.get(position);
			if (tab != null)
				tab.restoreStack(this.selectedIndex == position, pageId);
		}
	}

	/**
	 * Hands null return data to the selected tab, the same call selectTab makes on a newly
	 * selected tab.
	 */
	public void resetCurrent() {
		((PageStackController) this.tabs.get(this.selectedIndex))
				.handleReturnData((ItemHolder4) null);
	}

	/**
	 * Dismisses the selected tab's dialog; does nothing when the selected index is out of range.
	 */
	public void refreshCurrent() {
		PageStackController tab = currentTabOrNull();
		if (tab != null)
			tab.dismissDialog();
	}

	private boolean isValidIndex(int index) {
		return (this.tabs != null) && (index >= 0)
				&& (index < this.tabs.size());
	}

	/**
	 * Same result as getCurrentTab: null when the selected index is out of range.
	 */
	private PageStackController currentTabOrNull() {
		PageStackController tab = null;
		if (isValidIndex(this.selectedIndex))
			tab = (PageStackController) this.tabs
					.get(this.selectedIndex);
		return tab;
	}

	/**
	 * Assumes a valid selected tab; a null from currentTabOrNull throws NullPointerException here,
	 * and in handleEvent too.
	 */
	@Override
	public void onInit() {
		currentTabOrNull().pauseTop();
	}

	@Override
	public void handleEvent(ItemHolder4 data) {
		currentTabOrNull().handleReturnData(data);
	}

	/**
	 * Only code 4 is acted on and runs back handling; other codes are ignored.
	 */
	public void onMessage(int what) {
		switch (what) {
		case 4:
			tryGoBack();
			break;
		default:
			break;
		}
	}

	/**
	 * With no current tab, posts a switch to tab 0. Otherwise canGoBack, told whether the previous
	 * tab is 0, decides between posting a switch to lastSelectedIndex and letting the tab handle
	 * back itself. A switch to the already selected index posts nothing.
	 */
	private void tryGoBack() {
		PageStackController tab = getCurrentTab();
		if (tab != null) {
			if (tab
					.canGoBack(this.lastSelectedIndex == 0)) {
				Logger.error("sendlog", "goback changeTab mLastSelectedTabIndex="
						+ this.lastSelectedIndex);
				requestTabChange(this.lastSelectedIndex);
			} else {
				tab
						.onBackPortrait(this.lastSelectedIndex == 0);
			}
		} else {
			requestTabChange(0);
		}
	}

	/**
	 * Before switching, the outgoing tab drops a base top page and pauses its top, and the soft
	 * keyboard is hidden. Example: with selected 1 and last 0, selecting 2 makes last 1; selecting
	 * 1 again matches last, so last resets to 0. The new tab then gets null return data.
	 */
	public void selectTab(int toTabIndex) {
		if (this.selectedIndex != toTabIndex) {
			PageStackController outgoingTab = (PageStackController) this.tabs
					.get(this.selectedIndex);
			outgoingTab.removeTopIfBase();
			outgoingTab.pauseTop();
			hideSoftInput();
			this.lastSelectedIndex = (toTabIndex == this.lastSelectedIndex) ? 0
					: this.selectedIndex;
			this.selectedIndex = toTabIndex;
			((PageStackController) this.tabs.get(this.selectedIndex))
					.handleReturnData((ItemHolder4) null);
		}
	}

	/**
	 * Navigation goes to the selected tab; a null from getCurrentTab throws NullPointerException.
	 */
	public void forwardRequest(int topPageId, String pageName,
			String pageParam, RuntimeParam param) {
		getCurrentTab().navigateTo(topPageId,
				pageName, pageParam, param);
	}
}
