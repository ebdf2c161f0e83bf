package com.evtanix.optimize;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one PageStackController per tab and routes requests, back presses and lifecycle calls to
 * the selected one; tab switches go out as handler messages.
 */
public class TabManager extends AbstractUIManager {
	private static TabHostCallback host;
	public MenuListNode currentGroup;
	private int selectedIndex = 0;
	private int lastSelectedIndex = 0;
	/**
	 * Tab position in this list is the index used by selectedIndex, lastSelectedIndex and the
	 * handler messages.
	 */
	protected List tabs = new ArrayList(5);

	public TabManager(Activity activity, Handler handler) {
		super(activity, handler);
	}

	/**
	 * Tabs are loaded only when the kernel's current node resolves to a MenuListNode; the tab list
	 * is posted either way, so it may be posted empty or unchanged.
	 */
	public void refreshMenu() {
		BaseFrame localBaseFrame = UiDialogManager.getAppFrame();
		NodeLookup localNodeLookup = localBaseFrame.getNodeLookup();
		AppKernel localAppKernel = localBaseFrame.getKernel();
		if ((localNodeLookup != null) && (localAppKernel != null)) {
			Node2 localNode2 = localAppKernel.getCurrentNode();
			if (localNode2 != null) {
				ViewNode localViewNode = localNodeLookup
						.findNode(localNode2.getIndex());
				if ((localViewNode instanceof MenuListNode))
					loadTabs((MenuListNode) localViewNode);
			}
		}
		postTabList();
	}

	public PageStackController getCurrentTab() {
		PageStackController localPageStackController = null;
		if ((this.tabs != null) && (this.selectedIndex >= 0)
				&& (this.selectedIndex < this.tabs.size()))
			localPageStackController = (PageStackController) this.tabs
					.get(this.selectedIndex);
		return localPageStackController;
	}

	/**
	 * Returns the position of the first tab whose top page id equals the argument, or -1 when none
	 * matches or the list is empty.
	 */
	public int indexOfTab(int index) {
		int i = -1;
		if ((this.tabs != null) && (this.tabs.size() > 0)) {
			int j = this.tabs.size();
			for (int k = 0;; k++) {
				if (k >= j)
					break;
				if (((PageStackController) this.tabs.get(k)).getTopPageId() != index)
					continue;
				i = k;
				break;
			}
		}
		return i;
	}

	/**
	 * Rejects null controllers, so every entry added here is non-null; returns whether it was
	 * added.
	 */
	public boolean addTab(PageStackController paramPageStackController) {
		boolean i = false;
		if ((paramPageStackController != null) && (this.tabs != null)) {
			this.tabs.add(paramPageStackController);
			i = true;
		}
		return i;
	}

