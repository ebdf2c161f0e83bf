/*
 * Lazily created singleton that checks for an app update. It sends a request body through
 * AppContext, then saves the returned file list as filelist.xml in the cache and hands control to
 * its AppUpdateManager. checkAutoUpdate picks the path: background checks send a request only once
 * a day has passed since the last saved sync time, and manual checks show a progress dialog first.
 * startUpdate arms a one-shot UpdateDialogTask that fires after timeoutMillis, and both receive
 * and onCancel clear the updating flag and cancel that timer. The updating, background and notice
 * text fields are shared with UpdateDialogTask.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.DialogInterface;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;

/**
 * 检查是否有应用的更新
 */

public class AutoUpdateManager implements DialogInterface.OnCancelListener, DataReceiver,
		Releasable {

	/**
	 * Cleared by release, so the next getInstance builds a fresh manager.
	 */
	private static AutoUpdateManager instance;
	private static final String TAG = "AutoUpdateManager";

	private String updateTitle;// 升级对话框的标题文字
	private String checkingText;// 检测进度对话框显示的文字

	private UpdateDialogTask task;

	/**
	 * 标志是否正在升级
	 */
	boolean updating = false;

	/**
	 * 标志 是否通知用户出错
	 */
	boolean background = false;

	/**
	 * Delay before UpdateDialogTask fires: 20000 ms, which is 20 seconds.
	 */
	private int timeoutMillis = 20000;

	// 升级信息
	private AppUpdateManager fileListManager = new AppUpdateManager();

	// 用于请求过程中计时
	private Timer timer = new Timer("timer_AutoUpdateManager");

	// 请求超时后提示对话框的文字
	String noticeTitle;
	String noticeMessage;
	String okText;

	/**
	 * The dialog strings come from the current activity; with no activity holder they stay null.
	 */
	private AutoUpdateManager() {

		AbstractUIManager activityHolder = AppContext.getActivityHolder();
		if (activityHolder != null) {
			Activity activity = activityHolder.getActivity();
			updateTitle = activity.getString(R.string.str_check_update);

			checkingText = activity.getString(R.string.str_checking_wait);

			noticeTitle = activity.getString(R.string.revise_notice);
			noticeMessage = activity.getString(R.string.btn_request_no_message);
			okText = activity.getString(R.string.button_ok);
		}

	}

	/**
	 * Builds the manager on the first call and again after each release.
	 */
	public static AutoUpdateManager getInstance() {
		if (instance == null) {
			instance = new AutoUpdateManager();
		}
		return instance;
	}

	public AppUpdateManager getFileListManager() {
		return fileListManager;
	}

	public void checkAutoUpdate(boolean isBackGround) {

		// A stopped file list manager ends the check here, without reading the sync time or
		// changing updating or background.
		if (fileListManager.isStopped()) {
			Logger.debug("sendlog",
					TAG + " checkAutoUpdate"
							+ " fileListManager.isAllreadyInDownload()=true"
							+ " return, backGround=" + isBackGround
							+ ",isupdate=" + updating);
			return;
		}
		// Last sync time in ms, stamped by receive. For example, a sync 25 hours ago gives
		// 90000000, which is >= 86400000 (one day), so isOverTime is true.
		long lastSynTime = SharedPreferencesHelper.getLong(AppContext
				.getActivityHolder().getActivity(),
				"_sp_syn_time_after_auth_success",
				"syn_auto_update");
		long nowtime = System.currentTimeMillis();
		boolean isOverTime = nowtime
				- lastSynTime >= 86400000L;
		Logger.debug("sendlog", TAG + " checkAutoUpdate" + " backGround="
				+ isBackGround + ",isOverTime=" + isOverTime + ",lastSynTime="
				+ lastSynTime + ",isUpdate=" + updating);
		// A background call made while a request is in flight starts nothing, but it still sets
		// background to true below.
		if (isBackGround && !updating) {// 自动更新
			fileListManager.setEnabled(true);
			if (isOverTime) { // 如果超过1天。
				// 下载filelist.xml.
				startUpdate(isBackGround);
			} else { // 没有超过1天的话，检测有无二次断点升级的信息。
				fileListManager.checkLaunchUpdate();
			}
		} else if (!isBackGround) { // 手动检查更新
			// A manual call shows the progress dialog even when a request is already running; only
			// the new request is skipped.
			AbstractUIManager activityHolder = AppContext.getActivityHolder();
			if (activityHolder != null) {
				activityHolder
						.showProgressDialog(this, updateTitle, checkingText);
			}

			fileListManager.setEnabled(false);
			if (!updating) {// 更新再次调用不会执行
				// 手动下载filelist.xml
				startUpdate(isBackGround);
			}
		}

		// UpdateDialogTask reads this to decide whether to show the timeout notice.
		background = isBackGround;
	}

	/**
	 * A timeout is armed only if none is pending, so repeated calls keep the first deadline. The
	 * Timer is recreated because cancelTimers discards it.
	 */
	private void startUpdate(boolean isBackGround) {

		if (timer == null) {
			timer = new Timer("AutoUpdateManager1");
		}
		if (task == null) {
			task = new UpdateDialogTask(this);
			timer.schedule(task, timeoutMillis);
		}

		// Set before request, so the timeout task and later checks see a request in flight.
		updating = true;
		request();
	}

	/**
	 * Timer.cancel ends the timer thread for good, so the field is nulled and startUpdate builds a
	 * new Timer next time.
	 */
	private void cancelTimers() {
		if (task != null) {
			task.cancel();
			task = null;
		}

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	// 领取文件列表数据包
	@Override
	public void receive(ResponseBase packet) {

		// 关闭对话框
		AbstractUIManager activityHolder = AppContext.getActivityHolder();
		// This cleanup runs for every packet: the wait dialog is hidden, the flag is cleared and
		// the timeout is cancelled before the payload is checked.
		if (activityHolder != null) {
			activityHolder.hideWaitDialog();
		}

		updating = false;
		cancelTimers();

		// Only a BinaryMessage received while an activity exists is saved. Its bytes are logged as
		// text in the platform default charset.
		if (packet instanceof BinaryMessage && activityHolder != null) {
			byte[] fileListData = ((BinaryMessage) packet).getData();
			String text = new String(fileListData);
			Logger.info("sendlog", "AutoUpdateManager receive " + text);

			OutputStream fos = null;
			try {
				Activity activity = activityHolder.getActivity();

				long nowtime = System.currentTimeMillis();

				// The sync time is stamped before the write, so a failed write still counts toward
				// the one-day check.
				SharedPreferencesHelper.putLong(
						activity,
						"_sp_syn_time_after_auth_success",
						"syn_auto_update", nowtime);
				fos = CacheFileUtils.openOutputStream(activity,
						"filelist.xml");
				fos.write(fileListData);
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}
		}

		// Runs whether or not the file list was saved.
		fileListManager.checkQsWebUpgrade();

		// 取消注册
		RequestRegistry.unregister(this);
	}

	@Override
	public void request() {

		byte message[] = buildRequestBody();

		try {
			// Registration comes before the send. If it throws, the error is printed and the bytes
			// are still sent.
			RequestRegistry.register(this, 8889);
		} catch (NetworkException e) {
			e.printStackTrace();
		}

		AppContext.sendBytes(0, 65280, 1114112, message, 0, message.length,
				true, true, true);
	}

	private byte[] buildRequestBody() {

		byte[] body = null;
		AppUpdateManager fileListManager2 = fileListManager;
		if (fileListManager2 != null) {
			// The body is a short holding text.length() followed by the text's bytes; a
			// 60-character ASCII text gives a 2-byte prefix and then 60 bytes.
			String text = "app_version=" + fileListManager2.getAppVersion()
					+ "&logo_version=500"
					+ "&protocol="
					+ AppUpdateManager.getDefaultProtocol();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			CountingDataOutput cdo = new CountingDataOutput(baos);
			try {
				cdo.writeShort(text.length());
				cdo.write(text.getBytes());
				// If an IOException occurs, body stays null.
				body = baos.toByteArray();
			} catch (IOException e) {
				// ignore
			} finally {

				try {
					cdo.close();
				} catch (IOException e) {
					// ignore
				}
			}

		}

		return body;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		// 关闭对话框被点击以后 将其状态置为可以更新 但是停止更新
		updating = false;
		// Cancelling the dialog also drops the timeout, so no notice dialog follows.
		cancelTimers();
	}

	/**
	 * Cancels all file list work and drops the singleton reference.
	 */
	public void release() {
		if (fileListManager != null) {
			fileListManager.cancelAll();
		}
		// 清除单例
		instance = null;
	}

	@Override
	public void onCleanup() {
		release();
	}
}
