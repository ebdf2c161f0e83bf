/*
 * Records the text of a XinguShengou field just before each change by storing it as the
 * component's previous text; the other two callbacks do nothing.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.XinguShengou;

public class XinguTextWatcher implements TextWatcher
{
	final XinguShengou xinguComponent;

	public XinguTextWatcher(XinguShengou xinguComponent) {
		super();
		this.xinguComponent = xinguComponent;
	}

	/*
     * (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    	// This is called before the edit is applied, so the stored string is the field's content
    	// without the pending change; each edit overwrites it.
    	XinguShengou.setPreviousText(xinguComponent, s.toString());
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s)
    {

    }

}
