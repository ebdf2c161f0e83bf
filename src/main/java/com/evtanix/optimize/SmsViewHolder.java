/*
 * Holds the layout, title view and value view of one SMS row, together with the ForgetPasswordSms
 * that owns it, all set once through the constructor.
 */
package com.evtanix.optimize;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ForgetPasswordSms;

/*
   *短信视图类
   */

public class SmsViewHolder {
	/**
	 * 布局
	 */
	public RelativeLayout layout;
	/**
	 * 标题
	 */
	public TextView titleView;
	/**
	 * 值
	 */
	public TextView valueView;
	
	final ForgetPasswordSms sms;
	public SmsViewHolder(
			ForgetPasswordSms sms, RelativeLayout layout, TextView titleView,
			TextView valueView) {
		
		this.sms = sms;
		this.layout = layout;
		this.titleView = titleView;
		this.valueView = valueView;
	}
}
