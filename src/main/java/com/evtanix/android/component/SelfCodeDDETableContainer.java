/*
 * A container holding a table header, the self-code DDE table and two clickable views.
 * onFinishInflate looks them up and sends both clicks to onClick. The more button opens page 2201
 * at index 2, and the right-hand title opens page 2299.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 放置了表头、DDE表格和跳转按钮的容器
 * 
 */
public class SelfCodeDDETableContainer extends LinearLayout implements
		View.OnClickListener {
	private SelfcodeDDETable ddeTable;

	private TextView rightTitleView;

	private TableHeader tableHeader;

	private Button moreButton;

	public SelfCodeDDETableContainer(Context context) {
		super(context);
	}

	public SelfCodeDDETableContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tableHeader = (TableHeader) findViewById(R.id.tableHeader);
		ddeTable = (SelfcodeDDETable) findViewById(R.id.mySelfDdeTable);
		moreButton = (Button) findViewById(R.id.btn_mf);
		moreButton.setOnClickListener(this);
		rightTitleView = (TextView) findViewById(R.id.navi_title_right);
		// Both views share this container as their listener, so onClick tells them apart by
		// identity. Clicks on any other view are ignored.
		rightTitleView.setOnClickListener(this);

	}

	/**
	 * 点击按钮后跳转页面
	 */
	public void gotoFrame() {
		RequestMessage requestPacket = new RequestMessage(
				1, 2201,
				false);
		// Opens the page at position 2 of the target's page queue.
		requestPacket.setIndex(2);
		AppContext.dispatchEvent(requestPacket);
	}

	@Override
	public void onClick(View view) {
		if (view == moreButton) {
			gotoFrame();
		}else if(view==rightTitleView){
			AppContext.dispatchEvent(new RequestMessage(1,
					2299));
		}
	}
}
