/*
 * A plus/minus quantity picker: after inflation it binds two buttons and a text view, and each
 * click moves num by one within minNum and maxNum and redisplays it. Callers read the value with
 * getNum and can lower the cap with setNumMax.
 */
package com.evtanix.android.component.huaxin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.YintaiSecurity.R;

public class NumSelect extends RelativeLayout implements View.OnClickListener{

	Button addButton;
	Button subButton;
	TextView valueText;
	int num = 1;
	int maxNum = 20;
	int minNum = 1;
	public NumSelect(Context context) {
		super(context);
	}
	public NumSelect(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	protected void onFinishInflate() {
		addButton = (Button) findViewById(R.id.content_num_add);
		subButton = (Button) findViewById(R.id.content_num_sub);
		valueText = (TextView) findViewById(R.id.content_num_value);
		valueText.setText(""+num);
		addButton.setOnClickListener(this);
		subButton.setOnClickListener(this);
	}
	public int getNum(){
		return num ;
	}
	public void setNumMax(int i){
		// Caps below 1 are ignored, so a cap of 0 leaves the default 20 in place.
		if(i>=1){
			maxNum = i;
		}
	}
	@Override
	public void onClick(View v) {
		if(v==addButton){
			if(num<maxNum)
			num++;
		}else if(v==subButton){
			if(num>minNum)
			num--;
		}
		// The text is refreshed even when the click hits a bound, so it always shows num.
		valueText.setText(""+num);
	}

}
