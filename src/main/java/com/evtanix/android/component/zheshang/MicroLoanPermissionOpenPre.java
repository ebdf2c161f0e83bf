/*
 * Runs the step before permission opening. receive() decodes a BinaryMessage as GBK text,
 * parseRiskLevel reads a level from its JSON, and handleFxpcLevel turns that level into a message
 * for uiHandler. A DataRecord's content goes to uiHandler as message 1. uiHandler and the
 * next-step listener are set up only in onPageFinishInflate, so that method must run before any
 * reply is handled.
 */
package com.evtanix.android.component.zheshang;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.optimize.PermissionPreNextListener;
import com.evtanix.optimize.PermissionPreOkListener;
import com.evtanix.optimize.PermissionPreCancelListener;
import com.evtanix.optimize.PermissionPreHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.DataRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class description：权限申请页面的预页面
 * 
 * 
 */
public class MicroLoanPermissionOpenPre extends RelativeLayout implements
        DataReceiver, PageLifecycleListener {

    /**
     * 下一步按钮
     */
    private Button nextStepButton;

    private PermissionPreHandler uiHandler;

    public MicroLoanPermissionOpenPre(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MicroLoanPermissionOpenPre(Context context) {
        super(context);
    }

    /**
     * 根据返回的风险评测信息，判断下一步
     * 
     * @param result
     */
    public void handleFxpcLevel(int result) {
        // Level 0 sends message 2 with 2642, and level 1 sends message 1 with the notice text.
        // Every other level keeps message 2 with 3419.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = 3419;
        if (result == 0) {
            msg.obj = 2642;
        } else if (result == 1) {
            msg.what = 1;
            msg.obj = getResources().getString(R.string.micro_loan_permission_notice);
        }
        uiHandler.sendMessage(msg);
    }

    /**
     * 解析接电子合同风险测评等级
     * 
     * @param str
     */
    private int parseRiskLevel(String str) {
        // Null or empty text, a JSON error, and a missing or non-numeric jj_fxjb all give 0; an
        // absent jj_fxjb yields an empty string that fails to parse. For
        // {"extend_return":{"jj_fxjb":"1"}} the result is 1.
        int result = 0;
        try {
            if (str == null || "".equals(str)) {
                return 0;
            }
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject != null) {
                // If extend_return is missing, object is null and the result
                // stays at 0.
                JSONObject object = jsonObject.optJSONObject("extend_return");
                if (object != null) {
                    result = Integer.parseInt(object.optString("jj_fxjb")
                            .toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void request() {
    }

    /**
     * Static bridge to the private getInstanceId, which registers this page with RequestRegistry
     * and returns -1 on failure.
     */
    public static int getInstanceIdOf(MicroLoanPermissionOpenPre microLoanPermissionOpenPre) {

        return microLoanPermissionOpenPre.getInstanceId();
    }

    public int OnNotifyProcess(String procedureStr) {
        return 0;
    }

    @Override
    public void lock() {
    }

    public void showDialog(String msg) {
        // 自定义显示效果
        final Dialog dialog = DialogFactory.createConfirmDialog(getContext(),
                "提示", msg, "取消", "继续开通");
        // Both buttons are looked up by id inside the dialog's own layout, and each listener
        // receives this page and the dialog.
        Button ok = (Button) dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new PermissionPreOkListener(this, dialog));
        Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new PermissionPreCancelListener(this, dialog));
        dialog.show();
    }

    @Override
    public void unlock() {
    }

    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void onPageFinishInflate() {
        // This is the only place uiHandler is created; handleFxpcLevel and receive both
        // dereference it.
        uiHandler = new PermissionPreHandler(this);
        nextStepButton = (Button) findViewById(R.id.next_step);
        nextStepButton
                .setOnClickListener(new PermissionPreNextListener(this));
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void receive(ResponseBase message) {
        if (message instanceof BinaryMessage) {
            // 获取接电子合同风险测评接口返回
            byte[] stuff = ((BinaryMessage) message).getData();
            try {
                // The bytes are decoded as GBK. If that encoding is unsupported, the stack trace
                // is printed and handleFxpcLevel is skipped.
                String data = new String(stuff, "GBK");
                int result = parseRiskLevel(data);
                handleFxpcLevel(result);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (message instanceof DataRecord) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = ((DataRecord) message).getContent();
            uiHandler.sendMessage(msg);
        }
    }
}
