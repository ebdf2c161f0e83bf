/*
 * Sends one user-info request and turns the reply into a message for the component's result
 * handler. The constructor registers this receiver to get a request id, which sendRequest sends
 * with 2016 and 1002. receive parses a binary reply as a table and packs its first code and msg
 * into a ResultMessage. It posts that as what 0, logs timing, then unregisters the id whatever
 * type of packet arrived.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.UserInfoComplete;

import java.io.ByteArrayInputStream;

public class UserInfoCompleteReceiver implements DataReceiver {
    final UserInfoComplete owner;
    private int requestId;

    public UserInfoCompleteReceiver(UserInfoComplete complete) {
        this.owner = complete;

        // Stays -1 if registration throws, and that id is then used by sendRequest.
        int id = -1;
        try {
            id = RequestRegistry.register(this);
        }catch (RequestException e) {
            e.printStackTrace();
        }
        requestId = id;
    }

    public void receive(ResponseBase packet) {
        if (packet instanceof BinaryMessage) {
            // Only the first row of the code and msg columns is read, so a reply with empty
            // columns would throw here.
            StuffTable table = (StuffTable) NewsDataParser.parseDocument(null, new ByteArrayInputStream(((BinaryMessage) packet).getData()));
            String code = table.getColumn("code")[0];
            String msg = table.getColumn("msg")[0];
            Message message = new Message();
            ResultMessage resultMessage = new ResultMessage(this.owner);
            resultMessage.title = UserInfoComplete.getDialogTitle(this.owner);
            String text;
            // Code "0" shows the component's success text, code "3" is routed by the handler to
            // showResult, and any other code shows the server's msg.
            if (code.equals("0")) {
                text = UserInfoComplete.getSuccessMessage(this.owner);
            } else {
                text = msg;
            }

            resultMessage.message = text;
            resultMessage.code = code;
            // Set for every parsed reply, including error codes.
            resultMessage.success = true;
            message.what = 0;
            message.obj = resultMessage;
            // Sending through the handler moves the display work onto the handler's looper thread.
            UserInfoComplete.getResultHandler(this.owner).sendMessage(message);
            Logger.logSpeed(2016, 1002, packet.getTotal(), 10, "COMPONENT_SHOW_ENTILY");
        }

        // Unregistering after every packet means one registration serves a single reply.
        RequestRegistry.unregister(requestId);
    }

    public void request() {
    }

    public void sendRequest(String request) {
        AppContext.sendRequest(2016, 1002, this.requestId, request);
    }
}
