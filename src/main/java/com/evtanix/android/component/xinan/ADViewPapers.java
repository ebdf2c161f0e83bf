/*
 * Shows a paged ad banner whose entries are fetched from a URL on a background executor and drawn
 * through a pager adapter. Each constructor creates the handler and then runs initPageIndex, which
 * builds the image loader, the adapter and both lists before any other method uses them.
 * addADViews stores the page size and URL and then calls sendHttpRequests, which hands a request
 * task, together with this view's handler, to the shared executor at most once per minute. Public
 * static accessors expose private state to code outside the class.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;

import com.evtanix.optimize.AdPapersHandler;
import com.evtanix.optimize.AdPagerAdapter;
import com.evtanix.optimize.AdItem;
import com.evtanix.optimize.AdPapersRequestTask;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.AsyncImageLoader;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告页分页控制器
 */
public class ADViewPapers extends ViewScrollerWithIndex {
	private AdPagerAdapter adapter=null;
	private ArrayList cachedItems=null;
	/**
	 * Backs the adapter; updateItems refills this same list object instead of replacing it, so
	 * getItems keeps returning the list the adapter reads.
	 */
	private ArrayList items=null;
	private long lastRequestTime;//记录最后一次发送请求的时间
	/**
	 * 广告页的宽度
	 */
	private int width;
	/**
	 * 广告页高度
	 */
	private int height;
	/**
	 * 广告页的请求 地址
	 */
	private String url;
	private Handler handler; 
	
	/**
	 * 默认图片的资源id
	 */
	private int defaultResId;
	
	/**
	 * 缓存默认图片
	 */
	private Bitmap defaultBitmap;
	
	private AsyncImageLoader pageLoader;	//imageview的异步加载器
	
	public ADViewPapers(Context context) {
		super(context);
		handler= new AdPapersHandler(this);
		initPageIndex();
	}

	public ADViewPapers(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler= new AdPapersHandler(this);
		initPageIndex();
	}
	
	/**
	 * Clears and then copies, so the adapter is notified only once the list is complete; a null
	 * list throws from addAll after the clear has already emptied the pages.
	 */
	public void updateItems(List list){
		items.clear();
		items.addAll(list);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 初始化图片加载器、适配器和数据列表
	 */
	private void initPageIndex(){
		if (pageLoader==null){
			pageLoader=new AsyncImageLoader(getContext());
			pageLoader.checkStorage();
		}
		if(adapter==null) {
			adapter=new AdPagerAdapter(this);
		}
		if(cachedItems==null){
			cachedItems=new ArrayList();
		}
		if (items==null){
			items=new ArrayList();
		}
		setAdapter(adapter);
		setPosition(1);
	}
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		
	}

	@Override
	public void setPageIndexsetVisibility(int visable) {
		super.setPageIndexsetVisibility(visable);
		
	}
	
	public void addADViews (String _url,int _width,int _height){
		this.height=_height;
		this.width=_width;
		this.url=_url;
		sendHttpRequests();
	}
	
	public void sendHttpRequests(){
		// Because && evaluates left to right, isRefreshDue runs first and records the time even
		// when the URL is null or empty, so such a call also holds off requests for the next
		// minute.
		if (isRefreshDue() &&handler!=null && url!=null &&!"".equals(url)){
			// This local shadows the field, so this.handler is needed to pass the real Handler to
			// the task.
			AdPapersRequestTask handler= new AdPapersRequestTask(this.handler,url);
			TaskExecutor.getInstance().execute(handler);
		}
	}
	
	/**
	 * 判断距上次请求是否已超过一分钟
	 * @return true,代表需要刷新；false代表不需要刷新
	 */
	private boolean isRefreshDue(){
		long currentTime=System.currentTimeMillis();
		boolean needRefresh=false;
		// lastRequestTime starts at 0, so the first call always passes; a call 30000 ms after a
		// request gives 30000, not above 60000, and leaves the timestamp unchanged, and a gap of
		// exactly 60000 is also refused.
		if ((currentTime-lastRequestTime)>60000){
			needRefresh=true;
			lastRequestTime=currentTime;
		}
		return needRefresh;
	}
	
	
	public void setDeafaultImage (){
		ArrayList temp=new ArrayList();
		// A single AdItem with default fields gives the banner one page.
		temp.add(new AdItem());
		updateItems(temp);
	}
	
	/**
	 * 设置默认图片的资源id，并在尚未缓存时加载默认图片
	 */
	public void setDeafaultResId(int deafaultResId) {
		// Zero keeps any earlier id and falls back to the built-in ad_default drawable below.
		if (deafaultResId!=0){
			this.defaultResId = deafaultResId;
		}
		// The bitmap is decoded only once, at the width and height last set by addADViews (both 0
		// before it runs), so later calls with another id do not replace it.
		if (defaultBitmap==null){
			if (deafaultResId==0){
				defaultBitmap=DateUtil.decodeBitmap(getResources(),R.drawable.ad_default,width,height);
			}else{
				defaultBitmap=DateUtil.decodeBitmap(getResources(),deafaultResId,width,height);
			}
		}
	}

	public static List getItems(ADViewPapers papers) {
		return papers.items;
	}

	public static Bitmap getDefaultBitmap(ADViewPapers papers) {
		return papers.defaultBitmap;
	}

	public static int getDefaultResId(ADViewPapers papers) {
		return papers.defaultResId;
	}

	public static void setLastRequestTime(ADViewPapers papers, long time) {
		papers.lastRequestTime = time;
	}

	public static AsyncImageLoader getPageLoader(ADViewPapers papers) {
		return papers.pageLoader;
	}

	public static int getWidth(ADViewPapers papers) {
		return papers.width;
	}

	public static int getHeight2(ADViewPapers papers) {
		return papers.height;
	}
}
