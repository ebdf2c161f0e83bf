/*
 * Builds and shows a themed phone-binding dialog for a WeituoLogin. run first calls
 * WeituoLogin.callDismissLoadingDialog. Then, only if the hosting activity is not finishing, it
 * creates a JiaoYiDialog-styled Dialog and passes it to WeituoLogin.setLoadingDialog. It inflates
 * page_bind_mobile and colours its title, notice, two buttons and three dividers from
 * ThemeManager. Content, dismiss listener and show all go through WeituoLogin.getLoadingDialog,
 * and the attached BindMobileDismissListener records a trade-request pair when the dialog closes.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.view.BindMobile;
import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 绑定手机号码对话框任务
 */
public class BindMobileDialogTask implements Runnable {
	final WeituoLogin login;
	final String title;

	public BindMobileDialogTask(WeituoLogin login, String title) {
		this.login = login;
		this.title = title;
	}

	@Override
	public void run() {
		WeituoLogin.callDismissLoadingDialog(login);
		// The context is cast to Activity, so it must be one; when the activity is finishing,
		// nothing is built or shown, but callDismissLoadingDialog has already run.
		if (!((Activity)login.getContext()).isFinishing()) {
			TextView title;
			Button want, dont;
			int text_light_color = ThemeManager.getColorValue(
				WeituoLogin.getStaticContext(), R.color.text_light_color);
			int new_blue = ThemeManager.getColorValue(
				WeituoLogin.getStaticContext(), R.color.new_blue);
            
			// Later steps reach the dialog only through getLoadingDialog, so this call must come
			// before setContentView, setOnDismissListener and show.
			WeituoLogin.setLoadingDialog(login,
				new Dialog(login.getContext(), R.style.JiaoYiDialog));
			View dialogBinemobile = LayoutInflater.from(
				WeituoLogin.getStaticContext()).inflate(R.layout.page_bind_mobile,	null);
            dialogBinemobile
				.setBackgroundColor(ThemeManager.getColorValue(
					WeituoLogin.getStaticContext(), R.color.global_bg));

			title = (TextView)dialogBinemobile.findViewById(R.id.title);
			title.setTextColor(text_light_color);
			// The local TextView named title shadows the field, so this.title is needed to reach
			// the caller-supplied text.
			title.setText(this.title);
			TextView phone_notice = (TextView)dialogBinemobile.findViewById(R.id.phone_notice);
			phone_notice.setTextColor(text_light_color);
			want = (Button)dialogBinemobile.findViewById(R.id.btn_bind);
			want.setBackgroundResource(ThemeManager.getDrawableResource(
				WeituoLogin.getStaticContext(),
				R.drawable.jiaoyi_dialog_btn_bg));
			want.setTextColor(ThemeManager.getColorValue(
				WeituoLogin.getStaticContext(),
				R.color.new_blue));
			dont = (Button)dialogBinemobile.findViewById(R.id.btn_cancel);
			dont.setBackgroundResource(ThemeManager.getDrawableResource(
				WeituoLogin.getStaticContext(),
				R.drawable.jiaoyi_dialog_btn_bg));
			dont.setTextColor(text_light_color);
			View bindline0 = dialogBinemobile.findViewById(R.id.bindmobile_divider0);
			View bindline1 = dialogBinemobile.findViewById(R.id.bindmobile_divider1);
			View bindline2 = dialogBinemobile.findViewById(R.id.bindmobile_divider2);
			bindline0.setBackgroundColor(new_blue);
			bindline1.setBackgroundColor(new_blue);
			bindline2.setBackgroundColor(new_blue);

			WeituoLogin.getLoadingDialog(login)
				.setContentView(dialogBinemobile);

			// Only a root view that is a BindMobile is handed the dialog; any other layout root
			// gets no dialog reference.
			if (dialogBinemobile instanceof BindMobile) {
				((BindMobile)dialogBinemobile)
					.setDialog(WeituoLogin.getLoadingDialog(login));
			}
			WeituoLogin.getLoadingDialog(login)
				.setOnDismissListener(new BindMobileDismissListener(this));
			WeituoLogin.getLoadingDialog(login).show();
		}
	}
}
