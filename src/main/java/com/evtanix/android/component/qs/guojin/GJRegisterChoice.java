/*
 * A page that lets the user choose between SMS registration and normal registration. After
 * inflation it binds a back button and two register buttons. Clicks are routed to the host
 * LoginAndRegisterActivity, which either goes back or shows the page_guojin_sms_register or
 * page_guojin_normal_register layout.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

public class GJRegisterChoice extends LinearLayout implements View.OnClickListener, PageLifecycleListener {

	public GJRegisterChoice(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GJRegisterChoice(Context context) {
		super(context);
	}
	
	private LoginAndRegisterActivity activity;
	
	private Button backButton;
	
	private Button smsRegisterButton;
	
	private Button normalRegisterButton;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The host context must be a LoginAndRegisterActivity, or this cast throws.
		activity = (LoginAndRegisterActivity)getContext();
		backButton = (Button) findViewById(R.id.btn_title_back);
		backButton.setOnClickListener(this);
		smsRegisterButton = (Button)findViewById(R.id.btn_register_sms);
		smsRegisterButton.setOnClickListener(this);
		normalRegisterButton = (Button)findViewById(R.id.btn_register_nomal);
		normalRegisterButton.setOnClickListener(this);
	}
	@Override
	public void lock() {
		
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onBackground() {
	
	}

	@Override
	public void onForeground() {
	
	}

	@Override
	public void onPageFinishInflate() {
	
	}

	@Override
	public void onRemove() {
	
	}

	public int OnNotifyProcess(String content) {
		
		return 0;
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
	}

	@Override
	public void unlock() {
	
	}
	@Override
	public void onClick(View v) {
		// Views are matched by identity, so clicks from any other view are ignored.
		if(v == backButton){
			activity.goBack();
		}else if (v == smsRegisterButton){
			activity.showLayout(R.layout.page_guojin_sms_register,0);
		}else if (v == normalRegisterButton){
			activity.showLayout(R.layout.page_guojin_normal_register,0);
		}
	}
	
}
