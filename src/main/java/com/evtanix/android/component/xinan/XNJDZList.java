/*
 * A pull-to-refresh news list that loads data one page at a time. refresh builds a NewsInfo2
 * request from the forum id, a page size of "20", totalcount as the offset and a title, then loads
 * it off the UI thread with LoadDataTask. The first call goes through requestDataByForumId; later
 * calls reset to page 1 through onRefresh(1). The list data, page number, page count and the
 * refreshing and loadFinished flags are exposed through static accessors that take the instance,
 * so XNJDZListHandler and the tasks can read and update them. A Timer runs a 20-second
 * TimeoutTask, and an empty-state TextView is shown while the data list is empty.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.optimize.JDZListAdapter;
import com.evtanix.optimize.LoadDataTask;
import com.evtanix.optimize.NewsInfo2;
import com.evtanix.optimize.OnRefreshListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RefreshAdapterTask;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.TimeoutTask;
import com.evtanix.optimize.XNJDZListHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 资讯列表
 * 
 */
public class XNJDZList extends PullToRefreshExpandableListView implements PageLifecycleListener, OnRefreshListener {
	
	/**
	 * 请求成功
	 */
	public static final int KEY_SUCSS = 1;
	/**
	 * 请求失败
	 */
	public static final int KEY_FAIL = -1;
	/**
	 * 请求共性资讯包含的对象
	 */
	private NewsInfo2 forumRequest;
	/**
	 * 是否为第一次加载资讯
	 */
	private boolean firstLoad = true;
	/**
	 * 加载数据的页码
	 */
	private int pageNumber = 1;
	/**
	 * 新闻数据集
	 */
	private List dataList = new ArrayList();
	/**
	 * 资讯总页数
	 */
	private int pageCount;
	/**
	 * 加载的资讯的类型
	 */
	private String forumKey;
	

