/*
 * Builds a text query for an account from a registration code and handles the reply. When a binary
 * reply of kind 4 parses as a table whose code is "0", its passwd value becomes the login password
 * and the callback's onSuccess runs. registerReceiver has to run before the reply arrives so that
 * receive unregisters the right id; any other code only logs msg.
 */
package com.evtanix.optimize;

import java.io.ByteArrayInputStream;

public class ThsMd5QueryHandler implements DataReceiver {
    private int requestId;
    private ResultCallback2 callback;

    @Override
    public void receive(ResponseBase response) {
        // Unregisters before any check, so a single reply ends the registration, whatever it
        // holds.
        RequestRegistry.unregister(this.requestId);
        if (response instanceof BinaryMessage) {
            BinaryMessage binaryMessage = (BinaryMessage) response;
            if (binaryMessage.getKind() == 4) {
                byte[] data = binaryMessage.getData();
                ParseResult2 result = NewsDataParser.parseDocument(null, new ByteArrayInputStream(data));
                if (result instanceof StuffTable) {
                    StuffTable table = (StuffTable) result;
                    String code = table.getColumn("code")[0];
                    String msg = table.getColumn("msg")[0];
                    if (code.equals("0")) {
                        String passwd = table.getColumn("passwd")[0];
                        AppContext.getLoginInfo().setPassword(passwd);
                        if (this.callback != null) {
                            this.callback.onSuccess();
                            return;
                        }
                        return;
                    }
                    Logger.error("ThsMD5Query", "msg=" + msg);
                }
            }
        }
    }

    @Override
    public void request() {
    }

    public int registerReceiver() {
        // Falls back to -1 when registration throws; the id is both stored and returned.
        int requestId = -1;
        try {
            requestId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        this.requestId = requestId;
        return requestId;
    }

    public String buildQuery(String regCode) {
        StringBuilder query = new StringBuilder();
        StringBuilder queryUrl = query;
        // Example: regCode "abc" gives host=thsauth, then CR LF, then
        // url=verify?reqtype=query_account&account=abc&notcheck=1&fieldid=2; the code is inserted
        // exactly as given.
        queryUrl.append("host=thsauth\r\nurl=verify?reqtype=query_account&account=").append(regCode).append("&notcheck=1&fieldid=2");
        return queryUrl.toString();
    }

    public void setCallback(ResultCallback2 callback) {
        this.callback = callback;
    }
}
