/*
 * Runnable that shows the no-record string from the WeiTuoTransferResultCRJ resources as a toast,
 * so the message can be posted to the UI thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.component.wjs.WeiTuoTransferResultCRJ;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoRecordToastTask implements Runnable
{
	final WeiTuoTransferResultCRJ transferResult;
	
	public NoRecordToastTask(WeiTuoTransferResultCRJ tr) { 
		transferResult = tr;
	}
	
	public void run() {
		Toast.makeText(transferResult.getContext(),
        		transferResult.getResources().getString(R.string.no_record_return), 4000).show();
	}
	
}
