/*
 * Base for a page section that fetches its data from a `NodeEntity` configuration and receives the
 * result through a `NodeCallback`. Subclasses implement the first request, the refresh, the
 * display of arriving data, and handling of named notifications that return an int result.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.NodeCallback;
import com.evtanix.optimize.NodeEntity;

/**
 * 首页(及资讯页)上的一个版块。版块按自己的配置(NodeEntity)请求或刷新数据，数据到达后交给 onNodeData 显示。
 */
public abstract class AbsFirstpageNode extends LinearLayout {

	public AbsFirstpageNode(Context context) {
		super(context);
	}

	public AbsFirstpageNode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 首次请求版块数据，结果经 callback 送回 */
	protected abstract void requestNodeData(NodeEntity entity, NodeCallback callback);

	/** 刷新版块数据，结果经 callback 送回 */
	protected abstract void refreshNodeData(NodeEntity entity, NodeCallback callback);

	/** 显示到达的版块数据 */
	protected abstract void onNodeData(Object data);

	/** 处理发给版块的通知，返回处理结果 */
	public abstract int OnNotifyProcess(String action);
}