	/**
	 * 上下文环境对象
	 */
	private Context context;
	/**
	 * Sent as the offset text of every NewsInfo2. This class itself never changes it from 0, so
	 * the offset stays "0" unless other code changes it.
	 */
	public int totalcount = 0;
	private boolean refreshing = false;
	private JDZListAdapter adapter;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// 当前选择的资讯Id
	private String forumId;
	/**
	 * 消息处理handler
	 */
	private Handler handler = new XNJDZListHandler(this);
	/**
	 * 刷新超时定时器
	 */
	private Timer refreshTimer;
	/**
	 * 超时刷新任务
	 */
	private TimeoutTask refreshTask;
	//空页面相关
	private LayoutInflater inflater = null;
	private TextView emptyView = null;
	private FrameLayout.LayoutParams emptyLayoutParams = null;
	private String emptyText = "暂无数据";

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public XNJDZList(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param mode
	 */
	public XNJDZList(Context context, int mode) {
		super(context, mode);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public XNJDZList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.context = getContext();
		this.inflater = LayoutInflater.from(context);
		setOnRefreshListener(this);
		// Registers this view as the list's scroll listener.
		listView.setOnScrollListener(this);
		autoRefresh = false;
		
		//空页面相关
		emptyView = (TextView) inflater.inflate(R.layout.view_messagecenternew_nomessage_tipview, null);
		emptyLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		emptyLayoutParams.gravity = Gravity.CENTER;
		emptyView.setText(emptyText);
		emptyView.setTextColor(Color.BLACK);
		emptyView.setVisibility(View.GONE);
		emptyView.setBackgroundColor(getResources().getColor(R.color.global_bg));
		
		// The timer exists only after inflation, so scheduleRefreshTask does nothing until then,
		// and again after onRemove.
		refreshTimer = new Timer("timer_XNJDZList");
	}

	/**
	 * 设置资讯的查询ID
	 * 
	 * @param forumId
	 */
	public void requestDataByForumId(String forumId, String forumTitle) {
		// The page size is always "20", and the offset comes from totalcount.
		forumRequest = new NewsInfo2(forumId, "20", "" + totalcount, forumTitle);
		this.forumId = forumId;
		loadData();
	}

	/**
	 * 获取数据
	 */
	private void loadData() {
		// The load runs on a TaskExecutor thread. LoadDataTask gets this list so it can update the
		// list's state.
		TaskExecutor.getInstance().execute(new LoadDataTask(this, null));
	}

	private void updateEmptyView() {
		if (dataList != null && dataList.size() > 0) {
			// The view is removed before it is added, so it is attached at most once. This lets
			// the method run repeatedly with empty data without adding the view twice.
			refreshableViewHolder.removeView(emptyView);
		} else {
			refreshableViewHolder.removeView(emptyView);
			refreshableViewHolder.addView(emptyView, emptyLayoutParams);
			refreshableViewHolder.setBackgroundColor(Color.BLACK);
		}
	}

	@Override
	public ListView createRefreshableView(final android.content.Context context, final AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	public void onRefresh(final int type) {
		// Only type 1 goes back to the first page and sets refreshing. Any other type reloads at
		// the current pageNumber.
		switch (type) {
		case 1:
			refreshing = true;
			pageNumber = 1;
			break;
		default:
			break;
		}
		loadData();
	}

	/**
	 * 当被inflate之后做一些初始化工作
	 */
	@Override
	public void onPageFinishInflate() {
		
	}
	
	/**
	 * 处理push推送消息
	 * 
	 * @param value
	 */
	public int OnNotifyProcess(String value) {
		return 0;
	}

	/**
	 * 当本page切换到后台时会调用到此方法
	 */
	@Override
	public void onBackground() {
		
	}

	/**
	 * 当本page切换到前台时会调用到此方法
	 */
	@Override
	public void onForeground() {
	
	}

	/**
	 * 当本page被移除后会收到此生命周期方法
	 */
	@Override
	public void onRemove() {
		// The pending timeout is cancelled before the timer. Setting the timer to null afterwards
		// makes later scheduling do nothing.
		cancelRefreshTask();
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * 当本page第一次被启动，或者本page在运行中重新被激活时，会调用到此生命周期方法
	 */
	@Override
	public void onActivity() {
	}

	/**
	 * 在切换到其它flash时，会将本flash的状态拿去缓存，切换回来时原先状态会回放，此方法用于锁定一些在回放过程中不应该运行的操作
	 */
	@Override
	public void lock() {
		
	}

	/**
	 * 解锁lock状态
	 */
	@Override
	public void unlock() {
	
	}

	/**
	 * 解析运行参数，并做相关逻辑处理， 因为每个Page在启动之前，都会做初始化，接口传递的就是运行所带来的一些参数
	 * 
	 * @param param
	 */
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	/**
	 * 调度刷新任务
	 */
	private void scheduleRefreshTask() {
		if (refreshTimer != null) {
			refreshTask = new TimeoutTask(this);
			// A one-shot timeout: 20 * 1000 = 20000 ms after scheduling, TimeoutTask runs once.
			refreshTimer.schedule(refreshTask, 20 * 1000);
		}
	}

	/**
	 * 取消刷新任务
	 */
	private void cancelRefreshTask() {
		if ((refreshTimer != null) && (refreshTask != null)) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		// The adapter must be a JDZListAdapter, or this cast throws ClassCastException.
		this.adapter = (JDZListAdapter) adapter;
		listView.setAdapter(this.adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public String getForumId() {
		return forumId;
	}

	public void setForumId(String forumId) {
		this.forumId = forumId;
	}

	/**
	 * @param forumId
	 *            请求资讯的id
	 * @param forumKey
	 *            资讯在展示时的名称
	 */
	public void refresh(String forumId, String forumKey) {
		// The first call goes through requestDataByForumId, which leaves pageNumber as it is.
		// Later calls rebuild the request and go through onRefresh(1), which resets it to page 1.
		if (firstLoad) {
			requestDataByForumId(forumId, forumKey);
			firstLoad = false;
		} else {
			forumRequest = new NewsInfo2(forumId, "20", "" + totalcount, forumKey);
			this.forumId = forumId;
			onRefresh(1);
		}
		if (null != adapter) {
			// Posting to the handler means the adapter refresh runs after the current work, on the
			// handler's thread.
			handler.post(new RefreshAdapterTask(this));
		}
	}

	public static void refreshEmptyView(XNJDZList xnjdzList) {
		xnjdzList.updateEmptyView();
	}

	public static boolean isRefreshing(XNJDZList xnjdzList) {
		return xnjdzList.refreshing;
	}

	public static void stopRefreshTask(XNJDZList xnjdzList) {
		xnjdzList.cancelRefreshTask();
	}

	public static List getDataList(XNJDZList xnjdzList) {
		return xnjdzList.dataList;
	}

	public static boolean setRefreshing(XNJDZList xnjdzList, boolean b) {
		xnjdzList.refreshing = b;
		return b;
	}

	public static int setPageCount(XNJDZList xnjdzList, int allPage) {
		xnjdzList.pageCount = allPage;
		return allPage;
	}


	public static void startRefreshTask(XNJDZList xnjdzList) {

		xnjdzList.scheduleRefreshTask();
	}

	public static int getPageCount(XNJDZList xnjdzList) {
		return xnjdzList.pageCount;
	}

	public static Handler getHandler(XNJDZList xnjdzList) {
		return xnjdzList.handler;
	}

	public static int getPageNumber(XNJDZList xnjdzList) {
		return xnjdzList.pageNumber;

	}

	public static int setPageNumber(XNJDZList xnjdzList, int pageNumber) {
		xnjdzList.pageNumber = pageNumber;
		return pageNumber;

	}



	/**
	 * 返回资讯的类型
	 */
	public static String getRequestForumId(XNJDZList xnjdzList) {
		return xnjdzList.forumKey;
	}

	public static NewsInfo2 getForumRequest(XNJDZList xnjdzList) {
		return xnjdzList.forumRequest;
	}

	public static int incrementPageNumber(XNJDZList xnjdzList) {
		return ++xnjdzList.pageNumber;
	}

	public static List setDataList(XNJDZList xnjdzList, List dataList) {
		xnjdzList.dataList = dataList;
		return dataList;
	}

	public static JDZListAdapter getAdapter(XNJDZList xnjdzList) {
		return xnjdzList.adapter;
	}

	/**
	 * This and setLoadFinished both write the same inherited loadFinished flag.
	 */
	public static boolean setRefreshFlag(XNJDZList xnjdzList, boolean b) {
		xnjdzList.loadFinished = b;
		return b;
	}

	public static boolean setLoadFinished(XNJDZList xnjdzList, boolean b) {
		xnjdzList.loadFinished = b;
		return b;
	}

	public static TextView getEmptyView(XNJDZList xnjdzList) {
		return xnjdzList.emptyView;
	}
}