	/**
	 * Routes a request to its tab: handled at once when that tab is selected, otherwise stored on
	 * the target tab and delivered after a switch.
	 */
	@Override
	public void handleRequest(RequestMessage request) {
		int action = request.getPageId();
		int tabIndex = request.getTabIndex();
		// A tab index of -1 means the request targets the currently selected tab.
		if (tabIndex == -1) {
			tabIndex = this.selectedIndex;
		}
		// Assumes loadTabs has already set currentGroup; a null group throws here.
		int index = this.currentGroup.findEntryIndex(action, tabIndex);
		// An entry that is not found falls back to the selected tab.
		if (index == -1) {
			index = this.selectedIndex;
		}
		PageStackController tabController = null;
		if (request != null) {
			TradeConfig helper = AppContext.getUserSession();
			if (helper != null) {
				helper.addLookedStock(request,index);
			}
		}
		if ((index >= 0) && (this.tabs != null) && (index < this.tabs.size())) {
			PageStackController candidate = (PageStackController) this.tabs.get(index);
			if ((candidate != null) && (candidate.getModel() != null)) {
				tabController = candidate;
			}
		}
		// A target tab with no model leaves tabController null, so the request is dropped.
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
	 * Asks the handler (what 3, key "toTabIndex") to switch tabs; nothing is sent for the tab
	 * already selected. The index is changed later by selectTab.
	 */
	public void requestTabChange(int index) {
		if (index != this.selectedIndex) {
			Message localMessage = new Message();
			localMessage.what = 3;
			Bundle localBundle = new Bundle();
			localBundle.putInt("toTabIndex", index);
			localMessage.setData(localBundle);
			this.handler.sendMessage(localMessage);
		}
	}

	/**
	 * Only a group of kind 3002 yields tabs, and only entries of kind 1019 become tabs. Each
	 * controller gets its entry index j, so tab positions may differ from entry indexes when some
	 * entries are skipped.
	 */
	private void loadTabs(MenuListNode paramMenuListNode) {
		// currentGroup is replaced even when no tabs are added.
		this.currentGroup = paramMenuListNode;
		BaseFrame localBaseFrame = UiDialogManager.getAppFrame();
		NodeLookup localNodeLookup = localBaseFrame.getNodeLookup();
		if ((localNodeLookup != null) && (this.currentGroup != null)
				&& (this.currentGroup.getKind() == 3002)) {
			int i = this.currentGroup.getSelectedValue();
			for (int j = 0; j < i; j++) {
				BaseNode localBaseNode = localNodeLookup.findEntry(
						this.currentGroup, j);
				if ((localBaseNode != null)
						&& (localBaseNode.getKind() == 1019)) {
					PageModel localPageModel = (PageModel) localBaseNode;
					PageStackController localPageStackController = new PageStackController(
							j);
					localPageStackController.setModel(localPageModel);
					addTab(localPageStackController);
				}
			}
		}
	}

	public void setTabListener(WidgetListener paramWidgetListener) {
		if ((this.tabs != null) && (this.tabs.size() > 0)) {
			int i = this.tabs.size();
			for (int j = 0; j < i; j++) {
				PageStackController localPageStackController = (PageStackController) this.tabs
						.get(j);
				if (localPageStackController != null) {
					localPageStackController
							.setNavigationListener(paramWidgetListener);
				}
			}
		}
	}

	/**
	 * Posts the page info of every tab to the handler as what 4; the list is null when there are
	 * no tabs.
	 */
	public void postTabList() {
		Logger.error("sendlog", "TabUIManager display");
		Message localMessage = new Message();
		localMessage.obj = getTabList();
		localMessage.what = 4;
		this.handler.sendMessage(localMessage);
	}

	/**
	 * Returns null rather than an empty list when there are no tabs.
	 */
	public List getTabList() {
		Object localObject = null;
		if ((this.tabs != null) && (this.tabs.size() != 0)) {
			int i = this.tabs.size();
			localObject = new ArrayList(i);
			for (int j = 0; j < i; j++)
				((List) localObject).add(((PageStackController) this.tabs
						.get(j)).getPageInfo());
		}
		return (List) localObject;
	}

	@Override
	public BasePage getCurrentMenuPage() {
		PageStackController localPageStackController = getCurrentTab();
		BasePage localPage = null;
		if (localPageStackController != null)
			localPage = localPageStackController.getActiveController();
		return localPage;
	}

	@Override
	public BaseWidget getCurrentPage() {
		PageStackController localPageStackController = getCurrentTab();
		BaseWidget localObject = null;
		if (localPageStackController != null)
			localObject = localPageStackController.getTopController();
		return localObject;
	}

	/**
	 * When ValueHolder.enabled is set, the host is told about the back change once and the flag is
	 * cleared; otherwise this acts as a back press. setHost must have run first.
	 */
	@Override
	public void refresh() {
		if (ValueHolder.enabled) {
			TabManager.host.onBackChanged(true);
			ValueHolder.enabled = false;
		} else {
			tryGoBack();
		}
	}

	/**
	 * The activity must implement TabHostCallback, or this cast throws.
	 */
	public static void setHost(Activity paramActivity) {
		TabManager.host = (TabHostCallback) paramActivity;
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
			int i = this.tabs.size();
			for (int j = 0; j < i; j++) {
				if (j != this.selectedIndex)
					((PageStackController) this.tabs.get(j)).markStopped();
			}
		}
	}

	/**
	 * Only page ids 6629 and 6628 reset the tab whose top page has that id.
	 */
	@Override
	public void onCurrentIndexChanged(int paramInt) {
		if (this.tabs != null) {
			int i = indexOfTab(paramInt);
			if ((paramInt == 6629) && (i != -1))
				sendResetTab(i);
			else if ((paramInt == 6628) && (i != -1)) {
				sendResetTab(i);
			}
		}
	}

	/**
	 * Asks the handler (what 17, key "resetTabIndex") to reset the tab at that position.
	 */
	private void sendResetTab(int paramInt) {
		PageStackController localPageStackController = (PageStackController) this.tabs
				.get(paramInt);
		if (localPageStackController != null) {
			Message localMessage = new Message();
			Bundle localBundle = new Bundle();
			localBundle.putInt("resetTabIndex", paramInt);
			localMessage.setData(localBundle);
			localMessage.what = 17;
			this.handler.sendMessage(localMessage);
		}
	}

