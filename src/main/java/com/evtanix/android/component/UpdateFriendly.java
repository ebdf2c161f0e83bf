/*
 * Page that shows an optional-update message and lets the user either download the new version or
 * dismiss the page. onFinishInflate wires the two buttons from the inflated layout.
 * parseRuntimeParam stores the message from a runtime param of type 26 or 35 and posts a matching
 * title updater to the page's handler. Each updater receives this page, and the static getters
 * expose the text and content view. Both buttons dispatch UiEvent(1); the confirm button first
 * starts the single-file download through AutoUpdateManager.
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
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.UpdateFriendlyAltTitleUpdater;
import com.evtanix.optimize.UpdateFriendlyTitleUpdater;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Optional update page (2052): shows the update text; confirm starts the download of the new
 * version, cancel closes the page and keeps the installed version.
 */
public class UpdateFriendly extends LinearLayout implements View.OnClickListener, PageLifecycleListener {

    public static final int DIALOGID = 2052;
    /**
     * For type 26 the value is stored before the null/empty check. This field can therefore become
     * null or empty without an updater being posted.
     */
    private String updateContent = "";

    private TextView contentView;

    private Button okButton;
    private Button cancelButton;

    /**
     * The Handler is created at field initialisation, so it binds to the looper of the thread
     * constructing the view. Posted updaters run on that thread.
     */
    private Handler handler = new Handler();

    public UpdateFriendly(Context context) {
        super(context);
    }

    public UpdateFriendly(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All three ids must exist in the inflated layout; a missing button fails at
        // setOnClickListener.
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
            // The download is started before the close event is dispatched.
            AutoUpdateManager.getInstance().getFileListManager().startSingleDownload();
            AppContext.dispatchEvent(new UiEvent(1));
            break;
        case R.id.btn_cancel:
            // Cancel only dispatches the same close event, so nothing is downloaded.
            AppContext.dispatchEvent(new UiEvent(1));
            break;
        }
    }

    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        if (data == null)
            return;
        // 26: the update text; 35: {text, download url} of an optional upgrade
        if (data.getType() == 26) {
            updateContent = (String) data.getValue();
            if (updateContent == null || updateContent.equals("")) {
                return;
            }
            // The updater is posted only for non-empty text and runs later on the handler's
            // thread.
            handler.post(new UpdateFriendlyTitleUpdater(this));
        } else if (data.getType() == 35) {
            String[] tipAndUrl = (String[]) data.getValue();
            // A null array, an empty array or a null tip is dropped. Only element 0 is read here.
            if (tipAndUrl == null || tipAndUrl.length == 0 || tipAndUrl[0] == null) {
                return;
            }
            updateContent = tipAndUrl[0];
            // Type 35 posts a different updater class than type 26.
            handler.post(new UpdateFriendlyAltTitleUpdater(this));
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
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

    /**
     * The page is passed as an argument. The field is read as it is at call time, which may be
     * null after a type-26 param.
     */
    public static String getUpdateContent(UpdateFriendly updateFriendly) {
        return updateFriendly.updateContent;
    }

    public static TextView getContentView(UpdateFriendly updateFriendly) {
        return updateFriendly.contentView;
    }
}
