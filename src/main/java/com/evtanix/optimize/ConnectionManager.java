/*
 * Sits between a CommunicationManager and the UI: it receives connection and request status
 * callbacks, decodes incoming frames, and tracks whether the current request has been answered.
 * All dialog work is posted as codes to uiHandler, a ConnectionHandler that edits this object's
 * dialog fields. A request starts with onRequestStart or onStatusUpdate, which post 6 to show the
 * waiting dialog and start a timer. An acknowledged reply goes through parseFrame,
 * processMiniHead, handleAck and resetState, which stops the timer and closes the dialogs. For an
 * unanswered request, TimeoutTask2 posts the timeout alert instead.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.util.Timer;

public class ConnectionManager implements ConnectionStatusListener, ConnectionListener, ConnectCallback {

    /**
     * Every dialog change goes through this handler, which also reads and writes the dialog fields
     * below.
     */
    Handler uiHandler = new ConnectionHandler(this);
    CommunicationManager connection;
    /**
     * Last connection status handled; -1 means none, so the first status is never dropped as a
     * repeat.
     */
    int statusCode;
    /**
     * Shared by every timeout task; after destroy it is null, which turns startTimeout and
     * cancelTimeout into no-ops.
     */
    private Timer timer;
    private TimeoutTask2 timeoutTask;
    /**
     * Set when a request starts and read when startTimeout schedules the task: 8000 or 20000 ms.
     */
    private int timeoutMillis;
    protected int state;
    /**
     * parseFrame decodes only mode 1, which the constructor sets.
     */
    protected int protocolMode;
    Activity activity;
    /**
     * 请求等待对话框
     */
    LoadingDialog waitingDialog;
    /**
     * Tip dialog shown by code 4 and closed by cancelWaiting.
     */
    LoadingDialog progressDialog;
    /**
     * 连接超时对话框
     */
    AlertDialog timeoutDialog;
    // 当前请求包ID
    private int requestId;
    /**
     * The most recently constructed manager; destroy resets it to null.
     */
    private static ConnectionManager instance;
    private CustomToast toast;

    public ConnectionManager(Context context,
                             CommunicationManager connection) {
        instance = this;
        this.state = 0;
        statusCode = -1;
        protocolMode = 1;
        this.connection = connection;
        timer = new Timer("timer_AMConnectionManager");
    }

    // 初始化和释放
    public void registerStatusListener() {
        connection.addStatusListener(this);
    }

    public void unregisterListeners() {
        connection.removeStatusListener(this);
        activity = null;
        cancelWaiting();
        // Cleared so that the first status after the listeners are registered again is always
        // handled.
        statusCode = -1;
    }

    public void registerRequestListener() {
        connection.setRequestCallback(this);
    }

    public void resetConnection() {
        connection.clearRequestCallback();
        // -1 never matches an acknowledged id, because processMiniHead does not pass -1 on to
        // handleAck.
        requestId = -1;
        cancelTimeout();
        // Codes 5 and 8 close the waiting and timeout dialogs on the handler's looper.
        uiHandler.obtainMessage(5).sendToTarget();
        uiHandler.obtainMessage(8).sendToTarget();
    }

    /**
     * 返回解析结果
     *
     * @param buf    buffer
     * @param pos    位置
     * @param packId 数据长度
     * @return 返回解析结果
     * @Description:协议帧解析
     */
    public ResponseBase parseFrame(byte[] buf, int pos, int packId, int type, int methodId) {
        ResponseBase packet = null;
        if (buf == null) {
            return packet;
        }
        int _bufLen = buf.length - pos;
        // (pos | packId) is negative when either value is. A frame longer than what is left after
        // pos is refused: 100 bytes, pos 90 and packId 20 leave 10, so null is returned.
        if ((pos | packId) < 0 || packId > _bufLen) {
            // 缓冲区溢出
            return packet;
        }
        if (this.protocolMode == 1) {
            PacketHeader2 miniHead = PacketHeader2.parse(buf, pos, packId);
            if (miniHead != null) {
                if (Logger.isRemoteLogEnabled()) {
                    Logger.sendTrace("info", -1, -1, -1, "准备解析的packageid =" + miniHead.getTotalLength());
                }
                // Type 1 with request id 0x06 is the CBAS status answer. A nonzero frame type
                // reports server status 1 to the connection; zero marks CBAS connected and resets
                // the session manager.
                if ((type == 1) && (miniHead.getRequestId() == 0x06)) {
                    if (miniHead.getFrameType() != 0) {
                        if (this.connection != null) {
                            this.connection.notifyServerStatus(1);
                        }
                    } else {
                        if (this.connection != null) {
                            this.connection.setCbasConnect(true);
                            SessionManager.getInstance().reset();
                        }
                    }
                } else if ((type == 0) && (miniHead.getRequestId() == 0x06) && (miniHead.getSessionId() == 0)) {
                    // The quote server's status answer is a bare 0x06 header (kind 6 binary data
                    // always has a data length): frame type 0 confirms the session and cancels the
                    // reconnect task; any other status leaves that task to try the next server.
                    // On a session already up it answers the heartbeat: only the reconnect task ends.
                    if (miniHead.getFrameType() == 0 && this.connection != null) {
                        if (this.connection.isConnected()) {
                            this.connection.cancelReconnect();
                        } else {
                            this.connection.setServerConnected(true);
                        }
                    }
                } else {
                    // The 0x09000000 header drives the trade request: a non-negative instance id
                    // becomes its interval, and otherwise the request is started.
                    if (miniHead.getRequestId() == 0x09000000) {
                        if (miniHead.getInstanceId() >= 0) {
                            // 小头头包含InstanceId，直接赋值
                            int id = miniHead.getInstanceId();
                            AppContext.getTradeRequest().setInterval(id);
                        } else {
                            // 小头头包不含InstanceId
                            AppContext.getTradeRequest().start();
                        }
                    }
                    //判断是否是重发报文的回包
                    if ((miniHead.getRequestId() & 0xf0) == 0x90) {
                        RequestRecordManager.getInstance().resendPacket(miniHead.getTotalLength());
                        uiHandler.obtainMessage(9).sendToTarget();
                    }
                    Logger.info("headType", String.valueOf(miniHead.getRequestId()));
                    // A frame is skipped, returning null, when its header is under 24 bytes or
                    // when header length plus getPageId plus getSessionId exceeds packId. For
                    // example, 24 + 100 + 0 = 124 against a packId of 120 is dropped.
                    if (miniHead.getHeaderLength() >= 24
                            && (miniHead.getHeaderLength() + miniHead.getPageId() + miniHead.getSessionId()) <= packId) {
                        // 记录包头解析完成日志
                        Logger.logSpeed(PackageIdTracker.getInstance().resolvePackageId(miniHead.getTotalLength()),
                                miniHead.getFrameType(), miniHead.getFrameTypeCode(), 8,
                                "FRAME_MINIHEAD_PARSE_FINISH");
                        // getTotalLength serves as the package id here. It is tracked and its
                        // request record deleted before the acceptance check, so a rejected frame
                        // still clears its record.
                        PackageIdTracker.getInstance().trackPackage(miniHead.getTotalLength());
                        RequestRecordManager.getInstance().deleteRecord(miniHead.getTotalLength());
                        boolean accepted = isPacketAccepted(miniHead.getTotalLength(), miniHead.getInstanceId());
                        // Frame type code 8888 sets the bits 0xa in the request id (0x90 becomes
                        // 0x9A) and is decoded even when not accepted.
                        if (miniHead.getFrameTypeCode() == 8888) {
                            miniHead.setRequestId((miniHead.getRequestId()) | 0xa);
                        }
                        if (accepted || miniHead.getFrameTypeCode() == 8888) {
                            // The body starts after the header, so its length is packId
                            // minus the header length.
                            packet = ResponseDecoder.decode(buf, pos + miniHead.getHeaderLength(),
                                    packId - miniHead.getHeaderLength(), miniHead);
                            // Index and stamp are set only on a decoded packet. processMiniHead
                            // runs even when decoding returned null, so the acknowledgement still
                            // stops the timer.
                            if (packet != null) {
                                packet.setIndex(miniHead.getTotalLength());
                                packet.setStamp(IdMappingRegistry.getInstance().getMappedValue(miniHead.getTotalLength()));
                            }
                            processMiniHead(miniHead);// 处理MiniHead和请求队列
                            handleResponseFrame(packet);// 处理特殊报文
                        }
                    }
                }
            }
        } else if (this.protocolMode == 2) {
        }
        return packet;
    }

    /**
     * 连接建立后询问服务器状态: a bare header of type 0x06 on the session that just connected (0
     * quote, 1 CBAS); parseFrame takes the answer.
     */
    @Override
    public void onServerStatus(int sessionType) {
        PacketHeader2 head = new PacketHeader2();
        head.setRequestId(0x06);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        head.writeHeader(new CountingDataOutput(out));
        connection.sendBufferToSession(out.toByteArray(), false, -1, -1, sessionType);
    }

    /**
     * Only a BinaryMessage of kind 1 with no data has an effect: it releases the connection's
     * encryptor.
     */
    private void handleResponseFrame(ResponseBase packet) {
        if (packet instanceof BinaryMessage) {
            BinaryMessage message = (BinaryMessage) packet;
            int messageType = message.getKind();
            switch (messageType) {
                case 0x01:
                    if (message.getData() == null) {
                        connection.releaseEncryptor();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 允许响应报文标识
    private boolean isPacketAccepted(int packageId, int headId) {
        // A reply is accepted when its id is the connection's current package id, or is -1,
        // Integer.MAX_VALUE or -4, or when the header id is 0x806. Any other id is accepted only
        // while the connection still has it pending.
        boolean accepted = (connection.getPackageId() == packageId) || (packageId == -1)
                || (packageId == Integer.MAX_VALUE) || (packageId == -4);
        accepted = accepted || isSpecialHead(headId);
        if (!accepted) {
            return connection.hasPendingRequest(packageId);
        }
        return accepted;
    }

    private boolean isSpecialHead(int headId) {
        return headId == 0x806;
    }

    /**
     * In communicating type 524288 a reply counts when its id is in the refresh list or equals the
     * current package id; it then stops the timer, closes the dialogs and is removed from the
     * list. Failing that, a reply to the last started request still stops them while it is
     * pending. In any other type only the current package id counts.
     */
    private void handleAck(int pid) {
        boolean isRevcPid = false;
        if (connection.getCommunicatingType() == 524288) {
            for (Object refreshpackageid : connection.getRefreshList()) {
                if ((Integer) refreshpackageid == pid) {
                    isRevcPid = true;
                    break;
                }
            }
            if (!isRevcPid) {
                isRevcPid = (pid == connection.getPackageId());
            }
            if (isRevcPid) {
                resetState();
                // The Integer cast makes List.remove drop the value pid rather than the element at
                // index pid.
                connection.getRefreshList().remove((Integer) pid);
            } else if (pid == requestId) {
                if (connection.hasPendingRequest(pid)) {
                    resetState();
                }
            }
        } else if (connection.getCommunicatingType() != 524288) {
            isRevcPid = (connection.getPackageId() == pid);
            if (isRevcPid) {
                resetState();
            }
        }
    }

    /**
     * 呵呵,释放所有全局变量
     */
    public void destroy() {
        // Once the timer is cancelled and nulled, later timeout calls do nothing, and getInstance
        // returns null.
        connection.destroy();
        instance = null;
        timer.cancel();
        timer = null;
    }

    /**
     * 通信状态监听
     */
    @Override
    public void onStatusUpdate(int requestId, int status) {
        // Only a positive status shows the waiting dialog; the 20-second limit is read when code 6
        // schedules the task.
        this.requestId = requestId;
        if (status > 0) {
            uiHandler.obtainMessage(6).sendToTarget();
            timeoutMillis = 20000;
        }
    }

    @Override
    public void onRequestStart(int packageId, int mode) {
        // A new id empties the refresh list; an id already listed keeps it, so its acknowledgement
        // can still be found there.
        if (!connection.getRefreshList().contains(packageId)) {
            connection.getRefreshList().clear();
        }
        requestId = packageId;
        uiHandler.obtainMessage(6).sendToTarget();
        // Mode 1 waits 8000 ms, and any other mode waits 20000 ms.
        timeoutMillis = mode == 1 ? 8000 : 20000;
    }

    /**
     * 处理mini消息头
     *
     * @param miniHead
     */
    public synchronized void processMiniHead(PacketHeader2 miniHead) {
        // Integer.MAX_VALUE and -1 pass isPacketAccepted but never reach handleAck, so these
        // frames do not stop the timer.
        if (miniHead.getTotalLength() != Integer.MAX_VALUE && miniHead.getTotalLength() != -1) {
            handleAck(miniHead.getTotalLength());
        }
    }

    /**
     * 取消超时并关闭等待和超时对话框
     */
    private void resetState() {
        cancelTimeout();
        uiHandler.obtainMessage(5).sendToTarget();
        uiHandler.obtainMessage(8).sendToTarget();
    }

    // --------------------------------------show/cancel dialog------------------------------------
    /**
     * 设置交互的上下文
     *
     * @param ctx
     */
    public void setActivity(Activity ctx) {
        // Old dialogs are closed only while the old activity is alive. They are dropped either
        // way, so codes 4 and 6 build new ones for ctx.
        if (waitingDialog != null) {
            try {
                if (waitingDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    waitingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            waitingDialog = null;
        }
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                ErrorLog.log("hxProgressDialog," + activity + "->" + ctx + "," + e);
            }
            progressDialog = null;
        }
        activity = ctx;
    }

    // 连接状态监听
    @Override
    public void onStatusEvent(int type, int status) {
        // No error code comes with this event, so -1 is passed on; a quote disconnect then shows
        // errorCode=-1.
        dispatchStatus(type, status, -1);
    }

    /**
     * 通用处理.
     *
     * @param protocol protocol
     * @param channel  channel
     */
    public void dispatchStatus(int protocol, int channel, int status) {
        // For protocol 0 the second argument is the status and the third its error code. Protocol
        // 1 uses only the second, and other protocols are ignored.
        switch (protocol) {
            case 0:
                handleHangqingStatus(channel, status);
                break;
            case 1:
                handleStatusCode(channel);
                break;
            default:
                break;
        }
    }

    public void handleHangqingStatus(int status, int errorCode) {
        // A repeated status is ignored, except 9, 1 and 10, which are handled every time.
        if (status == statusCode && status != 9
                && status != 1 && status != 10) {
            return;
        } else {
            statusCode = status;
        }
        //主动反馈的连接状态，隐藏toast
        if (toast != null) {
            toast.addView();
            toast = null;
        }
        // A pending tip is withdrawn and the tip dialog closed before the new status is shown, so
        // an older tip cannot appear after it.
        uiHandler.removeMessages(4);
        uiHandler.obtainMessage(1).sendToTarget();
        switch (status) {
            case 3:
                if (Logger.isRemoteLogEnabled())
                    Logger.sendTrace("no_answer", -1, -1, -1, "AMConnectionManager_" + "handleHangqingStatusChange:"
                            + "status=" + status + ":" + "info=所有服务器都链接不上");
                AppContext.sendTradeEvent(3, -1);
                uiHandler.obtainMessage(3).sendToTarget();
                break;
            case 1:
                AppContext.sendTradeEvent(2, -1);
                if (Logger.isRemoteLogEnabled())
                    Logger.sendTrace("no_answer", -1, -1, -1, "AMConnectionManager_" + "handleHangqingStatusChange:"
                            + "status=" + status + ":" + "info=" + "手机网络不可用");
                // Toasts are shown only when the push service has an app context and an activity
                // is set.
                if (PushService.getInstance().getAppContext() != null && activity != null) {
                    showToast("连接失败,请检查您的网络", 2000, 3);
                }
                break;
            case 11:
                if (PushService.getInstance().getAppContext() != null && activity != null) {
                    showToast("您已连接到VIP专线服务器!", 2000, 5);
                }
                break;
            case 7:
                showTip("正在连接服务器...");
                break;
            case 6:
                uiHandler.obtainMessage(5).sendToTarget();
                if (PushService.getInstance().getAppContext() != null && activity != null) {
                    showToast("与服务器的连接断开,errorCode=" + errorCode, 2000, 3);
                }
                break;
            case 5:
                uiHandler.obtainMessage(5).sendToTarget();
                break;
            case 9:
                if (Logger.isRemoteLogEnabled())
                    Logger.sendTrace("no_answer", -1, -1, -1, "AMConnectionManager_" + "handleHangqingStatusChange:"
                            + "status=" + status + ":" + "info=连接失败，请检查你的网络！");
                if (PushService.getInstance().getAppContext() != null && activity != null) {
                    showToast("连接失败,请检查您的网络", 2000, 3);
                }
                break;
            case 10:
                if (Logger.isRemoteLogEnabled())
                    Logger.sendTrace("no_answer", -1, -1, -1, "AMConnectionManager_" + "handleHangqingStatusChange:"
                            + "status=" + status + ":" + "info=正在切换服务器！");
                if (PushService.getInstance().getAppContext() != null && activity != null) {
                    showTip("正在切换服务器...");
                }
                break;
            case 4:
                if (PushService.getInstance().getAppContext() != null && activity != null) {
                    showToast("连接成功", 2000, 2);
                }
            default:
                break;
        }
    }

    // ----------------------------handle for trade connection---------------------------//
    public void handleStatusCode(int status) {
        // Trade connection status: repeats are ignored except 9 and 1, and statuses 5 and 6 become
        // trade events 4 and 5.
        if (status == statusCode && status != 9 && status != 1) {
            return;
        } else {
            statusCode = status;
        }
        switch (status) {
            case 5:
                AppContext.sendTradeEvent(4, -1);
                break;
            case 6:
                AppContext.sendTradeEvent(5, -1);
                break;
            default:
                break;
        }
    }

    // 显示消息提示
    private void showTip(String msg) {
        // The text travels as msg.obj to code 4, which shows it in the tip dialog.
        uiHandler.obtainMessage(4, msg).sendToTarget();
    }

    private void showToast(String msg, int showTime, int type) {
        // Kept so the next quote status can remove it.
        toast = CustomToast.makeText(activity, msg, showTime, type);
        toast.show();
    }

    // 等待dialog
    final void cancelWaiting() {
        // Only the tip dialog is cancelled here; the waiting dialog is closed by code 5.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    // 超时timer
    final void startTimeout() {
        // A TimerTask cannot be scheduled twice, so each call makes a new one; its only caller,
        // code 6, cancels the previous task first.
        if (timer != null) {
            timeoutTask = new TimeoutTask2(this);
            timer.schedule(timeoutTask, timeoutMillis);
        }
    }

    final void cancelTimeout() {
        if (timer != null && timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Returns the most recently constructed manager, or null after destroy.
     */
    public static ConnectionManager getInstance() {
        return instance;
    }


}
