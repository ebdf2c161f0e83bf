/*
 * When the dialog's button is clicked, sends a request through AppContext with the fixed codes
 * 3055 and 1835 and the parameters built by XinguShengou, then closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.XinguShengou;

public class XinguConfirmClickListener implements DialogInterface.OnClickListener
{
	final XinguShengou xinguComponent;

	public XinguConfirmClickListener(XinguShengou xinguComponent) {
		super();
		this.xinguComponent = xinguComponent;
	}
	/*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AppContext.sendRequest(3055, 1835, XinguShengou.getRequestParams(xinguComponent), "");
        
        // The request goes out before the dismiss, whichever button caused the click.
        dialog.dismiss();
    }

}
