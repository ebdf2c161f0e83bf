/*
 * Background service whose int extra "ad_flag" selects the job. Flag 0 downloads or installs an
 * APK described by a DownloadRequest and shows a notification for it; flag 1 loads opening
 * advertising through an AdRequestTask. Outstanding work is counted in loadApkCount for APK jobs
 * and adCount for ad loads, and stopIfIdle stops the service only when both are zero or below. An
 * APK already on external storage that parses as a package and matches the remote size is
 * installed at once. Otherwise DownloadManager downloads it, and failures to start are posted to
 * UpgradeHandler with what -1.
 */
package com.evtanix.android.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.evtanix.android.component.ad.OpeningAdvertising;
import com.evtanix.optimize.AdRequestTask;
import com.evtanix.optimize.DownloadManager;
import com.evtanix.optimize.DownloadNotifier;
import com.evtanix.optimize.DownloadRequest;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.UpgradeHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;

public class AppUpgradeService extends Service implements
        OpeningAdvertising.AdLoadFinishLister
{
    /**
     * handleDownloadRequest posts what -1 start failures to this handler.
     */
    private Handler handler = new UpgradeHandler(this);
    /**
     * Static and incremented before each download notification, so every download gets its own id,
     * starting at 101 in a fresh process.
     */
    public static int notificationId = 100;
    private NotificationManager notificationManager = null;
    private OpeningAdvertising adView;
    private int adCount = 0;
    private int loadApkCount = 0;
    /**
     * True while an ad request is running. A second ad_flag 1 start queues no new AdRequestTask
     * until loadFinish clears it.
     */
    private boolean adLoading = false; 

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
    	// A null intent does no work.
    	if(intent == null){
    		return super.onStartCommand(intent, flags, startId);
    	}
    	
    	int flag = intent.getIntExtra("ad_flag", 0);
    	
    	Log.d("AppUpgradeService", "onStartCommand flag="+flag);
    	// Flag 0 is also the default when the extra is absent. The request is read from the
    	// serializable extra under "notifacation_id".
    	if (flag == 0 && intent.getExtras() != null) {
    		DownloadRequest downloadRequest = (DownloadRequest) intent.getExtras().getSerializable("notifacation_id");

    		if (downloadRequest != null)
    		{
    			NotificationCompat.Builder builder = new NotificationCompat.Builder(
    					this);
    			notificationManager = (NotificationManager) this
    					.getSystemService(Context.NOTIFICATION_SERVICE);
    			if (notificationManager != null)
    			{
    				Drawable largeIcon = getResources().getDrawable(R.drawable.downloadicon);
                    builder.setSmallIcon(R.drawable.download24)
                            .setTicker(getResources().getString(R.string.app_start_loading))
                            .setContentTitle(getText(R.string.app_name))
                            .setLargeIcon(((BitmapDrawable) largeIcon).getBitmap())
                            .setProgress(100, 0, false).build();
                    
                    // A non-empty note replaces the app name as the title. A non-empty checksum
                    // value is decoded as an image file path, and the resulting bitmap, if any,
                    // replaces the large icon.
                    if(downloadRequest.getNote() != null && !"".equals(downloadRequest.getNote())){
                        builder.setContentTitle(downloadRequest.getNote());
                    }
    				if(downloadRequest.getChecksum() != null && !"".equals(downloadRequest.getChecksum())){
    					Bitmap bitmap = BitmapFactory.decodeFile(downloadRequest.getChecksum());
    					if(bitmap != null){
    						builder.setLargeIcon(bitmap);
    					}
    				}
    				notificationId++;
    				DownloadNotifier downloadNotifier = new DownloadNotifier(this, notificationId);
    				downloadNotifier.setBuilder(builder);
                    builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent().setPackage(getPackageName()),
                            268435456 | PendingIntent.FLAG_IMMUTABLE));
    				notificationManager.notify(notificationId,
    						builder.build());
    				// The same id goes to handleDownloadRequest, which uses it to cancel the
    				// notification or report a failure.
    				handleDownloadRequest(notificationId, downloadRequest,
    						downloadNotifier);
    			}
    		}
    	} else if(flag == 1){
			if (adView == null) {
				adView = new OpeningAdvertising(this);
			}
			// Start only when no ad load is running. This service registers as listener before the
			// task runs, and adCount is decremented again in loadFinish.
			if (!adLoading) {
				adView.addListener(this);
				adLoading = true;
				adCount ++;
				TaskExecutor.getInstance().execute(new AdRequestTask(this));
			}
    	}
    	
        return super.onStartCommand(intent, flags, startId);
    }

    public void handleDownloadRequest(final int notifId, final DownloadRequest downloadRequest,
            final DownloadNotifier notifier)
    {
        File filedir = null;
        // Without mounted external storage nothing is downloaded, and the service only checks
        // whether it may stop.
        String state = Environment.getExternalStorageState();
        // 如果有sdcard
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            // 初始化目录
            if (filedir == null)
            {
                filedir = new File(downloadRequest.getDirectory());
            }
            // 如果下载目录不存在
            if (!filedir.exists())
            {
                // 创建一个
                if (!filedir.mkdirs())
                {
                    // The counter has not been incremented yet, so returning here leaves it
                    // balanced.
                    stopIfIdle();
                    return;
                }
            }

            // Each APK job counts as outstanding from here. installApk decrements the counter.
            loadApkCount ++;
            File file = new File(filedir.getPath() + File.separator
                    + downloadRequest.getFileName());
            // The local file is reused only if it exists, parses as a package and its length
            // equals a positive remote size.
            if(file.exists() && file.isFile() && isValidApkFile(file.getPath()) && isFileSizeMatched(file, downloadRequest)){
            	installApk(file);
            	notificationManager.cancel(notifId);
            }else {
	            try
	            {
	                startDownload(downloadRequest, notifier);
	
	            }
	            catch (Exception e)
	            {
	                // The notification id travels in arg1. loadApkCount is not changed on this
	                // path.
	                Message msg = handler.obtainMessage();
	                msg.what = -1;
	                msg.arg1 = notifId;
	                handler.sendMessage(msg);
	                e.printStackTrace();
	            }
            }
        }else {
        	stopIfIdle();
        }
    }

    public void onDestroy()
    {
    	Log.d("AppUpgradeService", "onDestory");
    	// Ends the whole process hosting this service, not just the service.
    	android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }
    
    private void stopIfIdle(){
    	
    	Log.d("AppUpgradeService", "checkAndExecuteStop loadApkCount="+loadApkCount +",adCount="+adCount);
    	// For example, one APK job still counted and no ad load gives 1 and 0, so the service
    	// keeps running.
    	if (loadApkCount <= 0 && adCount <= 0) {
    		stopSelf();
    	} 
    }

    public boolean isFileSizeMatched(File file, DownloadRequest request)
    {  
    	// A remote size of 0 or less, or an empty local file, counts as a mismatch, so the file is
    	// downloaded again.
    	long fileSize = StringUtils.getFileSize(request.getUrl());
    	long localFileSize = file.length();
    	if(fileSize > 0 && localFileSize > 0 && fileSize == localFileSize) {
    		return true;
    	}else {
    		return false;
    	}
    }
    
    public boolean isValidApkFile(String path){
    	// check that the downloaded apk can be parsed as a package
		PackageManager pm = getPackageManager(); 
		PackageInfo info = null;
        boolean isValid = false;
        try {
			// Returns null for a file that cannot be parsed as a package. That case and any
			// exception both give false.
			info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
			if(info != null) {
				isValid = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return isValid;
    }
    
    public void installApk(File file){

		Uri data = Uri.fromFile(file);
		Intent it = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required to start an activity from a Service context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setDataAndType(data, "application/vnd.android.package-archive");
		startActivity(it);

        // Decremented once the installer is launched, not when installation completes.
        loadApkCount--;
        stopIfIdle();
    }

    /**
     * 单纯去下载
     */
    protected void startDownload(final DownloadRequest downloadRequest,
            final DownloadNotifier downloadNotifier)
    {
        DownloadManager.getInstance().download(downloadRequest, downloadNotifier);
    }

	@Override
	public void loadFinish() {
    	Log.d("AppUpgradeService", "ad loadFinish");
        // Pairs with the increment in onStartCommand. Clearing adLoading lets the next ad_flag 1
        // start run a new request.
        adCount --;
        adLoading = false;
    	adView.clearListener();
        stopIfIdle();
	}

	public static NotificationManager getNotificationManager(
			AppUpgradeService appUpgradeService) {
		return appUpgradeService.notificationManager;
	}
	
	public static int decrementLoadApkCount(AppUpgradeService appUpgradeService) {
		// Post-decrement: returns the count as it was before subtracting one. For example, 1
		// returns 1 and leaves 0.
		return appUpgradeService.loadApkCount --;
	}
	public static void triggerStopIfIdle(AppUpgradeService appUpgradeService) {
		appUpgradeService.stopIfIdle();
	}

	public static Handler getHandler(AppUpgradeService appUpgradeService) {
		return appUpgradeService.handler;
	}

	public static OpeningAdvertising getAdView(AppUpgradeService appUpgradeService) {
		return appUpgradeService.adView;
	}
}
