/*
 * On the dialog's button, wraps the stored DataRecord in a RuntimeParam for page 1803 and frame
 * 2602. It then dispatches that as a RequestMessage for 2602 through AppContext.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqChangePassword;

public class GuoJinRzrqChangePasswordConfirmListener implements DialogInterface.OnClickListener {
	
	final GuoJinRzrqChangePassword password;
	final DataRecord request;

	public GuoJinRzrqChangePasswordConfirmListener(GuoJinRzrqChangePassword password, DataRecord request)
	{
		this.password = password;
		this.request = request;
		
	}

	public void onClick(DialogInterface dialog, int id)
	{
		// instanceof is false for null, so a null record dispatches nothing.
		if (request instanceof DataRecord)
		{
			RequestMessage action = new RequestMessage(0, 2602);
			RuntimeParam param = new RuntimeParam(3, request);
			param.pageId = 1803;
			param.frameId = 2602;
			param.prepare();

			action.setParam(param);
			action.setFlag(false);
			AppContext.dispatchEvent(action);
		}
		
	}
}
