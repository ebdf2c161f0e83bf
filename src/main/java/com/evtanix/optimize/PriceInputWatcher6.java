/*
 * Text watcher that keeps a price field to valid input. beforeTextChanged saves the text as it was
 * before each edit. afterTextChanged checks the new text, and if it breaks a rule, puts the saved
 * text back, moves the cursor to its end and shows the matching notice string as a toast when
 * there is one.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PriceInputWatcher6 implements TextWatcher {
	final PrewraningAddCondition owner;
    private EditText editText;
    private String lastValidText;
    private String textBeforeChange;
    
    public PriceInputWatcher6(PrewraningAddCondition owner,EditText editText){
    	this.owner=owner;
        this.editText=null;
        this.lastValidText=null;
        this.textBeforeChange=null;
        this.editText=editText;
    }

	@Override
	public void afterTextChanged(Editable s) {
		String inputText=s.toString();
		int len=inputText.length();
		boolean isInvalid=false;
		StringBuffer alertMsg=new StringBuffer();
		// Text equal to lastValidText is skipped. A rejected edit writes lastValidText back with
		// setText, so this check stops the restored text from being checked again.
		if(inputText != null && !inputText.equals(lastValidText)){
			int alphaCount=0;
			for(int i=0;i<inputText.length();i++) {
				char temp =  inputText.charAt(i);
				// A leading dot, or a second dot anywhere, rejects the text: ".5" and "1.2.3" both
				// fail here.
				if(temp =='.'){
					if(i == 0){
						alertMsg.append(owner.getResources().getString(R.string.price_warning_notice1));
						isInvalid=true;
						break;
					}
					alphaCount = alphaCount+1;
				}
				if(alphaCount > 1){
					alertMsg.append(owner.getResources().getString(R.string.price_warning_notice2));
					isInvalid=true;
					break;
				}
			}
			if(!isInvalid){
				int index=inputText.indexOf(".");
				// Counts the digits after the dot. For "12.345" the index is 2 and 6-2-1 gives 3,
				// which is more than the allowed 2, so the text is rejected.
				if(index > 0){
					len=len-index-1;
					if(len > 2){
						String len1 = owner.getResources().getString(R.string.price_warning_notice3);
						String len2 = ""+2;
						alertMsg.append(StringUtils.fillPlaceholder(len1, len2));
						isInvalid=true;
					}
				}
			}
			if(inputText != null && !("".equals(inputText))){
				try{
					// Anything Double.parseDouble refuses is rejected too, but adds no message, so
					// no toast appears. Empty text skips this check and is accepted.
					Double.parseDouble(inputText);
				}catch(NumberFormatException nfe){
					isInvalid=true;
				}
			}
			if(isInvalid){
				// The text from before the edit becomes the new last valid text, and is then
				// written back.
				lastValidText=textBeforeChange;
				editText.setText(lastValidText);
				Editable text = editText.getText();
				if(text != null){
					String str=text.toString();
					if(str != null){
						// Places the cursor at the end of the restored text.
						Selection.setSelection(text, str.length());
					}
				}
				if(alertMsg.length() >0){
					CustomToast.makeText(owner.getContext(), alertMsg.toString(), 4000, 0).show();
				}
	    	}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Runs before every change, so it holds the text as it was just before the edit being
		// checked.
		textBeforeChange=s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {		
	}
}
