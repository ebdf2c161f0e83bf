/*
 * Shows download progress text and a cancel button while the update manager downloads files. After
 * XML inflation it registers itself as the file-list manager's download callback. Progress
 * callbacks become percentage text that is posted through a Handler to the notice view. When the
 * download finishes or the user cancels, it unregisters itself and dispatches UiEvent(1).
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppUpdateManager;
import com.evtanix.optimize.AutoUpdateManager;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.DownloadCallback;
import com.evtanix.optimize.DownloadManager;
import com.evtanix.optimize.DownloadProgressUpdater;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 下载进度条
 * 
 *
 */
public class DownloadProgress extends LinearLayout implements View.OnClickListener, DownloadCallback
{
	
    /**
	 *  dialog id
	 */
	public static final int DIALOGID = 2053;
    private TextView noticeView;
    private Button cancelButton;
    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the view.
     * Posted updates therefore run on that thread, whatever thread reports progress.
     */
    private Handler handler = new Handler();

    /**
     * 供进度更新任务访问提示文本控件
     */
    public static TextView getNoticeView(DownloadProgress progress)
    {
        return progress.noticeView;
    }

    public DownloadProgress(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        
    }
    
    public DownloadProgress(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    public DownloadProgress(Context context){
        super(context);
    }
    
    @Override
    protected void onFinishInflate() 
    {
        super.onFinishInflate();
        noticeView = (TextView)findViewById(R.id.download_progress_notice);
        
        cancelButton = (Button)findViewById(R.id.btn_download_no);
        // All setup happens in onFinishInflate, so an instance built in code rather than inflated
        // from XML has no listener and is never registered as a callback.
        cancelButton.setOnClickListener(this);
        AppUpdateManager fileListManager = AutoUpdateManager.getInstance().getFileListManager();
        if (null != fileListManager) {
        	fileListManager.setCallback(this);
        }
    }
    
    @Override
    public void onDownloadProgress(String fileName, long downloadedBytes, long totalBytes) 
    {
    	// Uses double division and truncates the result, e.g. 512 of 2048 bytes gives 0.25 * 100 =
    	// 25, and 2047 of 2048 gives 99.
    	int highCount = (int) ((downloadedBytes / (double)totalBytes) * 100);
    	String text = "已下载" + highCount + "%，请稍后...";
        handler.post(new DownloadProgressUpdater(this, text));
        
    }
    @Override
    public void onDownloadfinish(String fileName, String filePath)
    {
    	AppUpdateManager fileListManager = AutoUpdateManager.getInstance().getFileListManager();
    	if (null != fileListManager)
    	{
    		// Unregistering before cleanCache stops further callbacks from reaching this view once
    		// the download is done.
    		fileListManager.setCallback(null);
		}
    	// This call is guarded by a null check, like the setCallback call above.
    	if (null != fileListManager)
    	{
    		fileListManager.cleanCache();
    	}
        AppContext.dispatchEvent(new UiEvent(1));
    }
    
    @Override
    public void onClick(View v) 
    {
    	switch(v.getId())
    	{
    	case R.id.btn_download_no:
            // The download is cancelled before the local version is reset and the callback is
            // removed.
            DownloadManager.getInstance().cancelDownload();
            AppUpdateManager fileListManager = AutoUpdateManager.getInstance().getFileListManager();
            // The manager is checked for null before the local version is reset.
            if (null != fileListManager)
            {
                fileListManager.resetLocalVersion();
            }
        	// Fetches the manager again instead of reusing the local variable.
        	fileListManager = AutoUpdateManager.getInstance().getFileListManager();
        	if (null != fileListManager)
        	{
        		fileListManager.setCallback(null);
        	}
            // The same event is dispatched as on normal completion, so listeners see cancel and
            // finish the same way.
            AppContext.dispatchEvent(new UiEvent(1));
    		break;
    	}
    }
    
}
