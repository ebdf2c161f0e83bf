/*
 * A background loop that, after each CHECK_INTERVAL, compares the ad setting's time-slice state
 * with adView.currentTimeIntervalFlag under the shared lock. It posts show or hide only when that
 * state changes. The loop stops on interrupt, on a null setting, or once running is false.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.AdSetting;
import com.evtanix.android.component.AdView;

/**
 * 广告显示时间片检测线程：每隔一段时间检查当前时间是否在广告的显示时间片内，
 * 进入时间片时显示广告，离开时隐藏广告；running 置为 false 后结束。
 */
public class AdDetectionThread extends Thread {

	/** 检测间隔(毫秒) */
	private static final long CHECK_INTERVAL = 30 * 1000L;

	/**
	 * Declared volatile so that a false written from another thread is seen by the loop.
	 */
	public volatile boolean running = true;

	private final AdView adView;

	/** 修改 currentTimeIntervalFlag 时同步的对象(与 AdView.scheduleAdShow 相同) */
	private final Object lock;

	public AdDetectionThread(AdView adView, Object lock, String name) {
		super(name);
		this.adView = adView;
		this.lock = lock;
	}

	@Override
	public void run() {
		while (running) {
			try {
				// The thread sleeps before its first check, so a new thread waits one interval.
				// Interrupting the sleep ends the thread at once.
				Thread.sleep(CHECK_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
			AdSetting setting = AdView.getSetting(adView);
			if (!running || setting == null) {
				return;
			}
			int flag = setting.isAdShowTimeSlice() ? AdView.FLAG_AD_ENABLE_SHOW_TIME_INTERVAL
					: AdView.FLAG_AD_DISABLE_SHOW_TIME_INTERVAL;
			synchronized (lock) {
				// Only a change posts anything, so staying inside the slice over many checks posts
				// show once.
				if (flag != adView.currentTimeIntervalFlag) {
					adView.currentTimeIntervalFlag = flag;
					if (flag == AdView.FLAG_AD_ENABLE_SHOW_TIME_INTERVAL) {
						adView.postAdShow();
					} else {
						adView.postAdHidden();
					}
				}
			}
		}
	}
}
