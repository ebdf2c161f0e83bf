package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Once inflated, looks up the order_list child a single time, guarded by isInitialize, and exposes
 * it. The setter can swap in another list later.
 */
public class SortLayout extends RelativeLayout {
	//排序列表区
	private AssociatedExpandableList orderList;
	/**
	 * 是否初始化过
	 */
	private boolean isInitialize;
	
	public SortLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SortLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initOrderList();
	}

	private void initOrderList(){
		if(!isInitialize){
			isInitialize = true;
			orderList = (AssociatedExpandableList) findViewById(R.id.order_list);
		}
	}

	public AssociatedExpandableList getmOrderList() {
		return orderList;
	}

	public void setmOrderList(AssociatedExpandableList mOrderList) {
		this.orderList = mOrderList;
	}
	
}
