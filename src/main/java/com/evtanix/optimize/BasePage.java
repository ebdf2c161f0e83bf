/*
 * Base for pages built from a view tree: on construction it finds, depth-first, the lifecycle
 * listeners and the component container among the views, and from then on it fans page state codes
 * out to them. setState maps codes to listener callbacks (2 foreground, 1 background, 3 remove, 4
 * lock, 5 unlock, 7 inflated, 9 activity, 6 data request), while hide() and show() update shared
 * AppContext state such as the app session, title bar and menu state. handleEvent keeps the click
 * info carried by some runtime params and forwards every param to the listeners. An optional
 * DataSet is bound from the model's data id.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.plat.android.TabActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Iterator;
import java.util.Vector;

public class BasePage extends BaseWidget {

	/**
	 * Filled by resetListeners in view-tree order; setState, handleEvent and savePageStates walk
	 * it in that order.
	 */
	private Vector lifecycleListeners = new Vector();
	private ComponentContainer componentContainer;
	private DataSet dataSet;
	protected ClickHandler pageInfo;
	/**
	 * False after activate or deactivate and true after the first hide(); hide passes the old
	 * value to AppContext.setServiceFlag, so the first hide after (re)activation reports false.
	 */
	private boolean foregroundShown = false;

	public BasePage(PageConfig config, ViewGroup container) {
		super(config, container);
		// Listeners and the container must be found before setState(7), or onPageFinishInflate
		// would reach no one.
		resetListeners();
		resetContainer();
		// 7: 页面加载完成
		setState(7);
		initDataSet();
	}

	@Override
	public void hide() {

		int pageId = getPageId();
		Logger.logSpeed(pageId, -1, -1, 4,
				"PAGE_FOREGROUND");
		PageConfig appSession = AppContext.getAppSession();
		// -1 when no session page is recorded; the recorded page is the one whose hide() ran last,
		// because hide stores its own model further down.
		int fromPage = appSession != null ? appSession.getPageId() : -1;
		if (Logger.isRemoteLogEnabled()) {
			Logger.sendTrace("info", pageId, -1, -1,
					"Page_onForeground:fromPage=" + fromPage + ",toPage="
							+ pageId);
		}
		AppContext.setTradeInfo(model);

		updateTitleBar();
		super.hide();
		// Must come after the fromPage read above, which needs the previous session.
		AppContext.setAppSession(model);
		setState(6);// page各个组件请求数据
		AppContext.setServiceFlag(foregroundShown);
		AppContext.setMenuState(pageId);
		foregroundShown = true;

		AbstractUIManager manager = AppContext.getActivityHolder();
		// Only a TabActivity host gets its theme refreshed; other hosts are left alone.
		if (manager != null && manager.getActivity() instanceof TabActivity) {
			((TabActivity) manager.getActivity()).refreshTheme();
		}
		AppContext.handleJump();
	}

	@Override
	public void show() {

		int pageId = getPageId();

		Logger.logSpeed(pageId, -1, -1,
				3, "PAGE_BACKGROUND");

		super.show();
		AppContext.closeService();
	}

	@Override
	public void activate() {
		super.activate();
		AppContext.closeService();
		foregroundShown = false;
	}

	@Override
	public void deactivate() {
		super.deactivate();
		foregroundShown = false;
	}

	/** 更新标题栏 */
	private void updateTitleBar() {
		// Pages at position 8 leave both the title bar and the tab widget untouched.
		if (getPosition() == 8) {
			return;
		}

		AbstractUIManager abstractUIManager = AppContext
				.getActivityHolder();

		if (abstractUIManager != null) {

			if (abstractUIManager.getTitleBar() != null) {
				String pageTitle = "";
				// 页面名字
				if (model != null && model.getTitle() != null) {
					pageTitle = model.getTitle().trim();
				}

				// A title from the container's title struct, when present, overrides the model
				// title; without a container the bar gets a null struct.
				if (componentContainer != null) {
					// ITitleBar
					PageLayoutConfig containerTitle = componentContainer
							.getTitleStruct();
					if (containerTitle != null
							&& containerTitle.getTitle() != null) {
						pageTitle = containerTitle.getTitle().trim();
					}

					abstractUIManager.getTitleBar()
							.setTitleBarStruct(containerTitle, pageTitle);
				} else {
					abstractUIManager.getTitleBar()
							.setTitleBarStruct(null, pageTitle);
				}
			}

			int tabLayoutUpHeigth = 0;
			if (abstractUIManager.getTabWidget() != null) {
				// Returns early when there is no host activity, because the bar height is read
				// from its resources.
				if (AppContext.getActivityHolder() != null
						&& AppContext.getActivityHolder().getActivity() != null) {
				} else {
					return;
				}
				// The tab widget height is the tabbar_height dimension when the container shows
				// the bottom bar, otherwise 0, collapsing it.
				if (componentContainer != null && componentContainer.getBottomVisiable()) {
					tabLayoutUpHeigth = AppContext
							.getActivityHolder().getActivity().getResources()
							.getDimensionPixelSize(R.dimen.tabbar_height);
				}
				abstractUIManager.getTabWidget().getLayoutParams().height = tabLayoutUpHeigth;
			}
		}
	}

	protected void resetListeners() {
		// 解析监听组件
		lifecycleListeners.clear();
		collectLifecycleListeners(container);
	}

	protected void resetContainer() {
		// 初始化组件容器
		componentContainer = null;
		findComponentContainer(container);
	}

	/**
	 * Keeps searching every subtree after a match, so with several containers the last one in
	 * depth-first order wins; it never looks inside a container.
	 */
	private void findComponentContainer(ViewGroup parent) {
		if (parent != null) {
			if (parent instanceof ComponentContainer) {
				componentContainer = (ComponentContainer) parent;
			} else {
				final int childCount = parent.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = parent.getChildAt(i);
					if (child instanceof ViewGroup) {
						findComponentContainer((ViewGroup) child);
					}
				}
			}
		}
	}

	/**
	 * Does not descend into a view that is itself a listener, so listeners nested below it are not
	 * collected; if the root is a listener, it is the only one.
	 */
	private void collectLifecycleListeners(ViewGroup parent) {
		if (parent != null) {
			if (parent instanceof PageLifecycleListener) {
				lifecycleListeners.add((PageLifecycleListener) parent);
			} else {
				final int childCount = parent.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = parent.getChildAt(i);
					if (child instanceof PageLifecycleListener) {
						lifecycleListeners.add((PageLifecycleListener) child);
					} else if (child instanceof ViewGroup) {
						collectLifecycleListeners((ViewGroup) child);
					}
				}
			}
		}
	}

	@Override
	public void setState(int state) {

		// The container enters the foreground before the listeners do, and goes to the background
		// or is removed after them.
		if (componentContainer != null
				&& state == 2) {
			componentContainer.onComponentContainerForeground();
		}

		if (lifecycleListeners != null) {
			final int size = lifecycleListeners.size();
			for (int i = 0; i < size; i++) {
				PageLifecycleListener listener = (PageLifecycleListener) lifecycleListeners
						.elementAt(i);
				switch (state) {
				case 2:
					listener.onForeground();
					break;
				case 1:
					listener.onBackground();
					break;
				case 3:
					listener.onRemove();
					break;
				case 4:
					listener.lock();
					break;
				case 5:
					listener.unlock();
					break;
				case 7:
					listener.onPageFinishInflate();
					break;
				case 9:
					listener.onActivity();
					break;
				default:
					break;
				}
				// 6: 请求数据
				if (state == 6
						&& listener instanceof DataReceiver) {
					((DataReceiver) listener).request();
				}
			}
		}

		if (componentContainer != null
				&& state == 1) {
			componentContainer.onComponentContainerBackground();
		}

		if (componentContainer != null
				&& state == 3) {
			componentContainer.onComponentContainerRemove();
		}
	}

	@Override
	public void handleEvent(RuntimeParam runtimeParam) {

		int pageId = getPageId();
		Logger.logSpeed(pageId, -1, -1,
				2,
				"PAGE_DISPATCH_PARAM");
		int type = runtimeParam.getType();
		// For param types 1 and 21 the value must be a ClickHandler, or the cast throws.
		if (type == 1
				|| type == 21) {
			pageInfo = (ClickHandler) runtimeParam.getValue();
		}

		// Every param, including types 1 and 21, reaches all listeners.
		Iterator i = lifecycleListeners.iterator();
		while (i.hasNext()) {
			PageLifecycleListener listener = (PageLifecycleListener) i.next();
			listener.parseRuntimeParam(runtimeParam);
		}
	}

	/**
	 * Null until handleEvent has received a type 1 or 21 param.
	 */
	public String getPageName() {
		if (pageInfo != null) {
			return pageInfo.name;
		} else {
			return null;
		}
	}

	public ComponentContainer getComponentContainer() {
		return componentContainer;
	}

	public String getPageUrl() {
		if (pageInfo != null) {
			return pageInfo.code;
		} else {
			return null;
		}
	}

	/**
	 * 根据数据ID设置PageDataSet
	 */
	private void initDataSet() {

		int dataId = 0;
		if (model != null) {
			dataId = model.getDataId();
		}
		// A data id of 0, or no model, leaves dataSet null, so getDataIterator and getDataItem
		// return null.
		if (dataId != 0) {
			Node2 query = AppContext.getStockQuery(dataId);
			dataSet = new DataSet();
			dataSet.setNode(query);
		}
	}

	public Iterator getDataIterator() {
		return dataSet != null ? dataSet.getIterator() : null;
	}

	public FlaggedPair getDataItem(int field) {
		FlaggedPair ret = null;
		if (dataSet != null) {
			ret = dataSet.getItem(field);
		}
		return ret;
	}

	public void savePageStates() {
		final int size = lifecycleListeners.size();
		for (int i = 0; i < size; i++) {
			PageLifecycleListener listener = (PageLifecycleListener) lifecycleListeners
					.elementAt(i);
			// Only listeners that also implement SavablePage are asked to save.
			if (listener instanceof SavablePage) {
				((SavablePage) listener).savePageState();
			}
		}
	}

}
