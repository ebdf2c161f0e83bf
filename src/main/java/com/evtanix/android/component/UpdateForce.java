/*
 * A forced-update page that shows update text and reports the user's steps as log requests.
 * Inflation wires both buttons and at once sends an UPDATE_OPEN log with the update id and
 * forceupdate=1. OK sends UPDATE_DO and then starts a single download, while Cancel resets the
 * dialog manager. parseRuntimeParam takes type 26 text and posts a ShowUpdateContentTask built
 * with this view. The static getters expose the stored text and the content view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AutoUpdateManager;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowUpdateContentTask;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

public class UpdateForce extends LinearLayout implements View.OnClickListener, PageLifecycleListener, DataReceiver {

    public static final int DIALOGID = 2050;
    /**
     * Starts empty and is replaced by each type 26 param.
     */
    private String updateContent = "";

    private TextView contentView;

    private Button okButton;
    private Button cancelButton;

    private Handler handler;

    public UpdateForce(Context context) {
        super(context);
    }

    /**
     * Only this constructor creates the handler, and parseRuntimeParam posts to it without a
     * check.
     */
    public UpdateForce(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
    }

    public UpdateForce(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = (TextView) findViewById(R.id.content);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Sent once per inflation, before any click.
        reportUpdateOpen();
    }

    /**
     * 上报强制更新页面已打开
     */
    private void reportUpdateOpen() {
        // The update id is read at send time from the update manager's file list manager.
        String postData = "log=UPDATE_OPEN:updateid=" + AutoUpdateManager.getInstance().getFileListManager().getUpdateId() + ",forceupdate=1";
        // A RequestException is ignored, and the receiver is unregistered either way.
        try {
            AppContext.sendRequestFull(2019, 1005, RequestRegistry.register(this), postData, true, true, false);
        } catch (RequestException e) {
        }
        RequestRegistry.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_ok:
            reportUpdateDo();
            // The UPDATE_DO log is sent before the download starts.
            AutoUpdateManager.getInstance().getFileListManager().startSingleDownload();
            break;
        case R.id.btn_cancel:
            // Cancel only resets the dialog manager and sends no log.
            UiDialogManager.getInstance().reset();
            break;
        }
    }

    /**
     * 上报用户确认更新
     */
    private void reportUpdateDo() {
        String postData = "log=UPDATE_DO:updateid=" + AutoUpdateManager.getInstance().getFileListManager().getUpdateId();
        try {
            AppContext.sendRequestFull(2019, 1005, RequestRegistry.register(this), postData, true, true, false);
        } catch (RequestException e) {
        }
        RequestRegistry.unregister(this);

    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        if (data == null)
            return;
        if (data.getType() == 26) {
            updateContent = (String) data.getValue();
            // No task is posted for null or empty text.
            if (updateContent == null || updateContent.equals("")) {
                return;
            }
            handler.post(new ShowUpdateContentTask(this));
        }
    }

    @Override
    public void receive(ResponseBase dataPacket) {
    }

    @Override
    public void request() {
    }

    /**
     * Gives access to the private text, which is "" before any type 26 param.
     */
    public static String getUpdateContent(UpdateForce updateForce) {
        return updateForce.updateContent;
    }

    public static TextView getContentView(UpdateForce updateForce) {
        return updateForce.contentView;
    }

}
