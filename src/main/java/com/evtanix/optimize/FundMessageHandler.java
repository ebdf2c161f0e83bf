/*
 * Dispatches page messages by their what code on the handler's thread. Code 1 passes a query
 * response to the page, 3 toasts a login-first hint, 4 clears the transfer form and 5 passes an
 * appointment result. Code 2 and any other code leave the page unchanged. Payloads of the wrong
 * type are dropped by the instanceof checks rather than causing a cast failure.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.List;

public class FundMessageHandler extends Handler{
	final KFSJJjjzh page;

	public FundMessageHandler(KFSJJjjzh page){
		this.page = page;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 1:
			{
				if(msg.obj instanceof QueryResponse)
				{
					KFSJJjjzh.handleQueryResponse(page, (QueryResponse)msg.obj);
				}
				break;
			}
			case 2:
			{
				if(msg.obj instanceof DataRecord)
				{
				}
				break;
			}
			case 3:   //提示信息
			{
				CustomToast.makeText(page.getContext()
						, page.getContext().getResources().getString(R.string.login_first)
						, 4000
						, 1).show();
				break;
			}
			case 4:  //清空表单
			{
				KFSJJjjzh.getOutFundCodeView(page).setText("");
				KFSJJjjzh.getInFundCodeView(page).setText("");
				KFSJJjjzh.getAmountEdit(page).setText("");
				KFSJJjjzh.getOutFundManagerView(page).setText("");
				KFSJJjjzh.getInFundCompanyView(page).setText("");
				KFSJJjjzh.getOutFundCompanyView(page).setText("");
				KFSJJjjzh.getOptionCheckBox(page).setChecked(false);
				
				// Name labels go back to the placeholder text rather than to empty, matching what
				// SingleChoiceClickListener writes when it clears the transfer-in choice.
				KFSJJjjzh.getOutFundNameView(page).setText("基金名称");
				KFSJJjjzh.getInFundNameView(page).setText("基金名称");
				KFSJJjjzh.getFeeModeView(page).setText("");
				// Indices return to 0, and the selected funds and the fund list return to null, so
				// later selection dialogs start from the first item.
				KFSJJjjzh.setTransferOutIndex(page, 0);
				KFSJJjjzh.setTransferInIndex(page, 0);
				KFSJJjjzh.setFeeModeIndex(page, 0);
				KFSJJjjzh.setTransferOutFund(page, (FundDetail)null);
				KFSJJjjzh.setTransferInFund(page, (FundInfo)null);
				KFSJJjjzh.setFundList(page, (List)null);
			
				break;
			}
			case 5:
			{
				if(msg.obj instanceof AppointDataResult)
				{
					KFSJJjjzh.handleAppointResult(page, (AppointDataResult)msg.obj);   
				}
				break;
			}
			default:
				break;
			}
	}
}
