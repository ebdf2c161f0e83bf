/*
 * Shows an emergency notice as HTML in a themed dialog. run trims the notice and inflates
 * view_emergy_notice into a new JiaoYiDialog-styled Dialog. It colours the background, title, both
 * divider lines and the OK button from ThemeManager, loads the text into the WebView, and wires
 * the button to EmergencyNoticeClickListener, which only dismisses. Unlike the bind-mobile task,
 * the dialog is not stored on the login, and no check is made that the activity is still running.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 建立紧急公告对话框任务
 *
 */

public class EmergencyNoticeDialogTask implements Runnable {
	final WeituoLogin login;
	final String notice;
	
	public EmergencyNoticeDialogTask(WeituoLogin login, String notice) {
		this.login = login;
		this.notice = notice;
	}
	
	@Override
	public void run() {
		// notice must be non-null, because it is trimmed before any view is built.
		String str = notice.trim();
		final Dialog emergy_notice_dialog 
			= new Dialog(login.getContext(),	R.style.JiaoYiDialog);
		View viewnotice = LayoutInflater.from(login.getContext()).inflate(R.layout.view_emergy_notice, null);
		viewnotice.setBackgroundColor(ThemeManager.getColorValue(
			login.getContext(), 
			R.color.global_bg));
		TextView txt_notice_title = (TextView)viewnotice.findViewById(R.id.dialog_title);
		txt_notice_title.setTextColor(ThemeManager.getColorValue(
			login.getContext(), 
			R.color.text_dark_color));
		View emergy_top_line = viewnotice.findViewById(R.id.top_line);
		emergy_top_line.setBackgroundColor(ThemeManager.getColorValue(
			login.getContext(), 
			R.color.list_divide_color));
		View emergy_bottom_line = viewnotice.findViewById(R.id.bottom_line);
		emergy_bottom_line.setBackgroundColor(ThemeManager.getColorValue(
			login.getContext(), 
			R.color.new_blue));
		WebView webviewnotice = (WebView)viewnotice.findViewById(R.id.webviewnotice);
		Button btnnotice = (Button)viewnotice.findViewById(R.id.ok_btn);
		btnnotice.setBackgroundResource(ThemeManager.getDrawableResource(
			login.getContext(), 
			R.drawable.jiaoyi_dialog_btn_bg));
		btnnotice.setTextColor(ThemeManager.getColorValue(
			login.getContext(), 
			R.color.new_blue));

		txt_notice_title.setText("公告");
		// The content is loaded as text/html in UTF-8 with empty base and history URLs, so
		// relative links in the notice have no base to resolve against.
		webviewnotice.loadDataWithBaseURL("",str,"text/html","utf-8","");
		btnnotice.setText(R.string.button_ok);
		btnnotice.setOnClickListener(new EmergencyNoticeClickListener(
			this, emergy_notice_dialog));
		emergy_notice_dialog.setContentView(viewnotice);
		emergy_notice_dialog.show();
	}
}
