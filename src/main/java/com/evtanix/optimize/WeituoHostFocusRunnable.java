/*
 * Moves focus to the given input field, passes that field to the host's findIndexOfView and
 * unchecks the host's save-account check box.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;

//输入框获取焦点
public class WeituoHostFocusRunnable
		implements
			Runnable
{
	final EditText inputText;
	final WeituoHostHuaxin host;
	
	public WeituoHostFocusRunnable(WeituoHostHuaxin aWeituoHost, EditText aText)
	{
		super();
		this.host = aWeituoHost;
		this.inputText = aText;
	}

	@Override
	public void run()
	{
		inputText.requestFocus();
		WeituoHostHuaxin.findIndexOfView(host, inputText);
		WeituoHostHuaxin.getSaveAccountCheckBox(host).setChecked(false);
	}
}
