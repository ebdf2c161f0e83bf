/*
 * Recomputes the total shown for a XinguShengou entry each time the amount text changes. The total
 * is the price times the amount, prefixed with the fullwidth yen sign and formatted with the
 * component's moneyFormat. The total view is hidden while either field is empty.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.XinguShengou;

public class XinguAmountWatcher implements TextWatcher
{
	final XinguShengou xinguComponent;

	public XinguAmountWatcher(XinguShengou xinguComponent) {
		super();
		this.xinguComponent = xinguComponent;
	}
	/*
     * (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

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
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        String amount = s.toString();
        
        String price = XinguShengou.getPriceInput(xinguComponent).getText().toString();
        
        if(amount == null || "".equals(amount) || price == null || "".equals(price))
        {
        	XinguShengou.getTotalView(xinguComponent).setVisibility(View.INVISIBLE);
            return;
        }
        
        try{
            // The amount must parse as an integer and the price as a decimal: price "1.5" with
            // amount "200" gives 300.0, while amount "1.5" throws NumberFormatException and the
            // total keeps its old text and visibility.
            double n = Double.parseDouble(price) * Integer.parseInt(amount);
            XinguShengou.getTotalView(xinguComponent).setText("\uffe5"+xinguComponent.moneyFormat.format(n));
            
            // The view is made visible only after valid text is set, which undoes the hiding done
            // for empty input.
            if (XinguShengou.getTotalView(xinguComponent).getVisibility() == View.INVISIBLE)
            {
            	XinguShengou.getTotalView(xinguComponent).setVisibility(View.VISIBLE);
            }
            
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
        
    }

}
