/*
 * A news detail page. After inflation it creates a ZiXunDetailHandler and finds the
 * JDZMessageContent view. A runtime parameter of type 12 posts a ZiXunDetailLoadTask to the view's
 * queue. Loading goes from loadContent to executeLoad, which runs a NewsDetailTask on TaskExecutor
 * with the given id and handler. The bottom-bar "字体" button opens a font-size dialog handled by
 * DetailDialogClickListener. The request, the content view and the handler are exposed through
 * static accessors so those helper classes can reach them.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DetailClickListener;
import com.evtanix.optimize.DetailDialogClickListener;
import com.evtanix.optimize.NewsDetailTask;
import com.evtanix.optimize.NewsInfo2;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.optimize.ZiXunDetailHandler;
import com.evtanix.optimize.ZiXunDetailLoadTask;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZiXunDetailXINan extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer {
	/**
	 * 跟新标题...
	 */
	public static final int UPDATE_TITLE = 1;
	/**
	 * TEXT_SIZE and SIZE line up by index: "小" pairs with 0, "中" with 1 and "大" with 2.
	 */
	public static final CharSequence[] TEXT_SIZE = { "小", "中", "大" };
	public static final int[] SIZE = { 0, 1, 2 };
	public static String[] TITLES = null;
	private JDZMessageContent messageContent = null;

	private NewsInfo2 messageRequest = null;

	private ZiXunDetailHandler contentLoader;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ZiXunDetailXINan(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public ZiXunDetailXINan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView() {
		// The guard keeps a single handler even if initView runs more than once.
		if (null == this.contentLoader) {
			this.contentLoader = new ZiXunDetailHandler(this);
		}
		// The view with this id must be a JDZMessageContent. If the id is missing, messageContent
		// stays null.
		messageContent = (JDZMessageContent) findViewById(R.id.tv_info);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * 解析运行参数，并做相关逻辑处理， 因为每个Page在启动之前，都会做初始化，接口传递的就是运行所带来的一些参数
	 * 
	 * @param param
	 */
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Parameters of any other type are ignored. Posting runs the load on the view's message
		// queue instead of inside this call.
		if (param != null && param.getType() == 12) {
			ZiXunDetailLoadTask ziXunDetailLoadTask = new ZiXunDetailLoadTask(this, param);
			this.post(ziXunDetailLoadTask);
		}
	}

	/**
	 * 点击响应回掉
	 * 
	 * @param view
	 *            被点击的View
	 */
	@Override
	public void onClick(View view) {
		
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
	 * 当本page第一次被启动，或者本page在运行中重新被激活时，会调用到此生命周期方法
	 */
	@Override
	public void onActivity() {
	}

	/**
	 * 当被inflate之后做一些初始化工作
	 */
	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * 当本page被移除后会收到此生命周期方法
	 */
	@Override
	public void onRemove() {
	}

	/**
	 * 打开设置字体小中大对话框
	 */
	private void showTextSizeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle("设置字体");
		// The index of the chosen item follows the order of TEXT_SIZE, so 0 is the smallest size.
		builder.setItems(TEXT_SIZE, new DetailDialogClickListener(this));
		builder.create();
		// show() builds and displays the dialog itself.
		builder.show();
	}

	private void executeLoad(String requestId, Handler handler) {

		// The detail loads on a TaskExecutor thread, and the result goes back through the handler
		// that was passed in.
		NewsDetailTask task = new NewsDetailTask(requestId, handler);
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * 获取标题样式
	 */
	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig config = new PageLayoutConfig();
		View mainComponent = ViewFactory.createTextButton(getContext(), "字体");
		// The button's click goes to DetailClickListener, which can open the dialog through
		// openTextSizeDialog.
		mainComponent.setOnClickListener(new DetailClickListener(this));
		config.setBottomView(mainComponent);
		return config;
	}

	/**
	 * 设置组件容器底部view是否可见
	 */
	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	/**
	 * 组件容器底部设置选项被点击时的回调方法
	 */
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * 当组件切换到前台时会调用到本方法，和page不同，当从3屏返回至1屏时会调用方法
	 */
	@Override
	public void onComponentContainerForeground() {

	
	}

	/**
	 * 当组件切换到后台时会调用到本方法，和page不同，当从1屏跳至3屏时会调用方法
	 */
	@Override
	public void onComponentContainerBackground() {
	
	}

	/**
	 * 当组件被移除时会调用到本方法
	 */
	@Override
	public void onComponentContainerRemove() {
		
	}

	/**
	 * @return the messageRequest
	 */
	public static NewsInfo2 getMessageRequest(ZiXunDetailXINan ziXunDetailXINan) {
		return ziXunDetailXINan.messageRequest;
	}

	/**
	 * @param messageRequest
	 *            the messageRequest to set
	 */
	public static NewsInfo2 setMessageRequest(ZiXunDetailXINan ziXunDetailXINan, NewsInfo2 messageRequest) {
		// Returns the value it stored, so callers can assign and use the request in one
		// expression.
		ziXunDetailXINan.messageRequest = messageRequest;
		return messageRequest;
	}

	public static void loadContent(ZiXunDetailXINan ziXunDetailXINan, String requestId, Handler handler) {
		ziXunDetailXINan.executeLoad(requestId, handler);
	}

	public static JDZMessageContent getMessageContent(ZiXunDetailXINan ziXunDetailXINan) {
		return ziXunDetailXINan.messageContent;
	}

	public static ZiXunDetailHandler getContentLoader(ZiXunDetailXINan ziXunDetailXINan) {
		return ziXunDetailXINan.contentLoader;
	}

	public static void openTextSizeDialog(ZiXunDetailXINan ziXunDetailXINan) {
		ziXunDetailXINan.showTextSizeDialog();
	}

}
