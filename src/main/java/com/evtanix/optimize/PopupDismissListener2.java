/*
 * When the popup it is attached to closes, asks the login's WeituoInfoManager to update its
 * snapshot; it changes no views itself.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * 弹出框消失的监听器
 */
public class PopupDismissListener2 implements PopupWindow.OnDismissListener {
	final WeituoLogin login;
   
	public PopupDismissListener2(WeituoLogin login) {
		this.login = login;
	}
   
	@Override    
	public void onDismiss() {
		WeituoLogin.getWeituoInfoManager(login).updateSnapshot();   
	} 
}
