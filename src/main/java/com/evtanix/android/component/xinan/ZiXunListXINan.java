/*
 * Page component that shows a news list and gates taps on it: a tap either dispatches an open
 * request for the tapped entry or shows a notice dialog about login or product access. Inflation
 * runs initViews, which binds the list, the title view and the shared skip list. parseRuntimeParam
 * then posts a ZiXunListLoadTask to the view's queue when the parameter type is 12. The static
 * get/set helpers expose the private fields to outside classes, and the load task, handler and
 * dialog listener are each built with this view. The access check in onItemClick reads itemInfo,
 * so setItemInfo must run before the first tap.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.EmptyDialogClick;
import com.evtanix.optimize.ExceptionHandler;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ConfigInfo;
import com.evtanix.optimize.JDZListAdapter;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.NewsInfo;
import com.evtanix.optimize.NewsInfo2;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfoManager;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.optimize.ZiXunListDialogClick;
import com.evtanix.optimize.ZiXunListHandler;
import com.evtanix.optimize.ZiXunListLoadTask;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 资讯列表组件
 */
public class ZiXunListXINan extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, PageLifecycleListener, ComponentContainer
{
	
	/**
	 * 需要登录时的消息
	 */
	public static final int HANDLER_LOGIN_FIRST = 6;
	// 列表的标题
	public static String[] TITLES = null;

	public static NewsInfo getItemInfo(ZiXunListXINan item){
		return item.itemInfo;
	}
	
	public static NewsInfo setItemInfo(ZiXunListXINan item,NewsInfo itemInfo){
		item.itemInfo = itemInfo;
		return item.itemInfo;
	}
	
	public static JDZListAdapter setDataSource(ZiXunListXINan item,JDZListAdapter dataSource){
		item.dataSource = dataSource;
		return item.dataSource;
	}
	
	public static TextView getTitleView(ZiXunListXINan item){
		return item.titleView;
	}
	
	public static JDZListAdapter getDataSource(ZiXunListXINan item){
		return item.dataSource;
	}

	public static XNJDZList getListView(ZiXunListXINan item){
		return item.listView;
	}
	
	private TextView titleView = null;

	/**
	 * 需要跳过权限校验的产品。
	 */
	private static String[] excludedItems = new String[] {};

	private NewsInfo itemInfo = null;

	private XNJDZList listView = null;

	private JDZListAdapter dataSource;
	
	/**
	 * Built with the field initialisers, before either constructor body runs, and given this view.
	 */
	private Handler handler = new ZiXunListHandler(this);
	
