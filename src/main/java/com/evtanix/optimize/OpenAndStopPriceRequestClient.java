/*
 * Sends the settings query for the open-and-stop page. request() schedules a PriceRequestTask 20
 * ms later on the shared TaskExecutor, cancelling any task still pending; the task registers this
 * client and sends the query under the new id. receive() routes a DataRecord with code 3060 to
 * agreement-URL parsing followed by UI message 3. A QueryResponse goes to the page's
 * dispatchSettings. cancelRequest() unregisters the client and drops the pending task.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OpenAndStopPriceRequestClient extends BaseRequest {
    private long delayMillis;
    final SxzlXinanOpenAndStop page;
    private ScheduledFuture taskFuture;
    private TimeUnit timeUnit;

    public OpenAndStopPriceRequestClient(SxzlXinanOpenAndStop page) {
        this.page = page;
        this.taskFuture = null;
        this.delayMillis = 20L;
        this.timeUnit = TimeUnit.MILLISECONDS;
    }

    /**
     * A registration failure is printed and yields -1 as the id.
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
        PriceRequestTask requestTask = new PriceRequestTask(this);
        TaskExecutor.cancel(this.taskFuture, true);
        this.taskFuture = TaskExecutor.getInstance().schedule(requestTask,
                this.delayMillis, this.timeUnit);
    }

    public void receive(ResponseBase packet) {
        // DataRecords with any code other than 3060 are dropped.
        if (packet instanceof DataRecord) {
            String url = ((DataRecord) packet).getContent();
            if (((DataRecord) packet).getCode() == 3060) {
                this.page.parseAgreementUrl(url);
                SxzlXinanOpenAndStop.getUiHandler(this.page).sendEmptyMessage(3);
            }
        } else if (packet instanceof QueryResponse) {
            SxzlXinanOpenAndStop.dispatchSettings(this.page, (QueryResponse) packet);
        }
    }

    public void cancelRequest() {
        RequestRegistry.unregister(this);
        Logger.info("AM_TRADE", "Transaction_PriceChangeRequestClient_onRemove:taskFuture=" + this.taskFuture);
        TaskExecutor.cancel(this.taskFuture, true);
        this.taskFuture = null;
    }
}
