/*
 * Focus listener for a price field. On gaining focus when the user is not logged in, it sets an
 * EditText's raw input type to TYPE_NULL and shows the sign-in dialog. On losing focus, when a
 * range was given, it checks the number typed against that range and shows a toast with both
 * bounds if the number falls outside.
 */
package com.evtanix.optimize;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.PrewraningAddCondition;

public class PriceRangeFocusListener implements View.OnFocusChangeListener {
    final PrewraningAddCondition owner;
    /**
     * Only the three-argument constructor turns the range check on; with the one-argument
     * constructor the field is never range-checked when it loses focus.
     */
    private boolean rangeEnabled;
    private double maxValue;
    private double minValue;
    
	@Override
	public void onFocusChange(final View v, boolean hasFocus) {
		if (hasFocus) {
			if (!PrewraningAddCondition.checkLoggedIn(owner)) {
				if (v instanceof EditText) {
					EditText editText=(EditText)v;
					editText.setRawInputType(InputType.TYPE_NULL);
				}
				PrewraningAddCondition.doShowSignInDialog(owner);
			}
		} else {
			if (v instanceof EditText) {
				EditText editText=(EditText)v;
				if(editText.getText().toString() != null && !("".equals(editText.getText().toString())) && rangeEnabled){
					String editValue=editText.getText().toString();
					boolean isShowToast=false;
					StringBuffer toastMsg=new StringBuffer();
					try{
						double editDoubleValue=Double.parseDouble(editValue);
						// A bound of -1 means no check on that side. The lower bound is also
						// skipped at Integer.MIN_VALUE, and the upper bound at Integer.MAX_VALUE.
						// For a range of 1.00 to 9.99, an input of 0.5 builds one message showing
						// both bounds.
						if(editDoubleValue < minValue && minValue != -1 && minValue != Integer.MIN_VALUE){
							String format=PrewraningAddCondition.getPriceFormat().format(minValue);
							String format2=PrewraningAddCondition.getPriceFormat().format(maxValue);
							String msg=StringUtils.fillPlaceholder("输入数据范围为%s~%s",format);
							toastMsg.append(StringUtils.fillPlaceholder(msg,format2));
							isShowToast=true;
						}
						// The upper check runs only if the lower check did not fire, so at most
						// one message is built.
						if(!isShowToast && editDoubleValue > maxValue && maxValue != -1 && maxValue != Integer.MAX_VALUE){
							String format=PrewraningAddCondition.getPriceFormat().format(minValue);
							String format2=PrewraningAddCondition.getPriceFormat().format(maxValue);
							String msg=StringUtils.fillPlaceholder("输入数据范围为%s~%s",format);
							toastMsg.append(StringUtils.fillPlaceholder(msg,format2));
							isShowToast=true;
						}
					}catch(NumberFormatException e){
					}
					// isShowToast stays false when the text is not a number, because that parse
					// failure is caught silently; no toast is shown then.
					if(isShowToast && toastMsg.length() >0){
						CustomToast.makeText(owner.getContext(), toastMsg.toString(), 4000, 0).show();
					}
				}
			}
		}
	}
	
	public PriceRangeFocusListener(PrewraningAddCondition owner){
    	this.owner=owner;
		rangeEnabled=false;
    }
    
    public PriceRangeFocusListener(PrewraningAddCondition owner,double maxValue,double minValue){
    	this.owner=owner;
		rangeEnabled=false;
		// Both bounds go through the price format and are parsed back, so comparisons use the
		// values as the format prints them in the toast.
		this.maxValue=Double.parseDouble(PrewraningAddCondition.getPriceFormat().format(maxValue));
		this.minValue=Double.parseDouble(PrewraningAddCondition.getPriceFormat().format(minValue));
		this.rangeEnabled=true;
    }
}
