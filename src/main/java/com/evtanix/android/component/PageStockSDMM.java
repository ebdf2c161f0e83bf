/*
 * Wraps two child views and forwards lifecycle, data, lock and notification calls to whichever of
 * them exist. Both children are shown only for a logged-in, non-anonymous user whose permission
 * flag string has '1' at index 12, and only visible children send requests. The state field
 * records foreground (1), background (3), or a clear that arrived in the background (2). A clear
 * made while hidden is therefore put off until the next onForeground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.EqListener;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PageStockSdmmHandler;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PageStockSDMM extends LinearLayout implements PageLifecycleListener,DataReceiver,EqListener {
	private StockSDMM sdmmView;
	private StockMMDL mmdlView;

	/**
	 * 0 until the first onForeground; then 1 in front, 3 in the background, and 2 when a clear was
	 * requested in the background.
	 */
	private int state;
	
	public PageStockSDMM(Context context) {
		super(context);
		registerDataListener();
	}

	public PageStockSDMM(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerDataListener();
	}
	
	/**
	 * Registers with the login info, if any, to receive name and session changes.
	 */
	private void registerDataListener(){
		UserInfo2 user = AppContext.getLoginInfo();
		if(user!=null){
			user.addEqListener(this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		sdmmView = (StockSDMM) findViewById(R.id.sdmm);
		mmdlView = (StockMMDL) findViewById(R.id.mmdl);
		UserInfo2 user = AppContext.getLoginInfo();
		if(user!=null){
			user.addEqListener(this);
		}
		initChildrenVisible();
	}
	
	/**
	 * Unlike applyVisibleAllowed, this leaves visibility unchanged when there is no login info or
	 * the user is anonymous.
	 */
	public void initChildrenVisible(){
		UserInfo2 user = AppContext.getLoginInfo();
		if(user != null && !user.isAnonymous()){
			if(!isFlagSet(12)){
				if(sdmmView != null){
					sdmmView.setVisibility(View.GONE);
				}
				if(mmdlView != null){
					mmdlView.setVisibility(View.GONE);
				}
			}else{
				if(sdmmView != null){
					sdmmView.setVisibility(View.VISIBLE);
				}
				if(mmdlView != null){
					mmdlView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * 判断权限标志串中第 flag 位是否为 '1'
	 */
	private boolean isFlagSet(int flag){
		// A flag string of twelve '0' characters followed by '1' gives true for flag 12; a shorter
		// string, a null string or a negative flag gives false.
		boolean isset = false;
		if(flag>=0){
			UserInfo2 user = AppContext.getLoginInfo();
			String flags = (user!=null?user.getPermissionFlags():null);
			int length = flags!=null?flags.length():0;
			if(length>flag&&flags.charAt(flag)=='1'){
				isset = true;
			}
		}
		return isset;
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		applyVisibleAllowed();
	}
	
	/**
	 * 是否允许显示子视图
	 * @return 是否满足
	 */
	private boolean isVisibleAllowed(){
		UserInfo2 user = AppContext.getLoginInfo();
		return user!=null&&
				!user.isAnonymous()&&
				isFlagSet(12);
	}

	private void applyVisibleAllowed(){
		// Hides both children when display is not allowed, including for anonymous or absent
		// users.
		int visibility = isVisibleAllowed() ? View.VISIBLE : View.GONE;
		if(sdmmView != null){
			sdmmView.setVisibility(visibility);
		}
		if(mmdlView != null){
			mmdlView.setVisibility(visibility);
		}
	}

	@Override
	public void onSidChanged(String oldSid, String newSid) {
		applyVisibleAllowed();
	}

	@Override
	public String getUserLicense() {
		return "PageStockSDMM";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	@Override
	public void onPageFinishInflate() {
		if(sdmmView != null){
			sdmmView.onPageFinishInflate();
		}
		if(mmdlView != null){
			mmdlView.onPageFinishInflate();
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if(sdmmView != null){
			sdmmView.parseRuntimeParam(param);
		}
		if(mmdlView != null){
			mmdlView.parseRuntimeParam(param);
		}
	}

	public int OnNotifyProcess(String msgStr) {
		if(sdmmView != null){
			sdmmView.OnNotifyProcess(msgStr);
		}
		if(mmdlView != null){
			mmdlView.OnNotifyProcess(msgStr);
		}
		return 0;
	}

	@Override
	public void onForeground() {
		// A clear put off while in the background is carried out now, before the children come
		// forward.
		if (state == 2)
			clearChildren();
		state = 1;
		// Visibility is checked again each time, since permissions may have changed while the page
		// was hidden.
		initChildrenVisible();
		if(sdmmView != null){
			sdmmView.onForeground();
		}
		if(mmdlView != null){
			mmdlView.onForeground();
		}
	}

	@Override
	public void onBackground() {
		this.state = 3;
		if(sdmmView != null){
			sdmmView.onBackground();
		}
		if(mmdlView != null){
			mmdlView.onBackground();
		}
	}

	@Override
	public void onRemove() {
		if(sdmmView != null){
			sdmmView.onRemove();
		}
		if(mmdlView != null){
			mmdlView.onRemove();
		}
		UserInfo2 user = AppContext.getLoginInfo();
		if(user!=null){
			user.removeEqListener(this);
		}
	}

	@Override
	public void onActivity() {
		clear();
	}

	@Override
	public void lock() {
		if(sdmmView != null){
			sdmmView.lock();
		}
		if(mmdlView != null){
			mmdlView.lock();
		}
	}

	@Override
	public void unlock() {
		if(sdmmView != null){
			sdmmView.unlock();
		}
		if(mmdlView != null){
			mmdlView.unlock();
		}
	}

	/**
	 * Clears at once in the foreground. In the background it only marks the clear as pending for
	 * onForeground, and in state 0 or 2 it does nothing.
	 */
	public void clear() {
		if (state == 1) {
			clearChildren();
		} else if (state == 3)
			state = 2;
	}

	@Override
	public void receive(ResponseBase response) {
		if(sdmmView != null){
			sdmmView.receive(response);
		}
		if(mmdlView != null){
			mmdlView.receive(response);
		}
	}

	@Override
	public void request() {
		// Hidden children, such as those without the permission flag, send no request.
		if(sdmmView != null && sdmmView.getVisibility() == View.VISIBLE){
			sdmmView.request();
		}
		if(mmdlView != null && mmdlView.getVisibility() == View.VISIBLE){
			mmdlView.request();
		}
	}

	private void clearChildren() {
		if(sdmmView != null){
			sdmmView.clear();
		}
		if(mmdlView != null){
			mmdlView.clear();
		}
	}
	
	/**
	 * Built at construction with a reference to this page.
	 */
	public Handler handler = new PageStockSdmmHandler(this);
}
