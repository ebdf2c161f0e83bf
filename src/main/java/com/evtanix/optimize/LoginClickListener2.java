/*
 * Sends a login request from the account and password fields of the RzrqFirstPage login dialog.
 * When both fields are non-empty, the account is saved on the page, the request is sent and the
 * dialog is closed. Otherwise a toast says the account or password is empty and the dialog stays
 * open.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

public class LoginClickListener2 implements View.OnClickListener {
	
	final RzrqFirstPage page;
	final EditText editText;
	final EditText passwordText;

	public LoginClickListener2(RzrqFirstPage firstPage, EditText accountText,
			EditText passwordText) {
		page=firstPage;
		editText=accountText;
		this.passwordText=passwordText;
	}
	
	@Override
	public void onClick(View v) {
		StringBuffer sbs = new StringBuffer("");
		String account = editText.getText().toString();
		String password = passwordText.getText().toString();
		if (account != null && !"".equals(account) && password != null && !"".equals(password)) {
			RzrqFirstPage.setAccount(page, account);
			// The body is a control count followed by each control id and value on their own
			// lines, with no newline after the last value.
			sbs.append("ctrlcount=2\n");
			sbs.append("ctrlid_0=36611\n");
			sbs.append("ctrlvalue_0=").append(account).append("\n");
			sbs.append("ctrlid_1=36612\n");
			sbs.append("ctrlvalue_1=").append(password);
			AppContext.sendRequest(RzrqFirstPage.FRAME_ID, RzrqFirstPage.PAGE_LOGIN,
					RzrqFirstPage.getInstanceId(page), sbs.toString());
			RzrqFirstPage.getLoginDialog(page).dismiss();
		} else {
			Toast.makeText(page.getContext(), "账号或密码为空！", 2000).show();
		}
	}

}
