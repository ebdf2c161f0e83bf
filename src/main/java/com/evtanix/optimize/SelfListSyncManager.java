/*
 * Sends self-list queries and hands each QueryResponse to a new SelfListSyncThread. That thread
 * saves the rows and unregisters this receiver off the calling thread. request() asks with
 * onlycode=1, while requestByCtrlValue sends one control value; both register this object to
 * obtain a request id.
 */
package com.evtanix.optimize;

/**
 * 该类维护在自定义中显示的和拉去列表的请求
 */
public class SelfListSyncManager implements DataReceiver, Releasable {

    /**
     * SelfListSyncThread unregisters through this reference.
     */
    SelfListSyncManager self = this;

    @Override
    public void receive(ResponseBase dp) {
        if (dp instanceof QueryResponse) {
            new SelfListSyncThread(this, "selfListSynvManager", dp).start();
        }

    }

    @Override
    public void request() {
        requestOnlyCode();
    }

    private void requestOnlyCode() {
        AppContext.sendRequestWithFlags(2228, 1254,
                register(), "onlycode=1", true, true);
    }

    public void requestByCtrlValue(String ctrlValue) {
        StringBuilder content = new StringBuilder();
        // A null control value is sent as an empty one. The body is CRLF-separated key=value lines
        // and starts with a CRLF.
        String value = ctrlValue == null ? "" : ctrlValue;
        content.append("\r\npageList=")
                .append(1254)
                .append("\r\nreqPage=")
                .append(1254)
                .append("\r\nreqPageCount=")
                .append(1)
                .append("\r\nctrlcount=")
                .append(1)
                .append("\r\nctrlvalue_0=")
                .append(value)
                .append("\r\nreqctrl=")
                .append(4555);

        AppContext.sendRequest(2228, 1254, register(), content.toString());
    }

    public int register() {
        int requestId = -1;
        // Stays -1 when registration throws; the request is still sent with that id.
        try {
            requestId = RequestRegistry.register(self);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    @Override
    public void onCleanup() {
        RequestRegistry.unregister(self);
    }

}
