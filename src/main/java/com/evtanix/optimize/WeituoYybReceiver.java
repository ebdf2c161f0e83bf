/*
 * Sends sync requests for ServerConfigHolder and routes their responses back to it. Each send
 * registers this receiver with RequestRegistry to get a request id. receive decodes a kind-4
 * binary message into a ShareItem and dispatches on its summary string to the query, save or
 * update handler. It then unregisters itself, whatever packet arrived.
 */
package com.evtanix.optimize;

import java.io.ByteArrayInputStream;

class WeituoYybReceiver implements DataReceiver {
    final ServerConfigHolder manager;

    WeituoYybReceiver(ServerConfigHolder manager) {
        this.manager = manager;
    }

    /**
     * Returns -1 when registration fails, and that id is still passed to the send call.
     */
    private int registerReceiver() {
        int requestId = -1;
        try {
            requestId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    @Override
    public void receive(ResponseBase packet) {
        if (packet instanceof BinaryMessage) {
            BinaryMessage raw = (BinaryMessage) packet;

            if (raw.getKind() == 4) {
                ByteArrayInputStream bais = new ByteArrayInputStream(raw.getData());
                ShareItem item = new ShareItem();
                StringUtils.parseShareItem(bais, item);
                if (item != null && item.url != null) {
                    if ("cc_query_zxgth".equals(item.summary)) {
                        manager.handleQueryResponse(item);
                    } else if ("cc_save_zxgth".equals(item.summary)) {
                        manager.handleSaveResponse(item);
                    } else if ("wlh_updateall_thswt".equals(item.summary)) {
                        manager.saveToPrefs(item.url);
                    }
                }
            }
        }
        RequestRegistry.unregister(this);
    }

    @Override
    public void request() {
        // No-op
    }

    /**
     * Returns without sending when there is no login info, the detail is empty, the user id is
     * blank, or the account starts with "mt_". Otherwise it raises retryCount, which
     * handleSaveResponse checks to limit resends. The post body is a Host line, a Url line with
     * the user id, content and current version as query parameters, and a flag line.
     */
    public void sendSaveRequest(String detail) {
        // Post the current selection to the remote store
        if (!(AppContext.getLoginInfo() != null && detail.length() > 0)) {
            return;
        }

        StringBuilder request = new StringBuilder();

        String userId = AppContext.getLoginInfo().getUserId();
        String accId = AppContext.getLoginInfo().getAccount();

        if (userId == null || userId.length() <= 0 || accId == null || accId.startsWith("mt_")) {
            return;
        }

        manager.retryCount++;

        request.append("Host=").append("udata").
                append("\n").
                append("Url=reqtype=cc_save_zxgth&userid=").append(userId.trim()).append("&content=").append(detail).
                append("&ver=").append(manager.version).append("&type=").append("mobile,custom,yyblist").
                append("&encoding=").append("utf-8").append("\n").
                append("flag=post");

        AppContext.sendRequestWithFlags(2102, 1101, registerReceiver(), request.toString(), true, true);
    }

    /**
     * Sends the content unchanged with no login or account checks; the reply arrives as
     * "wlh_updateall_thswt" and goes to saveToPrefs.
     */
    public void sendUpdateRequest(String content) {
        AppContext.sendRequestWithFlags(2017, 2017, registerReceiver(), content, true, true);
    }
}
