/*
 * Panel that shows up to eight recommended apps in a grid of four per row, plus a "more" entry.
 * onFinishInflate wires the views and creates a RecommendManager with an HXRecommendDataListener.
 * requestData asks that manager to refresh, and the static setItems and buildRecommendList let
 * outside helpers supply the list and rebuild the grid. Tapping an item starts a download of its
 * package or shows a download dialog, then logs the action.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.DownloadRequest;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.HXRecommendHandler;
import com.evtanix.optimize.HXRecommendDataListener;
import com.evtanix.optimize.RecommendAppInfo;
import com.evtanix.optimize.RecommendManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 
 * 热门推荐应用面板
 * 
 */
public class HXRecommendApp extends RelativeLayout implements View.OnClickListener {
	public HXRecommendApp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private TableLayout table;
	private TextView moreButton;
	private HXRecommendHandler handler;
	private RecommendManager imageLoader;
	private HXRecommendDataListener listener;
	private View divider;
	/**
	 * Containers in display order; cleared on each rebuild.
	 */
	private Vector itemViews = new Vector();
	public static final int REQUEST_STATUS_REQUEST_FINISH = 2;
	/**
	 * Set to true only after a build completes; read through isSetData.
	 */
	private boolean dataSet = false;

	public static HXRecommendHandler getHandler(HXRecommendApp app) {
		return app.handler;
	}

	public static void setItems(HXRecommendApp app, List items) {
		app.setItems(items);
	}

	public static void buildRecommendList(HXRecommendApp app) {
		app.buildRecommendList();
	}

	private void initViews() {
		table = (TableLayout) findViewById(R.id.table);
		moreButton = (TextView) findViewById(R.id.more_hot_recommend);
		moreButton.setTextColor(ThemeManager.getColorValue(getContext(),
				R.color.hangqing_xuangu_rukou_textcolor));
		// 根据配置决定是否显示“更多推荐”入口
		ConfigStore configStore = AppContext.getConfigStore();
		// A stored value of 0 for this key hides the "more" entry. With no store, or no value
		// under the key (default 1), the entry stays visible.
		if (configStore != null
				&& configStore
						.getInt("system_avaible_hotCommond", 1) == 0) {
			moreButton.setVisibility(View.GONE);
		}
		moreButton.setOnClickListener(this);
		moreButton.setBackgroundResource(ThemeManager.getDrawableResource(
				getContext(), R.drawable.system_config_background));
		handler = new HXRecommendHandler(this);
		imageLoader = new RecommendManager(getContext());
		listener = new HXRecommendDataListener(this, null);
		imageLoader.setListener(listener);
		divider = findViewById(R.id.hot_division);
		// Applied once here; changeBackage can be called again after a theme change.
		changeBackage();
	}

	public void changeBackage() {
		divider.setBackgroundColor(ThemeManager.getColorValue(getContext(),
				R.color.list_divide_color));
	}

	public void requestData() {
		imageLoader.refresh();
	}

	public void clearListener() {
		imageLoader.clearListener();
	}

	private void buildRecommendList() {
		table.removeAllViews();
		itemViews.clear();
		RelativeLayout container;
		ImageView imageView;
		TextView textView;
		RecommendAppInfo itemInfo;
		List<TableRow> cacheList = new ArrayList<TableRow>();
		// items must have been set through setItems before this runs.
		int itemCount = Math.min(8, items.size());
		for (int i = 0; i < itemCount; i++) {
			container = (RelativeLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.view_hx_recommend_item, null);
			imageView = (ImageView) container
					.findViewById(R.id.hx_recommend_item_image);
			textView = (TextView) container
					.findViewById(R.id.hx_recommend_item_content);
			itemInfo = (RecommendAppInfo) items.get(i);
			// A null entry ends the build early: earlier items stay shown, but dataSet is not set
			// and no invalidate happens.
			if (itemInfo == null) {
				return;
			}
			String textstr = itemInfo.getTitle();
			// When no bitmap is returned, the image keeps whatever the item layout defines.
			Bitmap content = imageLoader.loadBitmap(itemInfo);
			if (content != null) {
				imageView.setImageBitmap(content);
			}
			textView.setText(textstr);
			// The id offset of 100 lets onClick recover the index; for example, id 105 is item 5.
			container.setId(i+100);
			container.setOnClickListener(this);
			// 每行四个，第 0 和第 4 个开启新的一行
			if(i==0||i==4){
				TableRow tr = new TableRow(getContext());
				cacheList.add(tr);
				table.addView(tr);
			}
			cacheList.get(i/4).addView(container);
			itemViews.add(container);
		}
		// The divider is shown only alongside a visible "more" entry and is never hidden again
		// here.
		if (moreButton.getVisibility() == View.VISIBLE) {
			divider.setVisibility(View.VISIBLE);
		}
		dataSet = true;
		this.invalidate();
	}

	List items;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void setItems(List items) {
		this.items = items;
	}
   public boolean isSetData(){
	   return dataSet;
   }
	@Override
	public void onClick(View v) {
		if (v == moreButton) {
			AppContext.dispatchEvent(new RequestMessage(1, 2033));
			return;
		}
		// Any id outside 100 to 99+size, such as one not set by buildRecommendList, falls to the
		// warning branch.
		int index = v.getId() - 100;
		int size = items.size();
		if (index >= 0 && index < size) {
			BehaviorLogger logger = AppContext.getTradeRequest();
			String moduleId = null;
			try {
				RecommendAppInfo info = (RecommendAppInfo) items.get(index);
				String url = info.getUrl();
				String title = info.getTitle();
				String path = info.getLocalPath();
				if (url == null) {
					return;
				}
				// Set only after the URL check. If an exception occurs before this line, the log
				// below still runs with a null module id, while a null URL returns without
				// logging.
				moduleId = "HXRecommendApp" + ".Id_" + info.getId();
				DownloadRequest request = StringUtils.createDownloadRequest(
						url,
						System.currentTimeMillis() + ".apk",
						title, path);
				// Downloads in the background when StringUtils allows it, otherwise hands the
				// request to the activity holder's dialog.
				if (StringUtils.canDownloadInBackground(getContext())) {
					StringUtils.startDownload(getContext(),
							request);
				} else {
					AbstractUIManager uiMgr = AppContext
							.getActivityHolder();
					if (uiMgr != null) {
						uiMgr.showDownloadDialog(request);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (logger != null) {
				logger.recordAction(moduleId, 1,
						BehaviorLogger.getElapsedSeconds());
			}
		} else {
			Logger.warnRemote("AM_SETTING",
					"click position is wrongful position =" + index, false);
		}

	}
}
