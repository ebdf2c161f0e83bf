/*
 * Clears the tool bar's child views and then calls onInitItem with the stored index, so onInitItem
 * starts from an empty bar.
 */
package com.evtanix.optimize;

import com.evtanix.android.view.ParamSettingToolBar;

/**
 * 功能选项条机制（ParamSettingToolBar）中的task用于初始化(initItem)
 */
public class InitItemTask implements Runnable
{
	final ParamSettingToolBar toolBar;
	final int index;

	public InitItemTask(ParamSettingToolBar toolBar, int index)
	{
		this.toolBar = toolBar;
		this.index = index;
	}

	@Override
	public void run()
	{
		toolBar.removeAllViews();
		toolBar.onInitItem(this.index);
	}
}
