/*
 * Shows the same home-page top bar as FirstPageNaviBar, with its own key listener. It reacts to a
 * login-name change by sending message 0 to its own handler rather than updating inline.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.evtanix.optimize.NaviBarQSHandler;
import com.evtanix.optimize.NaviBarQSKeyListener;

/**
 * 券商版(QS)首页顶栏：与 FirstPageNaviBar 相同(登录名、VIP 入口、搜索)，
 * 登录名变化时经 NaviBarQSHandler(消息 0)重新读取登录名。
 */
public class FirstPageNaviBarQS extends FirstPageNaviBar {

	private final Handler qsHandler = new NaviBarQSHandler(this);

	public FirstPageNaviBarQS(Context context) {
		super(context);
	}

	public FirstPageNaviBarQS(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOnKeyListener(new NaviBarQSKeyListener(this));
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		// The old and new names are ignored here; the handler, bound to this bar, re-reads what it
		// needs when message 0 arrives.
		qsHandler.sendEmptyMessage(0);
	}
}
