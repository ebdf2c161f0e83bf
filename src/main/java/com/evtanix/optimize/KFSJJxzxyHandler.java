/*
 * Handler for a KFSJJxzxy. A what-3 message carrying a QueryResponse is passed to
 * handleQueryResult, and then the deduct date is reset to today. Other messages are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;

import java.util.Calendar;

public class KFSJJxzxyHandler extends Handler {

	final KFSJJxzxy owner;
	
	public KFSJJxzxyHandler(KFSJJxzxy owner){
		super();
		this.owner = owner;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			if(msg.obj instanceof QueryResponse){
				KFSJJxzxy.handleQueryResult(owner, (QueryResponse)msg.obj);
				// Calendar.MONTH is zero-based like a DatePicker month, so the formatters get the
				// same kind of input as from KFSJJxzxyDateListener. For example, 5 March gives
				// month 2.
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				KFSJJxzxy.setEndDate(owner, KFSJJxzxy.formatDateCompact(owner, year, month, day));
				KFSJJxzxy.setSelectedDate(owner, KFSJJxzxy.formatDateDashed(owner, year, month, day));
				KFSJJxzxy.getDeductDateEditText(owner).setText(KFSJJxzxy.getSelectedDate(owner));
			}
			break;
		default:
			break;
		}
	}

}