	public ZiXunListXINan(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ZiXunListXINan(Context context)
	{
		super(context);
	}

	/**
	 * 初始化页面组件
	 * 
	 */
	private void initViews()
	{
		// Replaces the static skip list shared by all instances; until some instance reaches this
		// line the list is empty, and containsItem returns false for every product.
		excludedItems= ExceptionHandler.SKIP_CHECK_PRODUCTS;
		// The inflated children must include lv_info as an XNJDZList; running from onFinishInflate
		// guarantees the children exist before the lookup.
		listView = (XNJDZList) findViewById(R.id.lv_info);
		listView.setOnItemClickListener(this);
		// The title starts empty; getTitleStruct hands this same instance to the page frame.
		titleView = (TextView) ViewFactory.createMiddleTitle(getContext(), "");
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
		// A null parameter or any other type is ignored; the load runs later from the view's
		// message queue rather than inside this call.
		if (param != null && param.getType() == 12)
		{// 参数Key值为12时加载列表
			post(new ZiXunListLoadTask(this,param));
		}
	}

	public int OnNotifyProcess(String json)
	{
		return 0;
	}

	@Override
	public void onForeground()
	{

	}

	@Override
	public void onBackground()
	{

	}

	@Override
	public void onRemove()
	{
		// The list is nested in this page, so the page passes removal on to stop its timer.
		if (listView != null)
		{
			listView.onRemove();
		}
	}

	@Override
	public void onActivity()
	{

	}

	@Override
	public void onPageFinishInflate()
	{

	}

	@Override
	public PageLayoutConfig getTitleStruct()
	{
		// A new config is built on each call, and each one wraps the same titleView.
		PageLayoutConfig config = new PageLayoutConfig();
		config.setContentView(titleView);
		return config;
	}

	@Override
	public boolean getBottomVisiable()
	{
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item)
	{
		return false;
	}

	@Override
	public void onComponentContainerForeground()
	{
	}

	@Override
	public void onComponentContainerBackground()
	{
	}

	@Override
	public void onComponentContainerRemove()
	{
	}

	/**
	 * The access check uses this page's itemInfo.url, not the tapped row; the row only supplies
	 * the payload. Example: with product ids {A, B} and url B the loop sets found and the request
	 * is dispatched; with url C the data tip dialog is shown instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 不在跳过列表中的产品需要校验登录和权限
		if (!containsItem(itemInfo.url))
		{// url对应的是产品的ID
			UserInfo user = UserInfoManager.getInstance().getUser();
			ConfigInfo sjcp = UserInfoManager.getInstance().getProductInfo();
			if (user == null)
			{
				showLoginRequiredDialog();
			}else if (sjcp == null || sjcp.getProductIds() == null)
			{
				showNotOpenDialog();
			}else if (sjcp.getProductIds() != null)
			{
				boolean found = false;
				String[] productList = sjcp.getProductIds();
				for (String ss : productList)
				{
					if (ss.equals(itemInfo.url))
					{
						found = true;
						break;
					}
				}
				if (!found)
					showDataTipDialog();
				else{
				// Request 1/5023 carries the tapped row wrapped as a type-12 runtime param, so the
				// adapter's rows must be NewsInfo2 or the cast fails.
				RequestMessage requestmsg = new RequestMessage(1, 5023);
				NewsInfo2 news = (NewsInfo2) parent.getAdapter().getItem(position);
				requestmsg.setParam(new RuntimeParam(12,news));
				AppContext.dispatchEvent(requestmsg);
				}
			}else{
				showDataTipDialog();
			}
		}else{
			// Same dispatch as the permitted branch above, reached with no login or product check.
			RequestMessage requestmsg = new RequestMessage(1, 5023);
			NewsInfo2 news = (NewsInfo2) parent.getAdapter().getItem(position);
			requestmsg.setParam(new RuntimeParam(12,news));
			AppContext.dispatchEvent(requestmsg);
		}
	}
	/**
	 * 判断产品是否在跳过权限校验的列表中
	 * 
	 * @param itemName
	 */
	private boolean containsItem(String itemName)
	{
		boolean ret = false;
		// Each entry must be non-null because equals is called on it; a null itemName simply
		// matches nothing.
		for (String item : excludedItems)
		{
			if (item.equals(itemName))
			{
				ret = true;
				break;
			}
		}
		return ret;
	}

	private void showLoginRequiredDialog()
	{
		// 需要登录框
		Resources res = getResources();
		String title = res.getString(R.string.notice);
		String content = res.getString(R.string.xi_wdlts);
		// Each dialog passes its own code to showDialog, which hands it to the confirm listener;
		// this one labels the button for login.
		showDialog(title, content, res.getString(R.string.wt_login), 2602);
	}

	private void showNotOpenDialog()
	{	// 未开通提示框
		Resources res = getResources();
		String title = res.getString(R.string.notice);
		String content = res.getString(R.string.xi_wsqts);
		showDialog(title, content, res.getString(R.string.button_ok), 5027);
	}

	private void showDataTipDialog()
	{
		// 提示没有该产品的权限
		Resources res = getResources();
		String title = res.getString(R.string.notice);
		UserInfo user = UserInfoManager.getInstance().getUser();
		String content = res.getString(R.string.xi_sjts);
		String phone = null;
		if (user != null)
		{
			phone = user.getTelephone();
			String qq =user.getRemark();
			// The template is filled with the user's remark and telephone only when a telephone
			// exists; otherwise the unformatted template text is shown.
			if (phone != null) content = String.format(content, qq,phone);
		}
		showDialog(title, content, res.getString(R.string.jdz_wdjdz), 5011);
	}

	/** 显示提示框 */
	private void showDialog(String title, String msg, String confirm, int ok)
	{
		// The confirm listener gets this view and the code ok; cancel goes to EmptyDialogClick.
		ZiXunListDialogClick confirmListener = new ZiXunListDialogClick(this,ok);
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(msg);
		// A null confirm label falls back to the OK string.
		dialog.setPositiveButton(confirm == null ? getResources().getString(R.string.button_ok) : confirm, confirmListener);
		dialog.setNegativeButton(getResources().getString(R.string.button_cancel), new EmptyDialogClick(this));
		dialog.show();
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	@Override
	public void onClick(View v)
	{
	}
}
