/*
 * Paged list of recommended apps loaded by HotAppRecommend, whose results arrive through
 * HotRecommendCallback. The static accessors let helper classes reach the private loader, adapter,
 * threshold and handler. pageIndex starts at 1 and advances when a scroll ends or flings past
 * visibleThreshold. Tapping a row logs it and starts a download. Coming to the foreground with an
 * empty adapter requests the current page, and removal clears the listener and cancels any
 * request.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.DownloadRequest;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.HotRecommendAdapter;
import com.evtanix.optimize.HotRecommendHandler;
import com.evtanix.optimize.HotRecommendCallback;
import com.evtanix.optimize.HotRecommendItem;
import com.evtanix.optimize.HotAppRecommend;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HotRecommend extends ListView implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,ComponentContainer {
	private HotRecommendAdapter listAdapter;

	private HotAppRecommend dataLoader;

	/**
	 * Page to load next; it is incremented before each scroll-triggered request.
	 */
	private int pageIndex;

	/**
	 * Set from outside through the static setter. At 0, a fling never loads more, but an idle stop
	 * always does, since any last visible position is at least 0.
	 */
	private int visibleThreshold;

	public View progressFooter;
	private HotRecommendCallback loaderListener;

	public static int setVisibleThreshold(HotRecommend recommend, int threshold) {
		recommend.visibleThreshold = threshold;
		return threshold;
	}

	public static HotAppRecommend getDataLoader(HotRecommend recommend) {
		return recommend.dataLoader;
	}

	public static HotRecommendAdapter getListAdapter(HotRecommend recommend) {
		return recommend.listAdapter;
	}

	public static int getVisibleThreshold(HotRecommend recommend) {
		return recommend.visibleThreshold;
	}

	public static Handler getUiHandler(HotRecommend recommend) {
		return recommend.uiHandler;
	}

	public HotRecommend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Created at field initialization, before onFinishInflate runs initList.
	 */
	private Handler uiHandler = new HotRecommendHandler(this);

	private void initList() {
		pageIndex = 1;
		dataLoader = new HotAppRecommend(getContext());
		loaderListener = new HotRecommendCallback(this, null);
		dataLoader.setListener(loaderListener);

		listAdapter = new HotRecommendAdapter(this);
		setOnItemClickListener(this);
		setOnScrollListener(this);
		progressFooter = inflate(getContext(), R.layout.view_progressbar, null);
		// The footer is added before setAdapter, as older ListView versions require.
		addFooterView(progressFooter);
		setAdapter(listAdapter);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initList();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Taps at or beyond the adapter's count, such as the progress footer, are ignored.
		if (listAdapter == null||listAdapter.getCount()<=position) {
			return;
		}
		HotRecommendItem item = listAdapter.getRecommendItem(position);
		String moduleId = null;
		BehaviorLogger logger = AppContext.getTradeRequest();
		// The tap is logged before the URL check, so items without a URL are still recorded.
		moduleId = "HotRecommend" + ".Id_" + item.getId();
		if (logger != null) {
			logger.recordAction(moduleId, 1,
					BehaviorLogger.getElapsedSeconds());
		}
		String url = item.getUrl();
		String title = item.getTitle();
		String path = item.getLocalPath();
		if (url == null) {
			return;
		}
		try {
			DownloadRequest request = StringUtils.createDownloadRequest(url,
					System.currentTimeMillis() + ".apk", title, path);
			if (StringUtils.canDownloadInBackground(getContext())) {
				StringUtils.startDownload(getContext(), request);
			} else {
				AbstractUIManager uiMgr = AppContext.getActivityHolder();
				if (uiMgr != null) {
					uiMgr.showDownloadDialog(request);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// While exactly one footer is attached, every measure pass resets the selection to the
		// top.
		if (getFooterViewsCount() == 1) {
			setSelection(0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			// For example, with a threshold of 12, a fling that ends with position 12 visible
			// requests page 2, unless a request is already running.
			if (!dataLoader.isRequesting() && visibleThreshold > 0
					&& getLastVisiblePosition() >= visibleThreshold) {
				pageIndex++;
				dataLoader.requestHotApps(pageIndex);
			}
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (!dataLoader.isRequesting()
					&& getLastVisiblePosition() >= visibleThreshold) {
				pageIndex++;
				dataLoader.requestHotApps(pageIndex);
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		setBackgroundColor(ThemeManager.getColorValue(getContext(),
				R.color.global_bg));
		// Loads only when nothing is shown yet, so coming back to a filled list sends no request.
		if(listAdapter.getCount()<=0){
			if(dataLoader==null){
				dataLoader=new HotAppRecommend(getContext());
			}
			dataLoader.requestHotApps(pageIndex);
		}
	}

	@Override
	public void onComponentContainerBackground() {
		
	}

	@Override
	public void onComponentContainerRemove() {
		// The listener is cleared before cancelling.
		dataLoader.clearListener();
		dataLoader.cancelRequest();
		
	}
}
