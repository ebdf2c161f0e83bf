/*
 * Turns edits of a RzrqJcBdq page's code field into page state changes. Before each edit the old
 * text is saved on the page. After it, the full field text is checked: emptying the field clears
 * shown data, and exactly six characters start a request with that code.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;

public class AccountTextWatcher implements TextWatcher {
	
	final RzrqJcBdq page;

	public AccountTextWatcher(RzrqJcBdq rzrqJcBdq) {
		page=rzrqJcBdq;
	}
	
	
	@Override
	public void onTextChanged(CharSequence s, int t, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int t, int count, int after) {
		// The watcher holds no state of its own, so the pre-edit text is kept on the page.
		RzrqJcBdq.setLastText(page, s.toString());
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (RzrqJcBdq.getCodeEditText(page).getText() != null) {
			String sjjAccount = RzrqJcBdq.getCodeEditText(page).getText().toString();
			// Any length below six, including zero, marks the code incomplete; only a later
			// six-character edit resets the flag.
			if(sjjAccount.length()<6){
				RzrqJcBdq.setCodeIncomplete(page,true);
			}
			// emptied input clears the shown data, a full 6-character code triggers a request
			if(RzrqJcBdq.isDataShown(page)&& sjjAccount.length()==0&&RzrqJcBdq.isWatchEnabled(page)){
				RzrqJcBdq.setDataShown(page,false);
				RzrqJcBdq.clearData(page);
				RzrqJcBdq.setWatchEnabled(page,true);
				RzrqJcBdq.setSavedText(page,"");
			}else if(sjjAccount.length()==6&&RzrqJcBdq.isWatchEnabled(page)){
				RzrqJcBdq.setCodeIncomplete(page,false);
				RzrqJcBdq.setStockCode(page,sjjAccount);
				RzrqJcBdq.requestByCode(page, sjjAccount, 8);
			}
		}
	}
}
