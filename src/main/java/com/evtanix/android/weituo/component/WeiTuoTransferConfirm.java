/*
 * A confirmation page for transfers in either direction. parseRuntimeParam reads the record code
 * and picks the frame, page, request control, title and message to show. The left button sends
 * that control request, and the DataRecord reply is forwarded in a RequestMessage to frame 2621,
 * page 1826 or 1828. The right button dispatches UiEvent(1). onPageFinishInflate must run before
 * parseRuntimeParam, because refreshViews uses the views bound there.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WeiTuoTransferConfirm extends RelativeLayout implements View.OnClickListener, PageLifecycleListener,
        DataReceiver {

    private int instanceId = -1;

    private View titleView;

    private TextView contentText;

    private Button leftButton;

    private Button rightButton;

    private String contentMessage;

    private int pageId;

    private int frameId;

    private int requestCtrlId;

    private String titleText;

    /**
     * Two sets of record code, frame and page, one per direction. parseRuntimeParam chooses a set
     * by matching the record code.
     */
    public static final int B2Q_CONFIRM_TEXT_ID = 3014;
    public static final int B2Q_CONFIRM_FRAME_ID = 2622;
    public static final int B2Q_CONFIRM__PAGE_ID = 1830;
    public static final int Q2B_CONFIRM_TEXT_ID = 3015;
    public static final int Q2B_CONFIRM_FRAME_ID = 2623;
    public static final int Q2B_CONFIRM_PAGE_ID = 1831;

    public WeiTuoTransferConfirm(Context context) {
        super(context);
    }

    public WeiTuoTransferConfirm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoTransferConfirm(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onPageFinishInflate() {
        contentText = (TextView) findViewById(R.id.content);
        leftButton = (Button) findViewById(R.id.left);
        rightButton = (Button) findViewById(R.id.right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleView = findViewById(R.id.title);
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    public void onRemove() {
        RequestRegistry.unregister(this);
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    /**
     * param is dereferenced without a null check. A code other than 3014 or 3015 keeps the
     * previous frame, page, control and title, but the new content is still shown.
     */
    public void parseRuntimeParam(RuntimeParam param) {
        Object value = param.getValue();
        if (value instanceof DataRecord) {
            DataRecord record = (DataRecord) value;
            contentMessage = record.getContent();
            if (record.getCode() == B2Q_CONFIRM_TEXT_ID) {
                frameId = B2Q_CONFIRM_FRAME_ID;
                pageId = B2Q_CONFIRM__PAGE_ID;
                requestCtrlId = 6013;
                titleText = "银行转证券确认";
            } else if (record.getCode() == Q2B_CONFIRM_TEXT_ID) {
                frameId = Q2B_CONFIRM_FRAME_ID;
                pageId = Q2B_CONFIRM_PAGE_ID;
                requestCtrlId = 6014;
                titleText = "证券转银行确认";
            }
            refreshViews();
        }
    }

    private void refreshViews() {
        View naviView = titleView.findViewById(R.id.navi_title);
        if (naviView instanceof TextView) {
            ((TextView) naviView).setText(titleText);
        }
        contentText.setText(contentMessage);
    }

    public void receive(ResponseBase dataPacket) {
        if (dataPacket instanceof DataRecord) {
            // A B2Q frame forwards to page 1826. Any other frame, including the Q2B one, forwards
            // to 1828, the page that WeiTuoStockToBankLayout requests.
            int pageId = frameId == B2Q_CONFIRM_FRAME_ID ? 1826 : 1828;

            RequestMessage requestPacket =
                    new com.evtanix.optimize.RequestMessage(0, 2621);
            RuntimeParam requestParam =
                    new RuntimeParam(3, dataPacket);
            requestParam.pageId = pageId;
            requestParam.frameId = 2621;
            requestPacket.setParam(requestParam);
            requestPacket.setCacheable(false);

            AppContext.dispatchEvent(requestPacket);
        }
    }

    public void request() {
    }

    public int getInstanceid() {
        try {
            instanceId = RequestRegistry.register(this);
        } catch (RequestException requestException) {
            requestException.printStackTrace();
        }
        return instanceId;
    }

    /**
     * If no recognised record has been parsed yet, frameId, pageId and requestCtrlId are all 0.
     * The request then goes out as "reqctrl=0" to frame 0, page 0.
     */
    public void onClick(View v) {
        if (v == leftButton) {
            String param = "reqctrl=" + requestCtrlId;
            AppContext.sendRequest(frameId, pageId, getInstanceid(), param);

            return;
        }
        if (v == rightButton) {
            AppContext.dispatchEvent(new UiEvent(1));
            return;
        }
    }

}
