/*
 * Focus listener tied to RegisterMail's mail views. On gaining focus it hides the tip, notice and
 * suffix-list views. On losing focus with a non-null mail, it passes the mail through
 * RegisterMail.correctMail, hands the result to the mail validator, shows the tip view and hides
 * the other two. Each visibility change is made only when the view is not already in the target
 * state.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.RegisterMail;

public class MailFocusListener implements View.OnFocusChangeListener {
	final RegisterMail owner;
	public MailFocusListener(RegisterMail registerMail) {
		super();
		owner = registerMail;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
	        int mailTipVisibility = RegisterMail.getMailTipView(owner).getVisibility();
	        // INVISIBLE hides the view but keeps its space in the layout, unlike GONE, so the form
	        // does not shift when these appear and vanish.
	        if (mailTipVisibility != View.INVISIBLE) {
	        	RegisterMail.getMailTipView(owner).setVisibility(View.INVISIBLE);
			}
	        int mailNoticeVisibility = RegisterMail.getMailNoticeView(owner).getVisibility();
	        if (mailNoticeVisibility != View.INVISIBLE) {
	        	RegisterMail.getMailNoticeView(owner).setVisibility(View.INVISIBLE);
			}
	        int dListVisibility = RegisterMail.getSuffixListView(owner).getVisibility();
	        if (dListVisibility != View.INVISIBLE) {
	        	RegisterMail.getSuffixListView(owner).setVisibility(View.INVISIBLE);
	        }
		}else{
	    	// With a null mail, losing focus leaves all three views as they are.
	    	String usermail = RegisterMail.getUserMail(owner);
    	    if (usermail!=null) {
    	        String mailCorrectRes = RegisterMail.correctMail(owner,usermail);
    	        RegisterMail.getMailValidator(owner).onMailChecked(mailCorrectRes);
    	        int mailTipVisibility = RegisterMail.getMailTipView(owner).getVisibility();
    	        if (mailTipVisibility != View.VISIBLE) {
    	        	RegisterMail.getMailTipView(owner).setVisibility(View.VISIBLE);
    			}
    	        int mailNoticeVisibility = RegisterMail.getMailNoticeView(owner).getVisibility();
    	        if (mailNoticeVisibility != View.INVISIBLE) {
    	        	RegisterMail.getMailNoticeView(owner).setVisibility(View.INVISIBLE);
    			}
    	        int dListVisibility = RegisterMail.getSuffixListView(owner).getVisibility();
    	        if (dListVisibility != View.INVISIBLE) {
    	        	RegisterMail.getSuffixListView(owner).setVisibility(View.INVISIBLE);
    	        }
			}
		}
	}
}
