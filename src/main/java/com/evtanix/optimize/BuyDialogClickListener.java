/*
 * Dialog button handler whose action depends on the index given at construction, not on the
 * clicked button. Index 0 sends an alarm request through PrewraningSelectType, using the
 * price_buy_smspay_url string formatted with an empty argument. Index 1 reports the code of the
 * stock the shared StockTemplateParser currently holds, as the buy type, through a new
 * BuyPreWarningNetwork.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.PrewraningSelectType;
import com.evtanix.plat.android.YintaiSecurity.R;

public class BuyDialogClickListener implements DialogInterface.OnClickListener {

    final PrewraningSelectType owner;
	final int buttonIndex;
	public BuyDialogClickListener(PrewraningSelectType owner,int buttonIndex) {
		super();
		this.owner = owner;
		this.buttonIndex = buttonIndex;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(buttonIndex == 0){
            String url = StringUtils.formatUrl(owner.getResources().getString(R.string.price_buy_smspay_url), "");
            PrewraningSelectType.sendAlarmRequest(owner, url);
        }
        if(buttonIndex == 1){
        	StockTemplateParser parser = StockTemplateParser.getInstance();
        	StockData data = parser.getCurrentStock();
        	// Each click builds its own network object, which receives the reply to the request it
        	// sends.
        	BuyPreWarningNetwork warningNetwork = new BuyPreWarningNetwork(owner);
        	warningNetwork.reportBuyType(data.getCode());
        }
    }
}
