/*
 * Click handler that clears the stored capital data, marks it as not used, deletes the site on the
 * trade component and dispatches a request message. It dismisses the dialog last, and only if one
 * was given.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptial;

public class ClearSiteDialogListener implements  View.OnClickListener{
	public ClearSiteDialogListener(MyTradeCaptial captial,Dialog dialog)
	{
		this.trade = captial;
		this.dialog = dialog;
	}
   public void onClick(View view)
    {
      TradeCapitalManager.getInstance().clearData(false);
      TradeCapitalManager.getInstance().saveHaveUsed(MyTradeCaptial.getAppContext(trade), false);
      trade.deleteWebSite();
      AppContext.dispatchEvent(new RequestMessage(0, 2252));
      if (dialog != null){
       dialog.dismiss();
      }
    }
   final MyTradeCaptial trade;
   final Dialog dialog;
}
