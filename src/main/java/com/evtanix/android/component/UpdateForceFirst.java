/*
 * An update prompt page with no logging. OK starts a batch download, and both buttons dispatch
 * UiEvent(1). parseRuntimeParam stores type 26 text and posts a ShowUpdateContentFirstTask through
 * the handler. The static getters expose the text and the content view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AutoUpdateManager;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowUpdateContentFirstTask;
import com.evtanix.plat.android.YintaiSecurity.R;

public class UpdateForceFirst extends LinearLayout implements View.OnClickListener, PageLifecycleListener {
    /**
     * Starts empty and is replaced by each type 26 param.
     */
    private String updateContent = "";

    private TextView contentView;

    private Button okButton;
    private Button cancelButton;

    private Handler handler;

    public UpdateForceFirst(Context context) {
        super(context);
    }

    public UpdateForceFirst(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor creates the handler used by parseRuntimeParam.
        handler = new Handler();
    }

    public UpdateForceFirst(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both buttons and the content view must be in the layout, because they are used without
        // null checks.
        contentView = (TextView) findViewById(R.id.content);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_ok:
            // Both buttons end with the same UiEvent(1), and OK starts the batch download first.
            AutoUpdateManager.getInstance().getFileListManager().startBatchDownload();
            AppContext.dispatchEvent(new UiEvent(1));
            break;
        case R.id.btn_cancel:
            AppContext.dispatchEvent(new UiEvent(1));
            break;
        }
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
            // The task gets this view and runs later on the handler's thread.
            handler.post(new ShowUpdateContentFirstTask(this));
        }
    }

    /**
     * Gives access to the private text, which is "" before any type 26 param.
     */
    public static String getUpdateContent(UpdateForceFirst updateForceFirst) {
        return updateForceFirst.updateContent;
    }

    public static TextView getContentView(UpdateForceFirst updateForceFirst) {
        return updateForceFirst.contentView;
    }

}
