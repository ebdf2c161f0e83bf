/*
 * Hosts several page widgets side by side in a ViewScroller and tracks which one is current.
 * addPages filters the supplied widgets, adds them to both the scroller and the pages list, sets
 * up a navigation bar chosen by its runtime type and notifies focus listeners. addPages must run
 * before show, hide, activate, handleEvent or handleRequest, since they all use naviBar. Index
 * changes arrive through setMode or handleRequest, and events reach all pages or one page with a
 * matching id.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.HangQingPageQueueNavBar;
import com.evtanix.android.component.MultiPageQueueNaviBar;
import com.evtanix.android.component.SimplePageQueueNaviBar;
import com.evtanix.android.component.ZhiXunPageQueueNavBar;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PageQueue extends BaseWidget  implements ThemeChangeListener, ToggleListener, StateListener{

    /**
     * Found inside the given view by R.id.queue_scroller; this queue is registered as its
     * view-change listener.
     */
    private ViewScroller scroller;
    /**
     * Index into pages of the current page; it starts at 1 and keeps its value if addPages finds
     * no page with the default id.
     */
    private int currentIndex = 1;
    private PageLifecycleListener naviBar;
    /**
     * Child BaseWidgets in scroller order, as kept by addPages after filtering.
     */
    private ArrayList pages;
    private ArrayList visibleListeners;
	private ArrayList focusListeners;
	/**
	 * The qsid config value read at construction; filterPages and filterTitles compare it with
	 * "343".
	 */
	private String sessionId;

    public PageQueue(PageConfig config, ViewGroup view){
        super(config, view);
        scroller = (ViewScroller)view.findViewById(R.id.queue_scroller);
        scroller.setViewChangeListener(this);
        pages = new ArrayList();
        visibleListeners = new ArrayList(3);
		focusListeners = new ArrayList(3);
        ThemeManager.addThemeListener(this);
        DeviceInfoBuilder ins = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity());
		sessionId = ins.getConfigValue("qsid");
    }

    /**
     * defaultSessionId is matched against each page's getPageId(); the position of the match
     * becomes currentIndex. The scroller, navigation bar and focus listeners are all set up from
     * that index, in that order.
     */
    public void addPages(BaseWidget[] newPages, int defaultSessionId){
    	// The loop index below counts positions in the filtered array, which may be shorter than
    	// the input.
    	newPages = filterPages(newPages);

    	if(newPages != null){
        	int pageSize = newPages.length;

        	for(int i = 0; i < pageSize; i++){
        		BaseWidget bidget = newPages[i];

        		bidget.getType();

				if (bidget != null) {
					pages.add(bidget);
					scroller.addView(bidget.getView(),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
		                    ViewGroup.LayoutParams.WRAP_CONTENT));
				}
        		if(bidget.getPageId() == defaultSessionId){
        			currentIndex = i;
        		}
        	}
    	}

        scroller.initWorkspace(currentIndex);
        setupNaviBar();
        notifyFocusChange(defaultSessionId);
    }

    @Override
    public void setMode(int state) {
        // Only an actual index change does anything. The old page gets show(), the new page gets
        // hide() when PullModeSwitchMap.HQTYPE is 3, and focus listeners learn the new page id.
        // state must be a valid index into pages.
        if(currentIndex != state){
            BaseWidget oldPage = (BaseWidget)pages.get(currentIndex);
            oldPage.show();
            currentIndex = state;
            BaseWidget newPage = (BaseWidget)pages.get(currentIndex);

            Logger.debug("sendlog", "PageQueue onViewChange old pageid=" + oldPage.getPageId() + ",new PageId=" + newPage.getPageId());
            if(PullModeSwitchMap.HQTYPE==3){
                newPage.hide();
            }
            notifyFocusChange(newPage.getPageId());
        }
    }

	/**
	 * The argument is reported as the page id. Listeners also receive this queue's own getPageId()
	 * and the current index.
	 */
	private void notifyFocusChange(int defaultSessionId) {
		for (PageFocusListener pageFocusListener : (ArrayList<PageFocusListener>) focusListeners) {
			pageFocusListener.pageQueueFocusPageChange(getPageId(), defaultSessionId, currentIndex);
		}
	}

    /**
     * 在queue中查找该页的序号
     */
    public int indexOfPage(int sessionId){
    	// Returns the position of the first page whose getPageId() equals sessionId, or -1 when
    	// none matches. Null entries are skipped.
    	BaseWidget page;
    	int size = pages.size();
    	for(int i = 0; i < size; i++){
    		page = (BaseWidget)pages.get(i);
    		if(page == null){
    			continue;
    		}

    		if(page.getPageId() == sessionId){
    			return i;
    		}
    	}
    	return -1;
    }

    @Override
    public void setVisible(boolean isVisible) {
    }

    @Override
    public void setState(int state) {
    }

    @Override
    public void handleEvent(RuntimeParam param) {
    	// The bar sees every param first. A plain param reaches every page, and so does a
    	// PageParam for ALL_PAGES. Any other PageParam reaches only the first page whose id
    	// matches, after which the loop stops.
    	naviBar.parseRuntimeParam(param);
        for(Iterator it = pages.iterator(); it.hasNext();){
            BaseWidget page = (BaseWidget)it.next();

            if(!(param instanceof PageParam)){
                page.handleEvent(param);
            }else if(((PageParam)param).pageId == PageParam.ALL_PAGES){
                page.handleEvent(param);
            }else if(((PageParam)param).pageId == page.getPageId()){
                page.handleEvent(param);
                break;
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Show and hide pass through only to the current page, after the queue's own state
        // changes; hide also repaints the scroller with the theme's global_bg colour.
        naviBar.onBackground();
        ((BaseWidget)pages.get(currentIndex)).show();
    }

    @Override
    public void hide(){
        super.hide();
        naviBar.onForeground();
		int color = ThemeManager.getColorValue(HexinApplication.getInstance(), R.color.global_bg);
		if (scroller != null) {
			scroller.setBackgroundColor(color);
		}
        ((BaseWidget)pages.get(currentIndex)).hide();
    }

    @Override
    public void activate() {
        // Activates every child, not only the current one, and stops listening for theme changes.
        super.activate();
        naviBar.onRemove();
        for(Iterator it = pages.iterator(); it.hasNext();){
        	((BaseWidget)it.next()).activate();
        }

		ThemeManager.removeThemeListener(this);
    }

    @Override
    public void deactivate() {
		BaseWidget page;
		for (Iterator it = pages.iterator(); it.hasNext();) {
			page = (BaseWidget) it.next();
			page.deactivate();
		}

    }

	public BasePage currentMenuPage() {
		BaseWidget page = (BaseWidget) pages.get(currentIndex);
		// A tab page yields its own current page, a plain BasePage is returned as is, and any
		// other widget gives null.
		if (page instanceof TabNavigationPage) {
			return ((TabNavigationPage) page).getCurrentPage();
		}
		if (page instanceof BasePage) {
			return (BasePage) page;
		}

		return null;
	}

	public void addFocusListener(PageFocusListener listener) {
		focusListeners.add(listener);
	}
    public void addVisibleListener(VisibleChangeListener listener) {
        visibleListeners.add(listener);
    }

	public boolean handleRequest(int offset, RequestMessage request) {
		if(request != null){
			RuntimeParam customParam = request.getParam();
			// Only params of type 1 or 21 with a value are forwarded to the pages and the bar. The
			// scroller moves only when offset differs from currentIndex; otherwise, with HQTYPE 3,
			// the page at offset is hidden. The result is always true.
			if(customParam != null && (customParam.getType() == 1 || customParam.getType() == 21) && customParam.getValue() != null){
                this.handleEvent(customParam);
				naviBar.parseRuntimeParam(customParam);
			}
		}

		if(currentIndex != offset){
			switchView(offset);
		}else{
            if(PullModeSwitchMap.HQTYPE==3){
                ((BaseWidget)pages.get(offset)).hide();
            }
        }

        return true;
	}

    private void setupNaviBar(){

        // With no navi_bar view an EmptyRuntimePage is used, so later naviBar calls still have a
        // target.
        naviBar = (PageLifecycleListener) container.findViewById(R.id.navi_bar);
        if(naviBar == null){
        	naviBar = new EmptyRuntimePage();
        }else if(naviBar instanceof SimplePageQueueNaviBar){
        	SimplePageQueueNaviBar sbar = (SimplePageQueueNaviBar)naviBar;
        	int pageSize = model.getChildCount();
        	String[] titles = new String[pageSize];

        	for(int i = 0; i < pageSize; i++){
        		titles[i] = model.getItem(i).getTitle();
        	}
        	sbar.setTitles(titles, currentIndex);
        	addFocusListener(sbar);
        }else if(naviBar instanceof MultiPageQueueNaviBar){

        	int tabSize = model.getChildCount();
        	// The multi bar is configured only when the model's child count equals the number of
        	// pages, with each page contributing the layout id for its type; otherwise it gets
        	// nothing, not even focus events.
        	if(tabSize == pages.size()){
	        	MultiPageQueueNaviBar mbar = (MultiPageQueueNaviBar)naviBar;

	        	int[] resIds = new int[tabSize];

	        	int i = 0;
	        	BaseWidget widget;
	        	for(Iterator it = pages.iterator(); it.hasNext();i++){
	        		widget = ((BaseWidget)it.next());
	        		resIds[i] = PageLayoutTable.getLayoutId(widget.getType());
	        	}

	        	mbar.setResIds(resIds, currentIndex);
	        	addFocusListener(mbar);
        	}
        }else if(naviBar instanceof ZhiXunPageQueueNavBar){
			int pageSize = model.getChildCount();
			String[] titles = new String[pageSize];

			for (int i = 0; i < pageSize; i++) {
				titles[i] = model.getItem(i).getTitle();
			}

			ZhiXunPageQueueNavBar bar;
			// The HangQing bar also follows visibility: it becomes a visible listener, and this
			// queue becomes the scroller's bar-visibility listener, so onToggle reaches it.
			if (naviBar instanceof HangQingPageQueueNavBar) {
				bar = (HangQingPageQueueNavBar) naviBar;
				addVisibleListener((HangQingPageQueueNavBar) bar);
			} else {
				bar = (ZhiXunPageQueueNavBar) naviBar;
			}


			titles = filterTitles(titles);

			bar.initToolBarModel(titles);
			bar.setViewScroller(scroller);

			addFocusListener((PageFocusListener) bar);
			scroller.setBarChangeVisibleListener(this);
        }else if(naviBar instanceof PageFocusListener){
        	addFocusListener((PageFocusListener)naviBar);
        }
    }

	private String[] filterTitles(String[] titles) {
		ArrayList list = new ArrayList();
		String[] newTitles = null;
		// Applies the same two rules as filterPages. With qsid 343 and a first page of id 2822 it
		// returns two fixed titles. When is_support_hgt is 0 or missing, it rebuilds the titles
		// from the pages' own models, skipping page 2815 with data 2323, and ignores the passed
		// titles. Otherwise the titles are returned unchanged.
		if("343".equals(sessionId)&&pages!=null&&pages.size()>0){
			BaseWidget widget = (BaseWidget)pages.get(0);
			if(widget.getModel().getPageId() == 2822){
				newTitles = new String[2];
				newTitles[0] = "未读";
				newTitles[1] = "远山信息";
				return newTitles;
			}
		}
		if(AppContext.getConfigStore().getInt("is_support_hgt", 0)==0&&pages!=null&&pages.size()>0)
		{
			BaseWidget widget;
			for(Iterator it = pages.iterator(); it.hasNext();){
				widget = (BaseWidget)it.next();
				if(widget.getModel().getPageId() == 2815&&widget.getModel().getDataId() == 2323)
				{
					continue;
				}
				list.add(widget.getModel().getTitle());
			}
			newTitles = list==null?null:(String[])list.toArray(new String[list.size()]);
			return newTitles;
		}
		return titles;
	}

	private BaseWidget[] filterPages(BaseWidget[] widgets) {
		ArrayList list = new ArrayList();
		BaseWidget[] newWidgets = null;
		// With qsid 343, any widget of page id 2822 and exactly five widgets, only the first and
		// fifth are kept: five in, two out.
		if("343".equals(sessionId)){
			for(BaseWidget widget : widgets){
				if(widget.getModel().getPageId() == 2822&&widgets.length==5){
					newWidgets = new BaseWidget[2];
					newWidgets[0] = widgets[0];
					newWidgets[1] = widgets[4];
					return newWidgets;
				}
			}
		}
		// When is_support_hgt is 0 or absent, the widget with page id 2815 and data id 2323 is
		// dropped; otherwise the array is returned as is.
		if(AppContext.getConfigStore().getInt("is_support_hgt", 0)==0)
		{
			for(BaseWidget widget : widgets){
				if(widget.getModel().getPageId() == 2815&&widget.getModel().getDataId() == 2323)
				{
					continue;
				}
				list.add(widget);
			}
			newWidgets = list==null?null:(BaseWidget[])list.toArray(new BaseWidget[list.size()]);
		}
		else{
			return widgets;
		}
		return newWidgets;
	}

    private void switchView(int offset){

        scroller.setCurrentView(offset);
    }

    public void scrollToPage(int next) {
    	scroller.onScreenChange(next);
    }

	/**
	 * 将队列中的该页设为当前子页面(翻到该页)；不在队列中的页面忽略
	 */
	public void setDefaultPage(int pageId) {
		int index = indexOfPage(pageId);
		if (index >= 0 && index != currentIndex) {
			scrollToPage(index);
		}
	}

	public void refreshCurrentPage() {
		BasePage page = currentMenuPage();
		// Saves the state of the current menu page, if there is one; nothing is reloaded here.
		if (page != null) {
			page.savePageStates();
		}
	}

    @Override
	public void onToggle(boolean visible) {
		// Passes the scroller's bar visibility toggle on to every visible listener.
		for (VisibleChangeListener listener : (ArrayList<VisibleChangeListener>) visibleListeners) {
			listener.onVisibleChange(visible);
		}
    }

	@Override
	public void notifyThemeChanged() {
		int color = ThemeManager.getColorValue(HexinApplication.getInstance(), R.color.global_bg);
		// naviBar is null before addPages and may be an EmptyRuntimePage, so it is repainted only
		// when it is a View.
		if (naviBar != null && naviBar instanceof View) {
			((View)naviBar).setBackgroundColor(color);
		}
		if (scroller != null) {
			scroller.setBackgroundColor(color);
		}
	}

}