	/**
	 * Tab 3 is restored to page 2607 when the session flag is set, otherwise to 2602 (also when
	 * there is no session); every other tab uses -3.
	 */
	public void onTabAction(int paramInt) {
		if (paramInt == 3) {
			TradeConfig localTradeConfig = AppContext.getUserSession();
			if (localTradeConfig != null) {
				if (!localTradeConfig.isFlagA())
					updateTab(paramInt, 2602);
				else
					updateTab(paramInt, 2607);
			} else
				updateTab(paramInt, 2602);
		} else
			updateTab(paramInt, -3);
	}

	/**
	 * The index must be within range or get throws. The boolean tells the controller whether this
	 * tab is the one selected.
	 */
	public void updateTab(int paramInt1, int paramInt2) {
		if (this.tabs != null) {
			PageStackController localPageStackController = (PageStackController) this.tabs
					.get(paramInt1);
			if (localPageStackController != null)
				localPageStackController.restoreStack(this.selectedIndex == paramInt1, paramInt2);
		}
	}

	/**
	 * Delivers null return data to the selected tab, which is how selectTab refreshes the newly
	 * shown tab.
	 */
	public void resetCurrent() {
		((PageStackController) this.tabs.get(this.selectedIndex))
				.handleReturnData((ItemHolder4) null);
	}

	public void refreshCurrent() {
		PageStackController localPageStackController = currentTabOrNull();
		if (localPageStackController != null)
			localPageStackController.dismissDialog();
	}

	private boolean isValidIndex(int paramInt) {
		return (this.tabs != null) && (paramInt >= 0)
				&& (paramInt < this.tabs.size());
	}

	private PageStackController currentTabOrNull() {
		PageStackController localPageStackController = null;
		if (isValidIndex(this.selectedIndex))
			localPageStackController = (PageStackController) this.tabs
					.get(this.selectedIndex);
		return localPageStackController;
	}

	/**
	 * currentTabOrNull can return null here, which would throw.
	 */
	@Override
	public void onInit() {
		currentTabOrNull().pauseTop();
	}

	@Override
	public void handleEvent(ItemHolder4 paramItemHolder4) {
		currentTabOrNull().handleReturnData(paramItemHolder4);
	}

	public void onMessage(int paramInt) {
		switch (paramInt) {
		case 4:
			tryGoBack();
			break;
		default:
			break;
		}
	}

	/**
	 * Back first tries to return to the previously selected tab. Without a current tab it falls
	 * back to tab 0. lastSelectedIndex == 0 tells the controller the previous tab was the first
	 * one.
	 */
	private void tryGoBack() {
		PageStackController localPageStackController = getCurrentTab();
		if (localPageStackController != null) {
			if (localPageStackController
					.canGoBack(this.lastSelectedIndex == 0)) {
				Logger.error("sendlog", "goback changeTab mLastSelectedTabIndex="
						+ this.lastSelectedIndex);
				requestTabChange(this.lastSelectedIndex);
			} else {
				localPageStackController
						.onBackPortrait(this.lastSelectedIndex == 0);
			}
		} else {
			requestTabChange(0);
		}
	}

	/**
	 * Pauses the outgoing tab and hides the keyboard before changing the index, then refreshes the
	 * incoming tab.
	 */
	public void selectTab(int toTabIndex) {
		if (this.selectedIndex != toTabIndex) {
			PageStackController localPageStackController = (PageStackController) this.tabs
					.get(this.selectedIndex);
			localPageStackController.removeTopIfBase();
			localPageStackController.pauseTop();
			hideSoftInput();
			// Going back to the tab that was last selected sets the back target to 0, so two tabs
			// do not bounce back and forth. Example: 0→2→4 leaves last=2; returning 4→2 sets
			// last=0.
			this.lastSelectedIndex = (toTabIndex == this.lastSelectedIndex) ? 0
					: this.selectedIndex;
			this.selectedIndex = toTabIndex;
			((PageStackController) this.tabs.get(this.selectedIndex))
					.handleReturnData((ItemHolder4) null);
		}
	}

	/**
	 * Throws when there is no current tab.
	 */
	public void forwardRequest(int topPageId, String paramString2,
			String paramString3, RuntimeParam ssRecord) {
		getCurrentTab().navigateTo(topPageId,
				paramString2, paramString3, ssRecord);
	}
}
