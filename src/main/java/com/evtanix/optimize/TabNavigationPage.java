/*
 * A page with a tab button bar and a content area that keeps a stack of PageStackEntry levels,
 * where each entry's level is the value the page's getWidth() returns. Selecting a tab
 * (onSelectedIdChange to selectPage) looks for the page in the stack or gets it from AppContext.
 * findOrPushPage then pops deeper levels, reuses an entry of the same level or pushes a new one,
 * and showCurrentPage swaps the top page's view into the content area. Lifecycle calls and runtime
 * params go to the button bar and the top page, and the page follows theme changes as a
 * ThemeManager listener.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Iterator;

public class TabNavigationPage extends BaseWidget
		implements ThemeChangeListener, SelectionListener {

	private SelectableTabView buttonBar;
	private ViewGroup contentContainer;
	private RuntimeParam runtimeParam;
	/**
	 * The last entry holds the visible page; findOrPushPage keeps levels increasing toward the end
	 * by removing deeper entries before it appends.
	 */
	protected ArrayList pageStack;

	public TabNavigationPage(PageConfig config, ViewGroup container) {
		super(config, container);
		initViews();
	}

	/** 初始化界面 */
	private void initViews() {
		pageStack = new ArrayList(3);
		// The container layout must contain navi_buttonbar and navi_content, otherwise
		// findViewById returns null and the calls below fail.
		buttonBar = (SelectableTabView) container
				.findViewById(R.id.navi_buttonbar);
		buttonBar.initThemeAndView();
		buttonBar.setSelectedChangeListener(this);
		contentContainer = (ViewGroup) container.findViewById(R.id.navi_content);
		// update stack
		pushPage(buttonBar.getDataId(buttonBar.getSelectedIndex()));
		ThemeManager.addThemeListener(this);
	}

	/** 皮肤改变时调用此函数 */
	public void updateTheme() {
		if (buttonBar != null) {
			buttonBar.initThemeAndView();
		}
		if (container != null) {
			container.setBackgroundColor(ThemeManager.getColorValue(
					HexinApplication.getInstance(), R.color.global_bg));
		}
		if (contentContainer != null) {
			contentContainer.setBackgroundColor(ThemeManager.getColorValue(
					HexinApplication.getInstance(), R.color.global_bg));
		}
	}

	/**
	 * 获取当前的页面
	 */
	private BaseWidget getTopPage() {
		return (pageStack != null) && (pageStack.size() > 0)
				? ((PageStackEntry) pageStack.get(pageStack.size() - 1))
						.getSelectedPage()
				: null;
	}

	public BasePage getCurrentPage() {
		BaseWidget baseWidget = getTopPage();
		if (baseWidget instanceof BasePage) {
			return (BasePage) baseWidget;
		}
		return null;
	}

	/**
	 * 向页面栈中加入新的页面
	 */
	public void pushPage(int pageId) {
		// The page's getWidth() value becomes the entry's level.
		BaseWidget newPage = AppContext.getPageInfo(pageId);
		PageStackEntry newEntry = new PageStackEntry(this,
				newPage.getWidth());
		newEntry.addPage(newPage);
		newEntry.setSelectedIndex(0);
		pageStack.add(newEntry);
		showCurrentPage();
	}

	/**
	 * 显示栈顶的页面
	 */
	private void showCurrentPage() {
		// Assumes a non-empty stack; getTopPage returns null otherwise.
		View view = getTopPage().getView();
		if (view != null && contentContainer != null) {
			contentContainer.removeAllViews();
			contentContainer.addView(view,
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
		}
	}

	public void selectPage(int pageId) {
		// A cached page instance is reused and keeps its state across tab switches; only an id
		// absent from the stack makes AppContext supply the page.
		BaseWidget page = findPageInStack(pageId);
		if (page == null) {
			page = AppContext.getPageInfo(pageId);
		}
		int oldSize = pageStack.size();
		PageStackEntry topEntry = (PageStackEntry) pageStack.get(oldSize - 1);
		BaseWidget topPage = topEntry.getSelectedPage();
		// Re-selecting the visible page does nothing.
		if (topPage.getPageId() != pageId) {
			int pageIndex = findOrPushPage(page);
			if (pageIndex != -1) {
				int newSize = pageStack.size();
				PageStackEntry newTopEntry = (PageStackEntry) pageStack
						.get(newSize - 1);
				newTopEntry.setSelectedIndex(pageIndex);
				// The latest runtime param from handleEvent is replayed to the newly selected
				// page, except for pages 2682 and 2604.
				if (runtimeParam != null && page.getPageId() != 2682
						&& page.getPageId() != 2604) {
					page.handleEvent(runtimeParam);
				}
				// In BasePage, hide() records the session, updates the title bar and requests
				// data, so it runs after the param is delivered and before the view is swapped in.
				page.hide();
				showCurrentPage();
			}
		}
	}

	/**
	 * Calls activate() on every page of the entry; used for popped entries and, from activate(),
	 * for all entries.
	 */
	private void clearStackEntry(PageStackEntry entry) {
		final ArrayList pages = entry.getPages();
		final int size = pages.size();
		for (int i = 0; i < size; i++) {
			((BaseWidget) (pages.get(i))).activate();
		}
	}

	// 在页面栈中寻找对应的页面，如果没找到就push一个
	private int findOrPushPage(BaseWidget page) {
		boolean shouldAppend = false;
		int level = page.getWidth();
		int i = pageStack.size() - 1;
		int pageId = -1;
		// Walks from the top. With levels [1, 2, 3] and a level-2 page, the level-3 entry is
		// removed and its pages activated, the level-2 entry's selected page gets show(), and the
		// page's index in that entry is returned, added first if absent. A level-4 page instead
		// shows the level-3 selected page and appends a new entry, returning 0.
		while (i >= 0) {
			PageStackEntry entry = (PageStackEntry) pageStack.get(i);
			int entryLevel = entry.getLevel();
			// 之前没有走到的level
			if (entryLevel > level) {// 从更深的level走过来
				clearStackEntry((PageStackEntry) pageStack.remove(i));
				// If every entry was deeper, the stack is now empty and a fresh entry is appended.
				if (i == 0) {
					shouldAppend = true;
					break;
				}
			} else {// 之前走过的level
				entry.getSelectedPage().show();// 调用未选择栈内hide页面的show方法
				if (entryLevel < level) { // 从更浅的level走过来
					shouldAppend = true;
					break;
				} else if (entryLevel == level) { // 从相同level的页面走过来
					int id = page.getPageId();
					pageId = entry.indexOfPageId(id);
					if (pageId == -1) {
						entry.addPage(page);
						pageId = entry.getPageCount() - 1;
					}
					break;
				}
			}
			--i;
		}
		if (shouldAppend) {
			PageStackEntry newEntry = new PageStackEntry(this,
					page.getWidth());
			newEntry.addPage(page);
			pageStack.add(newEntry);
			// The new entry is not selected here; selectPage sets its index from this return
			// value.
			pageId = 0;
		}
		return pageId;
	}

	// 在页面栈中查找已缓存的页面
	public BaseWidget findPageInStack(int pageId) {
		// Searches from the deepest entry down, so a copy at a deeper level wins; returns null
		// when the id is absent.
		for (int i = pageStack.size() - 1; i >= 0; --i) {
			PageStackEntry entry = (PageStackEntry) pageStack.get(i);
			int entryPageId = entry.indexOfPageId(pageId);
			if (entryPageId != -1) {
				return entry.getPage(entryPageId);
			}
		}
		return null;
	}

	/**
	 * 从前台切换到后台时调用
	 */
	@Override
	public void show() {
		super.show();
		if (buttonBar instanceof PageLifecycleListener) {
			PageLifecycleListener listener = (PageLifecycleListener) buttonBar;
			listener.onBackground();
		}
		// Only the top page gets show(), not the selected pages of lower entries.
		getTopPage().show();
	}

	/**
	 * 从后台到前台时调用
	 */
	@Override
	public void hide() {
		super.hide();
		getTopPage().hide();
	}

	@Override
	public void activate() {
		super.activate();
		if (buttonBar instanceof PageLifecycleListener) {
			PageLifecycleListener listener = (PageLifecycleListener) buttonBar;
			listener.onRemove();
		}
		// Pages are activated deepest entry first; the stack itself is kept.
		for (int i = pageStack.size() - 1; i >= 0; i--) {
			clearStackEntry((PageStackEntry) pageStack.get(i));
		}
	}

	@Override
	public void deactivate() {
		super.deactivate();
		// Deactivates every page of each entry, not only the selected ones.
		Iterator it = pageStack.iterator();
		while (it.hasNext()) {
			PageStackEntry pageStackEntry = (PageStackEntry) it.next();
			if (pageStackEntry.getSelectedPage() != null) {
				ArrayList pages = pageStackEntry.getPages();
				Iterator itpages = pages.iterator();
				while (itpages.hasNext()) {
					BaseWidget baseWidget = (BaseWidget) itpages.next();
					baseWidget.deactivate();
				}
			}
		}
	}

	/**
	 * State changes are ignored by this page and not forwarded to the stacked pages.
	 */
	@Override
	public void setState(int state) {
	}

	@Override
	public void handleEvent(RuntimeParam runtimeParam) {
		// Stored so selectPage can replay it to pages selected later.
		this.runtimeParam = runtimeParam;

		if (buttonBar instanceof PageLifecycleListener) {
			PageLifecycleListener listener = (PageLifecycleListener) buttonBar;
			listener.parseRuntimeParam(runtimeParam);
		}
		getTopPage().handleEvent(runtimeParam);
	}

	@Override
	public void notifyThemeChanged() {
		updateTheme();

	}

	@Override
	public void onSelectedIdChange(int id) {
		selectPage(id);
	}

	/**
	 * Index changes are ignored; tab switching goes through onSelectedIdChange.
	 */
	@Override
	public void onSelectedChange(int selectedIndex, int former) {
	}

}
