/*
 * Adds a key listener after inflation and sends each new login name through NaviBarHandler as
 * message 0; updateContent puts that name in the username view, falling back to refreshUsername
 * when the name is null or empty.
 */
package com.evtanix.android.component.wjs;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.component.FirstPageNaviBar;
import com.evtanix.optimize.NaviBarHandler;
import com.evtanix.optimize.NaviBarKeyListener;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 文交所版首页顶栏：与 FirstPageNaviBar 相同，登录名变化时把新名称经 NaviBarHandler(消息 0)显示出来。
 */
public class FirstPageNaviBarWJS extends FirstPageNaviBar {

	private final Handler wjsHandler = new NaviBarHandler(this);

	public FirstPageNaviBarWJS(Context context) {
		super(context);
	}

	public FirstPageNaviBarWJS(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOnKeyListener(new NaviBarKeyListener(this));
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		// The name is not set here but on the handler's thread, which is the thread that
		// constructed the bar.
		wjsHandler.obtainMessage(0, newName).sendToTarget();
	}

	/** 显示新的登录名；名称为空时按登录信息重新生成 */
	public static void updateContent(FirstPageNaviBarWJS bar, String content) {
		if (content == null || content.length() == 0) {
			refreshUsername(bar);
		} else {
			((TextView) bar.findViewById(R.id.navi_title_username)).setText(content);
		}
	}
}
