package com.evtanix.optimize;

import com.evtanix.android.component.RegisterMail;

/**
 * Holds a mail address together with its RegisterMail reference.
 */
public class MailInfo {
	
	final RegisterMail owner;
	public RegisterMail mail;
	public String address;
	
		public MailInfo(RegisterMail registerMail) {
			super();
			owner = registerMail;
		}
}
