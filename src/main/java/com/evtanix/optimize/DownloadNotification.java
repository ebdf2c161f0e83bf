/*
 * Shows a progress notification for one download and relays its result to a Handler. The
 * constructor bumps a shared counter so each instance gets its own notification id, posts the
 * notification, and registers itself as the callback of the update manager held by
 * AutoUpdateManager. Progress redraws the bar only in steps of at least five percent. A finished
 * file that parses as an APK is reported as message 0 with path and filename, and an error as
 * message -1 with the text in obj. The notification is cancelled in both cases.
 */
package com.evtanix.optimize;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;

public class DownloadNotification implements DownloadCallback, DownloadListener {
	private Handler handler;
	private Context context;
	private int notifyId;
	private DownloadRequest task;
	
	int lastProgress = -1;
	NotificationCompat.Builder builder = null;
	private NotificationManager notificationManager = null;
	/**
	 * Shared by all instances and incremented before each notification is shown, so the first id
	 * is 101.
	 */
	private static int notificationCounter = 100;

	public DownloadNotification(Handler handler, Context context, DownloadRequest task) {
		this.handler = handler;
		this.context = context;
		this.task = task;
		notificationCounter++;
		showNotification();
	}

	private void showNotification() {
		notifyId = notificationCounter;
		builder = new NotificationCompat.Builder(context);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Drawable d = context.getResources().getDrawable(R.drawable.downloadicon);
		builder.setSmallIcon(R.drawable.download24)
				.setTicker(context.getResources().getString(R.string.app_start_loading))
				.setContentTitle(context.getText(R.string.app_name))
				.setLargeIcon(((BitmapDrawable) d).getBitmap()).setProgress(100, 0, false).build();

		// A non-empty note replaces the app name as the title.
		if (task.getNote() != null && !"".equals(task.getNote())) {
			String title = task.getNote();
			builder.setContentTitle(title);
		}
		if (task.getChecksum() != null && !"".equals(task)) {
			// The value from getChecksum is read as an image file path. decodeFile returns null
			// when it cannot decode the file, and the default icon then stays.
			Bitmap bitmap = BitmapFactory.decodeFile(task.getChecksum());
			if (bitmap != null) {
				builder.setLargeIcon(bitmap);
			}
		}
		// The intent carries only the package name.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent().setPackage(context.getPackageName()),
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(contentIntent);

		notificationManager.notify(notifyId, builder.build());
		AppUpdateManager fileManager = AutoUpdateManager.getInstance().getFileListManager();
		if (fileManager != null) {
			fileManager.setCallback(this);
		}
	}

	@Override
	public void onNotifyfinish(String path, String fileName) {
		builder.setDefaults(1);
		notificationManager.notify(notifyId, builder.build());
		String filePath = path + File.separator + fileName;
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			if(isValidApk(file.getPath())){
				Message msg= handler.obtainMessage();
				msg.what=0;
				Bundle data = new Bundle();
				data.putString("filename", fileName);
				data.putString("path", path);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}
		// The notification is removed whether or not the file was valid.
		notificationManager.cancel(notifyId);

	}

	@Override
	public void onNotifyStoped() {
		
	}
	
	@Override
	public void onNotifyDownLoadError(String errorMessage) {
		Message msg= handler.obtainMessage();
		msg.what = -1;
		msg.obj = errorMessage;
		notificationManager.cancel(notifyId);
		handler.sendMessage(msg);
	}

	@Override
	public void onNotifyProgress(String fileName, boolean running, long bytesCompleted, long bytesTotal) {
		// Example: 512 of 2048 bytes gives 25. Because lastProgress starts at -1, the first redraw
		// happens at 4 percent, and each later one needs 5 more than the last one shown.
		int progress = (int) ((1.0 * bytesCompleted / bytesTotal) * 100);
		if (progress >= lastProgress + 5) {
			builder.setProgress(100, progress, false);
			notificationManager.notify(notifyId, builder.build());
			lastProgress = progress;
		}
	}
	
	public boolean isValidApk(String path) {
		// True when the package manager can read package info from the archive. Any exception
		// counts as invalid.
		boolean valid = false;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageArchiveInfo(path,
							PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				valid = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return valid;
	}

	@Override
	public void onDownloadProgress(String packageName, long completeSize, long totalSize) {
	}

	@Override
	public void onDownloadfinish(String path, String fileName) {
		// Unregisters itself from the update manager and asks it to run cleanCache.
		AppUpdateManager fileManager = AutoUpdateManager.getInstance().getFileListManager();
		System.out.println("onDownloadfinish path="+path+",fileName="+fileName);
		if (fileManager != null) {
			fileManager.setCallback(null);
			fileManager.cleanCache();
		}
	}

}
