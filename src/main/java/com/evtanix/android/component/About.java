/*
 * Shows product text in a TextView. On inflation it loads the bundled asset product_about.txt as
 * UTF-8 and displays it. request registers with RequestRegistry and sends a fixed request through
 * AppContext. When a DataRecord reaches receive, its content replaces the stored text and an
 * AboutTextUpdater is posted to this view. The static getContentOf lets outside helpers read that
 * text. onRemove drops the stored content.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.optimize.AboutTextUpdater;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataRecord;

import java.io.IOException;
import java.io.InputStream;

public class About extends TextView implements PageLifecycleListener,
DataReceiver {

    private int reqId;
    private String content;

    // 供外部辅助类读取内容
    public static String getContentOf(About about) {
        return about.content;
    }

    public About(Context context) {
        super(context);
    }

    public About(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public About(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getContext().getAssets() != null) {
            InputStream is = null;
            try {
                is = getContext().getAssets().open("product_about.txt");
                if (is != null) {
                    // The buffer is sized from available() and filled by a single read call.
                    int len = is.available();
                    byte[] buffer = new byte[len];
                    is.read(buffer);
                    content = new String(buffer, "utf-8");
                }
            } catch (IOException e) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
            // If opening or reading fails, content keeps its previous value (null on first
            // inflation), and that is the value set.
            setText(content);
        }
    }

    @Override
    public void receive(ResponseBase data) {
        if (data instanceof DataRecord) {
            content = ((DataRecord) data).getContent();
            // The text is not set here directly; the update is posted to run on this view's UI
            // thread.
            post(new AboutTextUpdater(this));
        }
    }

    public String getContent() {
        return content;
    }

    @Override
    public void request() {
        try {
            // If registration throws, reqId keeps its previous value (0 at first), and the request
            // below is still sent with it.
            reqId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        // Only reqId varies between calls. The two numbers and the CRLF-separated key=value string
        // are fixed.
        AppContext.sendRequest(2289, 1359, reqId, "\r\nreqctrl=1401\r\nstockcode=600051");
    }

    public int OnNotifyProcess(String result) {
        return 0;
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
    public void onRemove() {
        content = null;
    }

    @Override
    public void onActivity() {

    }
    
    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        
    }
}
