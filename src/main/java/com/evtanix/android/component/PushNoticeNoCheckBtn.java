/*
 * Close-only form of the push banner: parseRuntimeParam looks the message up in PushService by the
 * Integer id in the param and shows its content, and the close button dispatches UiEvent(1). The
 * message is not kept, since no action button uses it, and the lifecycle callbacks are empty.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.PushService;
import com.evtanix.optimize.PushStatus;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PushNoticeNoCheckBtn extends LinearLayout implements View.OnClickListener, PageLifecycleListener {
	public PushNoticeNoCheckBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PushNoticeNoCheckBtn(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Button closeButton = (Button) findViewById(R.id.button_close);
		closeButton.setOnClickListener(this);
	}

	/**
	 * The value is cast to Integer; an unknown id or null content leaves the current text as it
	 * is.
	 */
	public void parseRuntimeParam(RuntimeParam param) {
		if (param.getValue() != null) {
			int messageId = (Integer)param.getValue();
			PushStatus notice = PushService.getInstance().getMessage(messageId);
			if (notice != null && notice.getContent() != null) {
				TextView textView = (TextView) findViewById(R.id.push_content);
				textView.setText(notice.getContent());
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_close:
				AppContext.dispatchEvent(new UiEvent(1));
				break;
			default:
				break;
		}
	}

	public void onPageFinishInflate() {}
	public int OnNotifyProcess(String param) {
		return 0;
	}

	public void onBackground() {
	}

	public void onForeground() {
	}

	public void onRemove() {
	}

	public void onActivity() {
	}

	public void lock() {
	}

	public void unlock() {
	}
}
