/*
 * Validates the login dialog's input and sends it as a text request. Mode 3052 sends only the
 * password; any other mode sends account and password and records the account for relogin. After
 * sending, it checks the soft keyboards and closes the dialog; empty input only shows a toast.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;

//输入密码或账号密码对话框确定后监听
public class WeituoHostLoginDialogListener implements DialogInterface.OnClickListener
{
	final int mode;
	final WeituoHostHuaxin host;
	final EditText accountView;
	final EditText passwordView;
	
	public WeituoHostLoginDialogListener(WeituoHostHuaxin aWeituoHost, int aMode, EditText aPasswordView, EditText aAccountView)
	{
		super();
		this.host = aWeituoHost;
		this.mode = aMode;
		this.passwordView = aPasswordView;
		this.accountView = aAccountView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		StringBuffer sb = new StringBuffer();
		// The request body is newline-separated key=value lines, led by reqctrl=2020.
		sb.append("reqctrl=2020\n");
		if (this.mode == 3052)
		{
			String pwd = passwordView.getText().toString();
			if (pwd == null || "".equals(pwd))
			{
				Toast.makeText(host.getContext(), "请输入密码！", 2000).show();
			}
			else
			{
				sb.append("ctrlcount=1\n").append("ctrlid_0=36699\nctrlvalue_0=").append(pwd);
				AppContext.sendRequest(2602, 1989,
						WeituoHostHuaxin.getCurrentIndex(host),
						sb.toString());
				WeituoHostHuaxin.triggerCheckSoftKeyBoards(host);
				dialog.dismiss();
			}
		}
		else
		{
			String account = accountView.getText().toString();
			String pwd = passwordView.getText().toString();
			if (account == null || "".equals(account) || pwd == null || "".equals(pwd))
			{
				Toast.makeText(host.getContext(), "账号或密码为空！", 2000).show();
			}
			else
			{
				WeituoHostHuaxin.setReloginAccount(host, account);
				// For example, account a1 and password p1 give reqctrl=2020, ctrlcount=2,
				// ctrlid_0=36698, ctrlvalue_0=a1, ctrlid_1=36699 and ctrlvalue_1=p1, each on its
				// own line.
				sb.append("ctrlcount=2").append("\n").append("ctrlid_0=36698").append("\n")
						.append("ctrlvalue_0=").append(account).append("\n").append("ctrlid_1=36699")
						.append("\n").append("ctrlvalue_1=").append(pwd);
				AppContext.sendRequest(2602, 1989,
						WeituoHostHuaxin.getCurrentIndex(host),
						sb.toString());
				WeituoHostHuaxin.triggerCheckSoftKeyBoards(host);
				dialog.dismiss();
			}
		}
	}

}
