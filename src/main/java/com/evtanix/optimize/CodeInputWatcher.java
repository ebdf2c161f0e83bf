/*
 * Watches an hbJJjjsg code field and sends one query when the text reaches six characters. The
 * owner's canRequest flag stops repeat sends: it is cleared when a request goes out and set again
 * once the code is shorter than six. Any text that does not trigger a send clears the name and
 * info views.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsg;

public class CodeInputWatcher implements TextWatcher {
		
		final hbJJjjsg owner;
		
		public CodeInputWatcher(hbJJjjsg owner) {
			this.owner = owner;
		}


		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		
		public void afterTextChanged(Editable s) {
			// Leaves the views untouched when the field has no text object.
			if (hbJJjjsg.getCodeInput(owner).getText() == null) {
				return ;
			}
			
			String code = hbJJjjsg.getCodeInput(owner).getText()
					.toString();
			
			// Deleting below six characters re-arms sending, so typing the sixth character again
			// sends a new query.
			if (code.length() < 6) {
				hbJJjjsg.setCanRequest(owner, true);
			}
			
			// e.g. typing "123456" sends ctrlcount=1, ctrlid_0=2102 and ctrlvalue_0=123456 on
			// separate lines; seven characters, or six with sending already done, go to the else
			// branch instead.
			if (code.length() == 6 && hbJJjjsg.canRequest(owner)) {
				hbJJjjsg.setCanRequest(owner, false);
				StringBuffer req = new StringBuffer();
				req.append("ctrlcount=1");
				req.append("\n");
				req.append("ctrlid_0=2102");
				req.append("\n");
				req.append("ctrlvalue_0=").append(code);
				// onCodeComplete runs before the request is sent.
				hbJJjjsg.onCodeComplete(owner);
				AppContext.sendRequest(hbJJjjsg.FRAME_ID, hbJJjjsg.PAGE_QUERY, hbJJjjsg.getInstanceId(owner), req.toString());
			} else {
				hbJJjjsg.getNameInput(owner).setText("");
				hbJJjjsg.getInfoView(owner).setText("");
				
			}
		}
	}
