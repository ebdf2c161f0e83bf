/*
 * Fetches agreement data for the open-and-stop page. request() schedules an AgreementRequestTask
 * 20 ms later on the shared TaskExecutor, and that task registers this client for an id and sends
 * the query. receive() accepts only a DataRecord with code 3060: it hands the content to the page
 * to parse, then posts UI message 3 to rebuild the notice views. cancelRequest() unregisters the
 * client and cancels the pending task.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OpenAndStopAgreementRequestClient extends BaseRequest {
    private long delayMillis;
    final SxzlXinanOpenAndStop page;
    private ScheduledFuture taskFuture;
    private TimeUnit timeUnit;

    public OpenAndStopAgreementRequestClient(SxzlXinanOpenAndStop page) {
        this.page = page;
        this.taskFuture = null;
        this.delayMillis = 20L;
        this.timeUnit = TimeUnit.MILLISECONDS;
    }

    /**
     * If registration throws, the exception is printed and callers get -1 as the id.
     */
    final int registerAndGetId() {
        int requestId = -1;
        try {
            requestId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    public void request() {
        AgreementRequestTask requestTask = new AgreementRequestTask(this);
        // Cancelling the previous future first means rapid calls collapse into one send.
        TaskExecutor.cancel(this.taskFuture, true);
        this.taskFuture = TaskExecutor.getInstance().schedule(requestTask,
                this.delayMillis, this.timeUnit);
    }

    public void receive(ResponseBase packet) {
        if (packet instanceof DataRecord) {
            String url = ((DataRecord) packet).getContent();
            if (((DataRecord) packet).getCode() == 3060) {
                this.page.parseAgreementUrl(url);
                SxzlXinanOpenAndStop.getUiHandler(this.page).sendEmptyMessage(3);
            }
        }
    }

    public void cancelRequest() {
        RequestRegistry.unregister(this);
        Logger.info("AM_TRADE", "Transaction_PriceChangeRequestClient_onRemove:taskFuture=" + this.taskFuture);
        TaskExecutor.cancel(this.taskFuture, true);
        this.taskFuture = null;
    }
}
