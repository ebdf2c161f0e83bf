/*
 * run only hands the logo activity to schedulePostStartupTask, which carries out the post-startup
 * steps.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.AndroidLogoActivity;

/**
 * 启动任务（国金，qsid 320）：在线程池中运行，再把启动后的界面步骤交回启动页的 UI 线程。
 */
public class StartupTask implements Runnable {
	final AndroidLogoActivity activity;

	public StartupTask(AndroidLogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AndroidLogoActivity.schedulePostStartupTask(activity);
	}
}
