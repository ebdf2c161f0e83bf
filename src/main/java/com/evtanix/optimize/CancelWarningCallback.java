/*
 * Sends a delete request for one alert and applies the reply to a CheckPreWarningListView.
 * sendCancelRequest registers this object, appends the account, user id and alert id to a fixed
 * template, and sends it. receive parses the reply, removes the pending row on success, posts the
 * UI updates to the view, and unregisters.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CheckPreWarningListView;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CancelWarningCallback implements DataReceiver {
    final CheckPreWarningListView listView;
    private String requestTemplate;

    private CancelWarningCallback(CheckPreWarningListView view) {
        this.listView = view;
        this.requestTemplate = "host=alarm\r\nurl=index.php?reqtype=deletealarm&platform=gphone&appver=G037.08.11.1.32";
    }

    public CancelWarningCallback(CheckPreWarningListView view, PreWarningItemClickListener item) {
        this(view);
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(ResponseBase packet) {
        // The stock code is set to null before the packet is inspected, so this happens for every
        // reply, whatever its type.
        CheckPreWarningListView.setStockCode(this.listView, null);
        if (packet instanceof BinaryMessage) {
            BinaryMessage raw = (BinaryMessage) packet;
            Logger.debug("KOP", "CancleItemWarningNetWorkClinet==>" + new String(raw.getData()));
            if (raw.getKind() == 4) {
                ByteArrayInputStream data = new ByteArrayInputStream(raw.getData());
                ParseResult result = StockTemplateParser.getInstance().parseTradeResponse(data);
                if (result != null) {
                    // A success of 1 removes the row and refreshes, 0 posts the failure runnable,
                    // and any other value or a null result posts nothing.
                    if (result.getSuccess() == 1) {
                        this.listView.post(new PriceWarningToast(this));
                        // Both bounds are checked, so a pending index of -1, or of 3 with only
                        // three items, skips the removal instead of throwing.
                        if (CheckPreWarningListView.getPendingIndex(this.listView) >= 0 && this.listView.alarmItems.size() > CheckPreWarningListView.getPendingIndex(this.listView)) {
                            this.listView.alarmItems.remove(CheckPreWarningListView.getPendingIndex(this.listView));
                        }
                        this.listView.post(new UpdateListRunnable(this));
                    } else if (result.getSuccess() == 0) {
                        this.listView.post(new CancelFailedRunnable(this));
                    }
                }
            }
        }
        RequestRegistry.unregister(this);
    }

    public void sendCancelRequest(String id) {
        try {
            UserInfo2 userInfo = AppContext.getLoginInfo();
            if (userInfo != null && userInfo.getAccount() != null) {
                int requestId = RequestRegistry.register(this);
                String request = this.requestTemplate;
                // Only the trimmed account is URL-encoded as UTF-8; the trimmed user id and the id
                // are appended as they are.
                String request2 = request + "&account=" + URLEncoder.encode(userInfo.getAccount().trim(), "UTF-8");
                String request3 = request2 + "&userid=" + userInfo.getUserId().trim();
                AppContext.sendRequest(2105, 1313, requestId, request3 + "&id=" + id);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
