/*
 * Handles taps in the page's single-choice dialogs: mode 1 is the transfer-out fund, 2 the
 * transfer-in fund and 3 the fee mode. An item tap stores the index on the page, updates the
 * matching views and closes the dialog. Cancel shows a toast and resets selectedIndex to the
 * page's stored index. The page's code arrays and fund lists must be parallel, because a fund is
 * shown only when its fundCode equals the code at the same index.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

public class SingleChoiceClickListener implements DialogInterface.OnClickListener{
	
	final KFSJJjjzh page;
	/**
	 * The last index chosen in this dialog; it starts as the constructor's value.
	 */
	private int selectedIndex;
	private int dialogMode;
	
	public SingleChoiceClickListener(KFSJJjjzh page
			, int selIndex
			, int mode){
		this.page = page;
    	this.selectedIndex = selIndex;
    	this.dialogMode = mode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item positions are 0 or more, while button codes such as BUTTON_NEGATIVE are negative.
		if(which>=0){
			selectedIndex = which;
    		switch(dialogMode){
    		case 1:
    			if(KFSJJjjzh.getTransferOutCodes(page)!=null
    			&& KFSJJjjzh.getTransferOutFunds(page)!=null
    			&& KFSJJjjzh.getTransferOutFunds(page).size()!=0){
    				// The index is stored before the code check, so it changes even when the fund
    				// is not shown.
    				KFSJJjjzh.setTransferOutIndex(page, selectedIndex);
        			String selCode = KFSJJjjzh.getTransferOutCodes(page)[KFSJJjjzh.getTransferOutIndex(page)];
        			FundDetail fd = (FundDetail) KFSJJjjzh.getTransferOutFunds(page).get(KFSJJjjzh.getTransferOutIndex(page));
        			// For example, with codes {A, B, C} and a third fund whose fundCode is C,
        			// tapping item 2 fills the transfer-out views with that fund.
        			if(selCode!=null
        			&& fd!=null
        			&& selCode.equals(fd.fundCode)){
	        			KFSJJjjzh.getOutFundNameView(page).setText(FundDetail.getFundName(fd));
	        			KFSJJjjzh.getOutFundCodeView(page).setText(selCode);
	        			KFSJJjjzh.getOutFundManagerView(page).setText(fd.fundManager);
	        			KFSJJjjzh.getOutFundCompanyView(page).setText(fd.fundCompany);
	        			KFSJJjjzh.setTransferOutFund(page, fd);
	        			//清除转入基金的选定
	        			KFSJJjjzh.getInFundNameView(page).setText("基金名称");
	        			KFSJJjjzh.setTransferInIndex(page, 0);
	        			KFSJJjjzh.setTransferInFund(page, (FundInfo)null);
	        			//清除基金代码、收费方式的选定
	        			KFSJJjjzh.getInFundCodeView(page).setText("");
	        			KFSJJjjzh.setFeeModeIndex(page, 0);
	        			// Source 1 derives the fee modes from the out fund's remark and shows the
	        			// first one, so the parsed list must have at least one entry; any other
	        			// source clears the fee modes.
	        			if(KFSJJjjzh.getFeeModeSource(page)==1){
	        				KFSJJjjzh.setFeeModesFromText(page, fd.getRemark());
		        			KFSJJjjzh.getFeeModeView(page).setText(KFSJJjjzh.getFeeModes(page)[0]);
	        			}else{
	        				KFSJJjjzh.setFeeModes(page, (String[])null);
		        			KFSJJjjzh.getFeeModeView(page).setText("");
	        			}
	        		}
    			}
    			break;
    		case 2:
    			if(KFSJJjjzh.getTransferInCodes(page)!= null
    			&& KFSJJjjzh.getTransferInFunds(page)!=null
    			&& KFSJJjjzh.getTransferInFunds(page).size()!=0){
    				KFSJJjjzh.setTransferInIndex(page, selectedIndex);
        			String selCode = KFSJJjjzh.getTransferInCodes(page)[KFSJJjjzh.getTransferInIndex(page)];
        			FundInfo fi = (FundInfo) KFSJJjjzh.getTransferInFunds(page).get(KFSJJjjzh.getTransferInIndex(page));
        			if(selCode != null
        			&& fi != null
        			&& selCode.equals(fi.fundCode)){
	        			KFSJJjjzh.getInFundNameView(page).setText(fi.fundName);
	        			KFSJJjjzh.getInFundCodeView(page).setText(selCode);
	        			KFSJJjjzh.getInFundCompanyView(page).setText(fi.fundCompany);
	        			// With source 0, the fee modes come from the in fund's channel type
	        			// instead.
	        			if(KFSJJjjzh.getFeeModeSource(page)==0){
	        	        	KFSJJjjzh.setFeeModesFromText(page, fi.channelType);
	    	        		KFSJJjjzh.getFeeModeView(page).setText(KFSJJjjzh.getFeeModes(page)[0]);
	        			}
	        			KFSJJjjzh.setTransferInFund(page, fi);
        			}
    			}
    			break;
    		case 3:
    			//收费方式
    			KFSJJjjzh.setFeeModeIndex(page, selectedIndex);
        		KFSJJjjzh.getFeeModeView(page).setText(KFSJJjjzh.getFeeModes(page)[KFSJJjjzh.getFeeModeIndex(page)]);
    			break;
    		}
			// Every item tap closes the dialog, whatever the mode and whether or not the check
			// passed.
			dialog.dismiss();
		}else if(which==DialogInterface.BUTTON_NEGATIVE){
			// Cancel does not change the page's indices; it only restores selectedIndex to match
			// them.
			Toast.makeText(page.getContext(), "你没有选择任何东西", Toast.LENGTH_LONG).show();
			switch(dialogMode){
    		case 1:
    			selectedIndex = KFSJJjjzh.getTransferOutIndex(page);
    			break;
    		case 2:
    			selectedIndex = KFSJJjjzh.getTransferInIndex(page);
    			break;
    		case 3:
    			selectedIndex = KFSJJjjzh.getFeeModeIndex(page);
    			break;
    		}
		}
	}
}
