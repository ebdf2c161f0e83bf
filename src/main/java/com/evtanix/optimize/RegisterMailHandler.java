/*
 * Handler that updates a RegisterMail form from two message codes. Code 0 reports the check of an
 * entered address: it hides the checking indicator, shows the state image and text, then picks
 * both from whether msg.obj holds a non-empty user name. Code 1 clears the three input fields and
 * moves focus to the first; other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.RegisterMail;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RegisterMailHandler extends Handler{
	
	final RegisterMail registerMail;

	public RegisterMailHandler(RegisterMail registerMail) {
		this.registerMail = registerMail;
	}

	@Override
	public void handleMessage(Message msg) {
		String strUserName = null;
		switch (msg.what) {
		case 0:
			// For code 0, msg.obj must be a String or null; any other type fails this cast.
			strUserName = (String)msg.obj;
			if (RegisterMail.getCheckingView(registerMail).getVisibility() == View.VISIBLE) {
				RegisterMail.getCheckingView(registerMail).setVisibility(View.GONE);
			}
			if (RegisterMail.getStateImage(registerMail).getVisibility() != View.VISIBLE) {
				RegisterMail.getStateImage(registerMail).setVisibility(View.VISIBLE);
			}
			if (RegisterMail.getStateText(registerMail).getVisibility() != View.VISIBLE) {
				RegisterMail.getStateText(registerMail).setVisibility(View.VISIBLE);
			}
			// Null and "" are treated alike: the hasnot_register image is shown and the state
			// text, just made visible above, is set INVISIBLE, which keeps its layout space.
			if ((strUserName == null) || (strUserName.length() == 0)){
				RegisterMail.getStateImage(registerMail).setBackgroundDrawable(
						registerMail.getContext().getResources().getDrawable(R.drawable.btn_hasnot_register));
				RegisterMail.getStateText(registerMail).setVisibility(View.INVISIBLE);
	        } else {
	        	// Any non-empty name selects the has_register image and the cannot_register_mail
	        	// text.
	        	RegisterMail.getStateImage(registerMail).setBackgroundDrawable(
						registerMail.getContext().getResources().getDrawable(R.drawable.btn_has_register));
	        	RegisterMail.getStateText(registerMail).setText(
	        			registerMail.getContext().getResources().getString(R.string.cannot_register_mail));
			}
			break;
		case 1:
			if (RegisterMail.getFirstInput(registerMail) != null) {
				RegisterMail.getFirstInput(registerMail).setText(null);
			}
			if (RegisterMail.getSecondInput(registerMail) != null) {
				RegisterMail.getSecondInput(registerMail).setText(null);
			}
			if (RegisterMail.getThirdInput(registerMail) != null) {
				RegisterMail.getThirdInput(registerMail).setText(null);
			}
			RegisterMail.getFirstInput(registerMail).requestFocus();
			break;
		default:
			break;
		}
	}
	
	

}
