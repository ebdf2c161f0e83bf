/*
 * Holds an order list with OK and Cancel buttons. Both dispatch the same UiEvent(1) through
 * AppContext, and only OK first calls saveSelect on the list.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.UiEvent;
import com.evtanix.plat.android.YintaiSecurity.R;

public class MarketOrderSortLayout extends RelativeLayout implements View.OnClickListener{
	private AssociatedExpandableList orderList;
	private Button okButton, cancelButton;
	public MarketOrderSortLayout(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
	}
	public MarketOrderSortLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarketOrderSortLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		// The layout must contain these ids with these view types, or the casts and listener calls
		// fail during inflation.
		orderList = (AssociatedExpandableList) findViewById(R.id.order_list);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == okButton){
			// The selection is saved before the event is dispatched, so it is already stored when
			// the event goes out.
			orderList.saveSelect();
			AppContext.dispatchEvent(new UiEvent(1));
		}else if(v == cancelButton){
			// Cancel sends the same event without saving, so the two buttons differ only in the
			// saveSelect call.
			AppContext.dispatchEvent(new UiEvent(1));
		}
		
	}
}
