/*
 * Confirms binding a mobile number: the OK button sends a verify request string through the app's
 * request channel, and the reply is parsed into a table whose first row gives a result code and
 * message, passed to a handler for display. setDialog must run first to supply the dialog and
 * number. initViews, run after inflation, creates the handler and timer and subscribes to
 * login-info changes. On success a session flag is set and a task is scheduled thirty minutes
 * later; a later change of user name cancels it.
 */
package com.evtanix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.BindDialogHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogContent;
import com.evtanix.optimize.DismissTimerTask;
import com.evtanix.optimize.EqListener;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.NewsDataParser;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.SetTextTask;
import com.evtanix.optimize.StuffTable;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

public class BindMobileConfirm extends LinearLayout
        implements View.OnClickListener, DataReceiver, EqListener {
    
    private Dialog dialog;
    
    /**
     * Function and subfunction ids sent with the verify request; requestId is the registry key
     * under which this view waits for the reply in receive.
     */
    private final int functionId = 2016;
    private final int subFunctionId = 1002;
    private int requestId;
    private Button okButton;
    private Button cancelButton;
    private TextView contentView;
    private BindDialogHandler handler;
    private Timer timer;
    private TimerTask timerTask;
    
    private String mobile;

    public static TextView getContentView(BindMobileConfirm confirm) {
        return confirm.contentView;
    }
    
    public BindMobileConfirm(Context context) {
        super(context);
    }
    public BindMobileConfirm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
    private void initViews() {
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.content);
        handler = new BindDialogHandler(this, null);
        // One timer thread per inflated view, used only for the delayed task scheduled after a
        // successful bind.
        timer = new Timer("timer_BindMobileConfirm");
        
        UserInfo2 userInfo = AppContext.getLoginInfo();
        if (userInfo != null) {
            userInfo.addEqListener(this);
        }
    }
    
    @Override
    public void receive(ResponseBase response) {
        if (response instanceof BinaryMessage) {
            // The registration made in onClick is released as soon as a binary reply arrives;
            // other response types are ignored and leave it registered.
            RequestRegistry.unregister(requestId);
            StuffTable table = (StuffTable) NewsDataParser.parseDocument(null,
                    new ByteArrayInputStream(((BinaryMessage) response).getData()));
            String[] codes = table.getColumn("code");
            String[] msgs = table.getColumn("msg");
            // Only the first row is read; a table with no rows would make this index throw.
            String code = codes[0];
            String msg = msgs[0];
            
            Message message = new Message();
            DialogContent content = new DialogContent(this, null);
            content.title = getContext().getResources().getString(R.string.mobile_bind_title);

            // A code of "0" means success: the server message is replaced with the local success
            // text and the session flag is set; any other code shows the server's msg unchanged.
            if (code.equals("0")) {
                msg = getContext().getResources().getString(
                        R.string.mobile_bind_content);
                
                TradeConfig dataManager = AppContext.getUserSession();
                if (dataManager != null) {
                	dataManager.setFlagE(true);
                }
                
                // 30分钟后执行
                timerTask = new DismissTimerTask(this, dataManager);
                // The delay is in milliseconds: 1000 * 60 * 30 = 1,800,000, thirty minutes.
                timer.schedule(timerTask, 1000 * 60 * 30);
            }
            content.message = msg;
            message.what = 0;
            message.obj = content;
            // No view is touched here; the content goes to the handler as message 0 for it to
            // display.
            handler.sendMessage(message);
        }
    }

    @Override
    public void request() {
        
    }
    
    @Override
    public void onClick(View v) {
        if (v == okButton) {
            UserInfo2 userInfo = AppContext.getLoginInfo();
            String userName = userInfo.getUserName();
            String password = userInfo.getPassword();
            String verifyRequest = null;
            // The type field is 2 when the logged-in account already has a mobile number and 1
            // when it has none; mode and source are fixed.
            if (userInfo.getMobile() != null && userInfo.getMobile().length() != 0) {
                verifyRequest = buildVerifyRequest(userName, password,
                        2, mobile, "001007", 2);
            } else {
                verifyRequest = buildVerifyRequest(userName, password,
                        2, mobile, "001007", 1);
            }
            try {
                // If registration fails the id becomes -1, yet the request is still sent below.
                requestId = RequestRegistry.register(this);
            } catch (RequestException e) {
                requestId = -1;
                e.printStackTrace();
            }
            AppContext.sendRequest(functionId, subFunctionId, requestId,
                    verifyRequest);
        }
        dialog.dismiss();
    }
    
    protected String buildVerifyRequest(String userName, String password,
            int mode, String mobile, String source, int type) {
        StringBuilder build = new StringBuilder();
        // Produces two CRLF-separated lines, a host line and a url line whose query string carries
        // the given values in fixed order, ending with fixed ismobile and secflag fields.
        build.append("host=auth\r\nurl=verify?reqtype=pa_modify_active_info&account=");
        build.append(userName);
        build.append("&passwd=");
        build.append(password);
        build.append("&mode=");
        build.append(mode);
        build.append("&mobile=");
        build.append(mobile);
        build.append("&source=");
        build.append(source);
        build.append("&ismobile=1&type=");
        build.append(type);
        build.append("&secflag=1");
        return build.toString();
    }

    @Override
    public String getUserLicense() {
        return "BindMobileConfirm";
    }
    
    public void setDialog(Dialog dialog, String mobile, String content) {
        this.dialog = dialog;
        this.mobile = mobile;
        post(new SetTextTask(this, content));
    }

    @Override
    public boolean isMultiable() {
        return false;
    }

    @Override
    public void onSidChanged(String finalSid, String changedSid) {
        
    }

    @Override
    public void onNameChanged(String finalName, String changedName) {
        // The pending task is cancelled only when the new name is non-null and differs from the
        // old one.
        if (timerTask != null && finalName != null
                && !finalName.equals(changedName)) {
            timerTask.cancel();
        }
    }

}
