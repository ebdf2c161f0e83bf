/*
 * Starts an external account-opening app when the trade window's open-account action fires.
 * execute builds an explicit Intent whose package and activity names come from string resources,
 * adds fixed License and LN_ extras, and starts it in a new task. If no matching activity is
 * installed, it catches ActivityNotFoundException and shows a short toast instead of crashing.
 */
package com.evtanix.optimize;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 交易窗口上开通账户的动作
 *
 */
public class OpenAccountAction implements ActionCallback3 {
	final WeituoLogin login;
	public OpenAccountAction(WeituoLogin login) {
		this.login = login;
	}
	
	/**
	 * 启动开户软件
	 */
	@Override
	public void execute() {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the login's context is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						
		intent.putExtra(
			"License", 
			"YURITjRFd0p1MDhxNnFKRE1reWpRL0VqK0pIZytVTFU1TFRKcVdhSWVCRFdGVWc0Vm5EczAxalI0TW9BRERSN09teExLbUVDSyt2aVJWMkh0dHAzMStSc2lGUGg5S3lNREhpK29SYkFsSm9PSkxLaHg1UXk1alZxZjNINDVDSzZ2c1N5UUYvdjFpS3VGREIvVWVlQzhDVGVSTVVrbTdxN3UrSVZBckhMODhZPXsiaWQiOjEsInR5cGUiOiJwcm9kdWN0IiwicGFja2FnZSI6WyJjb20uaGV4aW4ucGxhdC5hbmRyb2lkLkd1b0ppblpYR1NlY3VyaXR5Il0sImFwcGx5bmFtZSI6WyLlhajog73ooYwiXSwicGxhdGZvcm0iOjJ9");
		intent.putExtra("LN_organizationName", "brokerorg");
		intent.putExtra("LN_countryName", "cn");
		intent.putExtra(	"LN_pkcs9_emailAddress", "service@broker.example");
		
		intent.setComponent(
			new ComponentName(
				login.getResources().getString(R.string.packagename_openaccount), 
				login.getResources().getString(R.string.main_openaccount)));
		try {
			login.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(login.getContext(), "未安装开户软件", Toast.LENGTH_SHORT).show();
		}
	}
}
