/*
 * Shows three status rows (risk level, knowledge test, fund) and, when all three are met, lets the
 * user submit an opening request. request sends the first query. receive wraps each response in an
 * android.os.Message and posts it to the HkStockPermissionHandler created in onPageFinishInflate:
 * AppointDataResult goes with what 0 and DataRecord content with what 1. updateView fills the rows
 * and flag images from numbered result fields, then shows either a notice or the account section
 * with the submit button. Every send registers this page with RequestRegistry to get an instance
 * id.
 */
package com.evtanix.android.component.zheshang;

import com.evtanix.optimize.RequestMessage;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.OkClickListener;
import com.evtanix.optimize.HkStockPermissionHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.TransAutoReloginManager;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HkStockPermissionOpen extends LinearLayout implements View.OnClickListener, DataReceiver, PageLifecycleListener {
    private RelativeLayout abovePart;
    private TextView fund2Text;
    private TextView fund3View;
    private Button permissionOpenBtn;
    private TextView fundAccountContent;
    private TextView shMarketAccountInput;
    private TextView noReachNotice;
    private TextView knowledgeTest2Text;
    private TextView knowledgeTest3View;
    private TextView riskLevel2Text;
    private TextView riskLevel3View;
    private ImageView riskLevelFlag;
    private ImageView knowledgeTestFlag;
    private ImageView fundFlag;
    /**
     * The what code used for AppointDataResult messages; DataRecord text is posted with the
     * literal 1.
     */
    private static final int HANDLER_UPDATE_VIEW = 0;
    private HkStockPermissionHandler handler;

    public HkStockPermissionOpen(Context context) {
        super(context);
    }

    public HkStockPermissionOpen(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onPageFinishInflate() {
        this.riskLevel3View = ((TextView) findViewById(R.id.risk_level_3));
        this.riskLevel3View.setOnClickListener(this);
        this.riskLevel2Text = ((TextView) findViewById(R.id.risk_level_2));
        this.knowledgeTest3View = ((TextView) findViewById(R.id.knowledge_test_3));
        this.knowledgeTest3View.setOnClickListener(this);
        this.knowledgeTest2Text = ((TextView) findViewById(R.id.knowledge_test_2));
        this.fund3View = ((TextView) findViewById(R.id.fund_3));
        this.fund3View.setOnClickListener(this);
        this.fund2Text = ((TextView) findViewById(R.id.fund_2));
        this.permissionOpenBtn = ((Button) findViewById(R.id.permission_open_btn));
        this.permissionOpenBtn.setOnClickListener(this);
        this.noReachNotice = ((TextView) findViewById(R.id.no_reach_notice));
        this.fundAccountContent = ((TextView) findViewById(R.id.fund_account_content));
        this.abovePart = ((RelativeLayout) findViewById(R.id.above_part));
        this.shMarketAccountInput = ((TextView) findViewById(R.id.sh_market_account_et));
        this.riskLevelFlag = ((ImageView) findViewById(R.id.risk_level_flag));
        this.knowledgeTestFlag = ((ImageView) findViewById(R.id.knowledge_test_flag));
        this.fundFlag = ((ImageView) findViewById(R.id.fund_flag));
        // Created last, once every view is bound; receive and handleCtrlData drop incoming data
        // while it is null.
        this.handler = new HkStockPermissionHandler(this);
    }

    @Override
    public void receive(ResponseBase message) {
        if (message instanceof AppointDataResult) {
            handleCtrlData((AppointDataResult) message);
        } else if (message instanceof DataRecord) {
            if ((message == null) || (this.handler == null)) {
                return;
            }
            // Only the record's content string is forwarded, as the message obj under what 1.
            String text = ((DataRecord) message).getContent();
            Message handlerMessage = Message.obtain();
            handlerMessage.what = 1;
            handlerMessage.obj = text;
            this.handler.sendMessage(handlerMessage);
        }
    }

    public void handleCtrlData(AppointDataResult msg) {
        if ((msg == null) || (this.handler == null)) {
            return;
        }
        Message handlerMessage = Message.obtain();
        handlerMessage.what = HANDLER_UPDATE_VIEW;
        handlerMessage.obj = msg;
        this.handler.sendMessage(handlerMessage);
    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Starts with page id 0; each tile case sets its target page, and the event is dispatched
        // after the switch whichever branch ran.
        RequestMessage pageRequest = new RequestMessage(0, 0);
        switch (v.getId()) {
        case R.id.risk_level_3:
            pageRequest.setPageId(2642);
            // Only the risk-level target carries a RuntimeParam, of type 5 with the same page id
            // 2642.
            RuntimeParam riskLevelRequestParam = new RuntimeParam(5, 2642);
            pageRequest.setParam(riskLevelRequestParam);
            break;

        case R.id.knowledge_test_3:
            pageRequest.setPageId(3422);
            break;

        case R.id.fund_3:
            pageRequest.setPageId(1826);
            break;

        case R.id.permission_open_btn:
            handleClick();
            break;

        default:
            break;
        }
        AppContext.dispatchEvent(pageRequest);
    }

    public void handleClick() {
        String fundAccount = this.fundAccountContent.getText().toString();
        String shMarketAccount = this.shMarketAccountInput.getText().toString();
        // Both values come from text views that updateView fills; if either is empty, the user
        // gets a prompt dialog and no request is sent.
        if ((fundAccount == null) || ("".equals(fundAccount)) || (shMarketAccount == null) || ("".equals(shMarketAccount))) {
            showDialog("帐号信息获取有误");
        } else {
            // With account A and market account B, the body is
            // "ctrlcount=2\r\nctrlid_0=36833\r\nctrlvalue_0=A\r\nctrlid_1=36834\r\nctrlvalue_1=B",
            // sent as request 2601/21626.
            AppContext.sendRequest(2601, 21626, getInstanceId(),
                    String.format("ctrlcount=2\r\nctrlid_0=36833\r\nctrlvalue_0=%s\r\nctrlid_1=36834\r\nctrlvalue_1=%s",
                            new Object[] { fundAccount, shMarketAccount }));
        }
    }

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void request() {
        // Sends request 2602/21625 with no body, under a fresh instance id.
        AppContext.sendRequest(2602, 21625, getInstanceId(), null);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // removeCallbacksAndMessages(null) drops every pending message, so none is handled after
        // removal; setting the handler to null makes later receive calls return early.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public void onActivity() {
    }

    public void updateView(AppointDataResult errorMessage) {
        // Fields 36762, 36763 and 36764 fill the three status texts, 36767 holds the flag string,
        // and 36768 holds the market account.
        this.riskLevel2Text.setText(errorMessage.getValue(36762));
        this.knowledgeTest2Text.setText(errorMessage.getValue(36763));

        this.fund2Text.setText(errorMessage.getValue(36764));

        transImageByFlag(errorMessage.getValue(36767));
        // For example, "111" shows the account section, with the fund account taken from the
        // auto-relogin config, while "101" shows the notice.
        if (errorMessage.getValue(36767) == null || !"111".endsWith(errorMessage.getValue(36767))) {
            this.noReachNotice.setVisibility(View.VISIBLE);
        } else {
            this.abovePart.setVisibility(View.VISIBLE);
            this.fundAccountContent.setText(TransAutoReloginManager.getInstance(getContext()).getConfig().account);
            this.shMarketAccountInput.setText(errorMessage.getValue(36768));

            this.permissionOpenBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Character positions 0, 1 and 2 map to the risk, knowledge and fund flags, and only a '1'
     * switches that flag to zs_true; with "101", the risk and fund flags change and the knowledge
     * flag stays as it was. A non-null value needs at least three characters, or charAt throws
     * StringIndexOutOfBoundsException.
     */
    public void transImageByFlag(String mm) {
        if (mm == null) {
            return;
        }
        if (mm.charAt(0) == '1') {
            this.riskLevelFlag.setImageDrawable(this.getResources().getDrawable(R.drawable.zs_true));
        }
        if (mm.charAt(1) == '1') {
            this.knowledgeTestFlag.setImageDrawable(this.getResources().getDrawable(R.drawable.zs_true));
        }
        if (mm.charAt(2) == '1') {
            this.fundFlag.setImageDrawable(this.getResources().getDrawable(R.drawable.zs_true));
        }
    }

    public void showDialog(String strMessage) {
        String title = getContext().getResources().getString(R.string.notice);
        String ok = getContext().getResources().getString(R.string.label_ok_key);
        // The dialog is shown only if the factory returns one, and its OK button gets an
        // OkClickListener bound to this page and the dialog.
        final Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, strMessage, ok);
        if (dialog != null) {
            View okButton = dialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new OkClickListener(this, dialog));
            dialog.show();
        }
    }

    public int getInstanceId() {
        int i = 0;
        try {
            // Registers this page again on every call, so each request gets its own id; if
            // registration throws, the id is 0.
            i = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return i;
    }
}
