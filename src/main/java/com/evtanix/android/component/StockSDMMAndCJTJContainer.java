/*
 * Layout container that decides whether the user has pay access and, once pay configuration
 * arrives, shows a payment prompt matching the configured pay type. Access is checked in the
 * two-argument constructor from the login info. receiveSMSPayConfigData stores the config and pay
 * type, and posts a refresh task if pendingShow was already set. The task leads to
 * refreshPayDialog, which opens a purchase dialog for three pay types or dispatches a request
 * event for two others. After the first config the container detaches itself from presenter.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PurchaseDialogFragment;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.SmsPayConfigListener;
import com.evtanix.optimize.SmsPayConfigLoader;
import com.evtanix.optimize.StockSDMMRefreshTask;
import com.evtanix.optimize.UserInfo2;

import java.util.HashMap;

/**主力资金和成交统计布局类.
 * */
public class StockSDMMAndCJTJContainer extends RelativeLayout implements View.OnClickListener,SmsPayConfigListener{

	public StockSDMMAndCJTJContainer(Context context) {
		super(context);
	}
	
	/**
	 * Read from styled attribute index 1 in the two-argument constructor; it is 0 when that
	 * attribute is absent and with the other constructors.
	 */
	private int containerType = 0;
	/**
	 * Set only by the two-argument constructor; false with the others.
	 */
	private boolean payAvailable;
	@SuppressWarnings("rawtypes")
	private HashMap payConfig;
	private int payType;
	private String accountName;
	//需要显示付费弹窗,显示弹窗标识,在收到付费配置数据后使用,如果收到付费配置数据,且此标识为真 则显示付费弹窗.
	private boolean pendingShow = false;
	private Context context;
	private SmsPayConfigLoader presenter;
	public StockSDMMAndCJTJContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		containerType = context.obtainStyledAttributes(attrs, ResourceIds.StockSDMMAndCJTJContainer)
				.getInt(1, 0);
		initPayAvailable();

	}
	
	public StockSDMMAndCJTJContainer(Context context, AttributeSet attrs,
			int defStyle) {
		// Leaves context, containerType and payAvailable at their defaults.
		super(context, attrs, defStyle);
		
	}
	
	/**
	 * 主力资金--成交统计的付费权限初始化方法。
	 */
	private void initPayAvailable() {
			loadPayAvailable(context);
	}
	
	private void loadPayAvailable(Context context) {		
		payAvailable = checkPayAvailable();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}



    private void showPayDialog() {
    	// A pay type outside the five handled below makes the call do nothing.
    	if(payType == TejiBuyDescriptionDialog.ONESENDSMS
				||payType == TejiBuyDescriptionDialog.GOTOJINGDOU
				||payType == TejiBuyDescriptionDialog.URLBUY){
    		final PurchaseDialogFragment purchaseDialogFragment = new PurchaseDialogFragment(payConfig);
    		// Needs a current activity holder and activity; the dialog is shown with the tag
    		// dialog.
    		purchaseDialogFragment.show(AppContext.getActivityHolder().getActivity().getFragmentManager(), "dialog");
    	}else if(payType == TejiBuyDescriptionDialog.TWOSENDSMS){
    		// Dispatches the config as runtime param 0 in request 1719; the three-SMS type below
    		// uses 1720.
    		Request message = new RequestMessage(1, 1719);
    		message.setParam(new RuntimeParam(0, payConfig));
    		AppContext.dispatchEvent(message);
    	}else if(payType == TejiBuyDescriptionDialog.THREESENDSMS){
    		Request message = new RequestMessage(1, 1720);
    		message.setParam(new RuntimeParam(0, payConfig));
    		AppContext.dispatchEvent(message);
    	}
    }
    
	@Override
	public void onClick(View v) {
	
	}
	
	
	/**
	 * 检查付费权限.
	 * 
	 */
	private boolean checkPayAvailable() {
		// 查询付费权限
		UserInfo2 user = AppContext.getLoginInfo();
		// A null or anonymous user has no pay access.
		if(user ==null || user.isAnonymous()){
			return false;
		}
		if (user == null) {
			return false;
		}
		if(user.isAnonymous()) return false;
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void receiveSMSPayConfigData(HashMap configData) {
		//设置账户名.
		UserInfo2 user = AppContext.getLoginInfo();
		if (user != null) {
			// The account name is stored trimmed; without a logged-in user it keeps its earlier
			// value.
			accountName = user.getAccount().trim();
		}
		payConfig = configData;
		// The pay type is read under the third dataIDS key and unboxed, so the config must hold an
		// Integer there.
		payType = (Integer) payConfig.get(TejiBuyDescriptionDialog.dataIDS[2]);
		if(pendingShow){//如果之前没有收到配置数据,而同时用户点击过付费 则进行弹窗提示用户付费.
			// The prompt is posted, so it runs on the view's thread after this callback returns.
			StockSDMMRefreshTask task = new StockSDMMRefreshTask(this);
			post(task);
		}
		presenter.removeListener(this);
	}
	
	public static void refreshPayDialog(StockSDMMAndCJTJContainer container){
		container.showPayDialog();
	}

	/**
	 * Returns the value just stored.
	 */
	public static boolean setPendingShow(StockSDMMAndCJTJContainer container, boolean show){
		container.pendingShow = show;
		return container.pendingShow;
	}
	
}
