/*
 * Download listener that mirrors one download's progress in a status-bar notification with id
 * notifyId and passes results to the service's handler. setBuilder must be called before any
 * progress or finish callback, since both use the builder. When a download finishes, a valid apk
 * file produces a message with what 0 that carries the id and full path. A download error produces
 * a message with what -1 that carries the id in arg1.
 */
package com.evtanix.optimize;

import android.app.Notification;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.evtanix.android.service.AppUpgradeService;

import java.io.File;

public class DownloadNotifier implements DownloadListener {
	final AppUpgradeService service;

	public DownloadNotifier(AppUpgradeService appUpgradeService, int id) {
		this.service = appUpgradeService;
		// Starting at -1 means the first progress report at 4% or more updates the notification.
		lastProgress = -1;
		notifyId = id;
	}

	public void setBuilder(NotificationCompat.Builder builder)
	{
		this.builder = builder;
	}
	/**
	 * 已经下载完成，可以对其检验，检验后，可以触发安装程序
	 * 
	 * @param path
	 *            :下载目录
	 * @param filename
	 *            :文件名称
	 */
	@Override
	public void onNotifyfinish(String path, String filename) {
		// The finished notification plays the default sound and is cancelled at the end of this
		// method, whether or not the file passed the checks.
		builder.setDefaults(Notification.DEFAULT_SOUND);
		AppUpgradeService.getNotificationManager(service).notify(notifyId,
				builder.build());
		String apk = path + File.separator + filename;
		File file = new File(apk);
		// The message is sent only if path and filename name an existing file that the service
		// accepts as an apk.
		if (file.exists()
				&& file.isFile()
				&& service.isValidApkFile(file.getPath())) {
			Message msg = AppUpgradeService.getHandler(service)
					.obtainMessage();
			msg.what = 0;
			Bundle data = new Bundle();
			data.putInt("id", notifyId);
			data.putString("path", apk);
			msg.setData(data);

			AppUpgradeService.getHandler(service).sendMessage(msg);
		}

		AppUpgradeService.getNotificationManager(service).cancel(
				notifyId);
	}

	/**
	 * 当还没有完成下载的任务时，跳过
	 */
	@Override
	public void onNotifyStoped() {
	}

	/**
	 * 取得进度条的进度，并显示到进度条中
	 * 
	 * @param downloadurl
	 *            :下载的地址
	 * @param downloadcompleted
	 *            :是否下载完成，现在没有使用
	 * @param curSize
	 *            :当前大小
	 * @param totalSize
	 *            :总大小
	 */
	@Override
	public void onNotifyProgress(String downloadurl, boolean downloadcompleted,
			long curSize, long totalSize) {
		// Percent done, truncated to int; 2600000 of 10000000 bytes gives 26. The notification is
		// refreshed only after a rise of at least 5 points since the last refresh, which limits
		// notify calls.
		int percent = (int) (1.0 * curSize / totalSize * 100.0);
		if (percent >= lastProgress + 5) {
			builder.setProgress(100, percent, false);
			AppUpgradeService.getNotificationManager(service).notify(notifyId,
					builder.build());
			lastProgress = percent;
		}
	}

	int lastProgress;
	/**
	 * The default of 100 is replaced by the constructor argument.
	 */
	int notifyId = 100;
	NotificationCompat.Builder builder = null;

	/**
	 * 下载出错，处理
	 * 
	 * @param exception
	 *            :出错内容
	 */
	@Override
	public void onNotifyDownLoadError(String exception) {
		Message msg = AppUpgradeService.getHandler(service)
				.obtainMessage();
		msg.what = -1;
		msg.arg1 = notifyId;
		AppUpgradeService.getHandler(service).sendMessage(msg);

	}
}
