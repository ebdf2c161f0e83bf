package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 消息中心列表页。打开的消息由资讯内容页(NewsZXContentPage)显示，它按消息的操作类型选择加载方式，
 * 并以广播告知本页哪一条已读。
 */
public class MessageCenterNew extends LinearLayout {

	/** 消息操作类型：站内信，内容是一个网页地址 */
	public static final int OPERATYPE_ZNX = 1;
	/** 消息操作类型：推送消息 */
	public static final int OPERATYPE_PUSH = 2;

	/** 已读状态变化的广播 action 前缀，后接列表的消息总数 */
	public static final String READ_STATE_CHANGE_ACTION = "com.evtanix.android.messagecenter.READ_STATE_CHANGE_";
	/** 广播里已读消息在列表中的位置 */
	public static final String LIST_POSITION = "list_position";

	public MessageCenterNew(Context context) {
		super(context);
	}

	public MessageCenterNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
