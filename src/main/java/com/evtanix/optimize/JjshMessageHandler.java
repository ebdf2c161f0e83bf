/*
 * Routes messages for a CNJJjjsh screen by their what code: 3 and 4 pass a QueryResponse or
 * AppointDataResult to static CNJJjjsh handlers, 6 shows a login-first toast and 7 clears four
 * input fields. A message whose obj has another type is dropped, so a sender must attach the
 * matching object.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.cnjj.CNJJjjsh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class JjshMessageHandler extends Handler {
	
	final CNJJjjsh owner;
	
	public JjshMessageHandler(final CNJJjjsh owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
		
		case 3:
			// The instanceof check also rejects a null obj.
			if (message.obj instanceof QueryResponse) {
				CNJJjjsh.handleQueryResponse(this.owner, ((QueryResponse)message.obj));
			}
			break;
		
		case 4:
			if (message.obj instanceof AppointDataResult) {
				CNJJjjsh.handleDataResult(this.owner, (AppointDataResult)message.obj);
			}
			break;
		
		case 5:
			if (message.obj instanceof DataRecord) {
				break;
			}
			break;
		
		case 6:
			CustomToast.makeText(this.owner.getContext(), this.owner.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			break;
		
		case 7: 
			CNJJjjsh.getFirstInput(this.owner).setText("");
			CNJJjjsh.getSecondInput(this.owner).setText("");
			CNJJjjsh.getThirdInput(this.owner).setText("");
			CNJJjjsh.getFourthInput(this.owner).setText("");
			break;
		
		default:
			break;
		}
	}
}
