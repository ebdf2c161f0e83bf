/*
 * Hides the soft keyboard for the window that holds the given view, getting the input method
 * service through the component's context.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.XinguShengou;

public class XinguHideKeyboardRunnable implements Runnable
{
	final XinguShengou xinguComponent;
	final View view;

	public XinguHideKeyboardRunnable(XinguShengou xinguComponent, View view) {
		super();
		this.xinguComponent = xinguComponent;
		this.view = view;
	}
	/*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        InputMethodManager service = (InputMethodManager) xinguComponent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard up if it was shown with SHOW_FORCED; the view must be
        // attached, or its window token is null.
        service.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
