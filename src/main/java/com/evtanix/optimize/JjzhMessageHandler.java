/*
 * Routes messages for a CNJJjjzh screen by their what code: 3 and 4 pass a QueryResponse or
 * AppointDataResult to static CNJJjjzh handlers, 6 shows a login-first toast and 7 clears the
 * password and input fields. A message whose obj has another type is dropped, so a sender must
 * attach the matching object.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class JjzhMessageHandler extends Handler {
	
	final CNJJjjzh owner;
	
	public JjzhMessageHandler(final CNJJjjzh owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
		
		case 3:
			if (message.obj instanceof QueryResponse) {
				CNJJjjzh.handleQueryResponse(this.owner, ((QueryResponse)message.obj));
			} 
			break;
		
		case 4:
			if (message.obj instanceof AppointDataResult) {
				CNJJjjzh.handleDataResult(this.owner, (AppointDataResult)message.obj);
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
			CNJJjjzh.getPasswordInput(this.owner).setText("");
			CNJJjjzh.getSecondPasswordInput(this.owner).setText("");
			CNJJjjzh.getThirdInput(this.owner).setText("");
			CNJJjjzh.getFourthInput(this.owner).setText("");
			// The two result views are cleared as well, so no result text tied to the cleared
			// passwords remains on screen.
			CNJJjjzh.getPasswordResultView(this.owner).setText("");
			CNJJjjzh.getSecondPasswordResultView(this.owner).setText("");
			break;
		
		default:
			break;
		}
	}
}
