/*
 * Handles the OK button of a relogin input dialog by reading the password, plus the account unless
 * actionType is RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT. It builds a newline-separated key=value body,
 * sends it with the host's instance id and then notifies the host. Empty input shows a toast and
 * returns early, leaving the dialog open.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanix.android.weituo.component.WeituoHost;

public class ConfirmInputClickListener implements DialogInterface.OnClickListener {

	final WeituoHost host;

	final int actionType;

	final EditText passwordEdit;

	final EditText accountEdit;

	public ConfirmInputClickListener(WeituoHost host, int actionType, EditText passwordEdit, EditText accountEdit) {
		this.host = host;
		this.actionType = actionType;
		this.passwordEdit = passwordEdit;
		this.accountEdit = accountEdit;
	}

	public void onClick(DialogInterface dlg, int which) {
		StringBuffer bfTxt = new StringBuffer();
		bfTxt.append("reqctrl=2020\n");
		String values;
		if (actionType == WeituoHost.RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT) {
			values = passwordEdit.getText().toString();
			if (values == null || "".equals(values)) {
				Toast.makeText(host.getContext(), "请输入密码！", 2000).show();
				return;
			}
			bfTxt.append("ctrlcount=1\n");
			bfTxt.append("ctrlid_0=36699\n");
			// For password abc the body is
			// "reqctrl=2020\nctrlcount=1\nctrlid_0=36699\nctrlvalue_0=abc", with no newline after
			// the last value.
			bfTxt.append("ctrlvalue_0=").append(values);
			AppContext.sendRequest(2602, 1989, WeituoHost.getInstanceId(host), bfTxt.toString());
			WeituoHost.onInputSubmitted(host);
		}
		else {
			values = accountEdit.getText().toString();
			String values2 = passwordEdit.getText().toString();
			if (values == null || "".equals(values) || values2 == null || "".equals(values2)) {
				Toast.makeText(host.getContext(), "账号或密码为空！", 2000).show();
				return;
			}
			// The account is stored on the host before the request goes out.
			WeituoHost.setAccount(host, values);
			bfTxt.append("ctrlcount=2\n");
			bfTxt.append("ctrlid_0=36698\n");
			bfTxt.append("ctrlvalue_0=").append(values).append("\n");
			bfTxt.append("ctrlid_1=36699\n");
			bfTxt.append("ctrlvalue_1=").append(values2);
			AppContext.sendRequest(2602, 1989, WeituoHost.getInstanceId(host), bfTxt.toString());
			WeituoHost.onInputSubmitted(host);
		}
		// Reached only after a send; the early returns above skip it so the user can correct the
		// input.
		dlg.dismiss();
	}
}
