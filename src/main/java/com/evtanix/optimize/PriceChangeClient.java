/*
 * Client that fetches the available amount for the price typed on the page and sends the answers
 * back to it. request builds a text request from the price field and schedules it to be sent 20 ms
 * later on a single-thread executor. receive parses an AppointDataResult into the page's available
 * amount and posts a label update; a DataRecord goes to the page's handler as message 2.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqXgsg;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PriceChangeClient implements DataReceiver {
    final RzrqXgsg page;
    private ScheduledExecutorService executor;
    private long delayMs;
    private TimeUnit timeUnit;
    /**
     * Stays -1 if registration fails, and that value is still sent with each request.
     */
    int requestId;

    public PriceChangeClient(RzrqXgsg page) {
        this.page = page;
        this.executor = null;
        this.delayMs = 20L;
        this.timeUnit = TimeUnit.MILLISECONDS;
        this.requestId = -1;
        try {
            // Registering here gives this client the id that both send tasks pass with each
            // request.
            this.requestId = com.evtanix.optimize.RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(ResponseBase result) {
        Logger.debug("KOP", "PriceChangeRequestClient receive()");
        if (result instanceof AppointDataResult) {
            AppointDataResult res = (AppointDataResult) result;
            // Field 3016 is read as newline-separated text, and only its second line is kept.
            RzrqXgsg.setAvailableAmount(this.page, res.getValue(3016));
            if (RzrqXgsg.getAvailableAmount(this.page) != null) {
                String[] p = RzrqXgsg.getAvailableAmount(this.page).split("\n");
                // E.g. a first line, a line break, then 1200 gives "1200"; a blank second line or
                // a single line gives "0".
                if (p.length > 1) {
                    RzrqXgsg.setAvailableAmount(this.page, (p[1] != null && !"".equals(p[1])) ? p[1] : "0");
                } else {
                    RzrqXgsg.setAvailableAmount(this.page, "0");
                }
                // The label is only updated when its view exists, and the update goes through the
                // page's post.
                if (RzrqXgsg.getAvailableAmountView(this.page) != null) {
                    this.page.post(new PriceChangeTextUpdater2(this));
                }
            }
        } else if (result instanceof DataRecord) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = result;
            RzrqXgsg.getMessageHandler(this.page).sendMessage(msg);
        }
    }

    @Override
    public void request() {
        String request = buildRequest("4492");
        if (request != null) {
            // First call: create an executor, schedule the send, then shut down; a plain shutdown
            // still lets an already scheduled delayed task run by default.
            if (this.executor == null) {
                this.executor = Executors.newSingleThreadScheduledExecutor();
                this.executor.schedule(new PriceQueryTask(this, request), this.delayMs, this.timeUnit);
                this.executor.shutdown();
                return;
            }
            // Later calls stop the previous executor with shutdownNow, which drops a send still
            // waiting out its 20 ms delay, so quick price edits leave only the latest request.
            try {
                this.executor.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.executor = Executors.newSingleThreadScheduledExecutor();
            this.executor.schedule(new PriceRetryTask(this, request), this.delayMs, this.timeUnit);
            this.executor.shutdown();
        }
    }

    private String buildRequest(String code) {
        String price = RzrqXgsg.getPriceInput(this.page).getText().toString();
        StringBuilder builder = new StringBuilder();
        // The request is newline-separated key=value lines: one control whose value is the raw
        // price text, and the given code as reqctrl.
        builder.append("reqtype=").append("262144").append("\n").append("ctrlcount=").append("1").append("\n").append("ctrlid_0=").append("2127").append("\n").append("ctrlvalue_0=").append(price).append(
                "\n").append("reqctrl=").append(code);
        return builder.toString();
    }
}
