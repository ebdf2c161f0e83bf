/*
 * Reads the stock code typed into a XinguShengou, requests a value for it, and writes the result
 * into the component's buy label. request builds the request text and sends it from a
 * single-thread scheduler after 20 ms. receive stores the response text as the component's price
 * and posts PriceChangeTextUpdater to update the label.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.XinguShengou;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PriceChangeRequestClient2
        implements DataReceiver {
    int subscriptionId;
    final XinguShengou shengou;
    private ScheduledExecutorService scheduler;
    private long delayMillis;
    private TimeUnit delayUnit;

    /**
     * The object registers itself here. If a RequestException occurs, it is only printed and
     * subscriptionId stays -1; the send tasks pass that value.
     */
    public PriceChangeRequestClient2(XinguShengou shengou) {
        this.scheduler = null;
        this.delayMillis = 20L;
        this.delayUnit = TimeUnit.MILLISECONDS;
        this.subscriptionId = -1;
        this.shengou = shengou;
        try {
            this.subscriptionId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(ResponseBase data) {
        Logger.debug("KOP", "PriceChangeRequestClient receive()");
        if (data instanceof AppointDataResult) {
            AppointDataResult appDataResult = (AppointDataResult) data;
            XinguShengou.setPrice(this.shengou, appDataResult.getValue(3016));
            // If field 3016 is missing, the price becomes null and the label update is skipped.
            if (XinguShengou.getPrice(this.shengou) != null) {
                String[] tempPrice = XinguShengou.getPrice(this.shengou).split("\n");
                // split drops trailing empty strings. So "a\n1200" gives 1200, while "1200" and
                // "a\n" give 0. "a\n\nb" has an empty second part and also gives 0.
                if (tempPrice.length > 1) {
                    XinguShengou.setPrice(this.shengou, tempPrice[1] != null && !"".equals(tempPrice[1]) ? tempPrice[1] : "0");
                } else
                    XinguShengou.setPrice(this.shengou, "0");
                if (XinguShengou.getBuyLabel(this.shengou) != null) {
                    this.shengou.post(new PriceChangeTextUpdater(this));
                }
            }
        }
    }

    @Override
    public void request() {
        String requestStr = buildRequest("4492");

        if (requestStr != null) {
            // shutdown blocks new submissions but still lets the already scheduled delayed task
            // run, because that is the executor's default policy.
            if (this.scheduler == null) {
                this.scheduler = Executors.newSingleThreadScheduledExecutor();
                this.scheduler.schedule(new PriceRequestTaskFirst(this, requestStr),
                        this.delayMillis, this.delayUnit);
                this.scheduler.shutdown();
            } else {
                try {
                    // shutdownNow cancels a previous task that has not fired yet. Calls less than
                    // 20 ms apart therefore send only the latest request.
                    this.scheduler.shutdownNow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.scheduler = Executors.newSingleThreadScheduledExecutor();
                this.scheduler.schedule(new PriceRequestTaskRetry(this, requestStr),
                        this.delayMillis, this.delayUnit);
                this.scheduler.shutdown();
            }
        }
    }

    private String buildRequest(String reqCtrl) {
        // The code is read at request time. For example, code 123456 gives five lines:
        // reqtype=262144, ctrlcount=1, ctrlid_0=2127, ctrlvalue_0=123456, reqctrl=4492.
        String code = XinguShengou.getCodeEdit(this.shengou).getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append("reqtype=262144").append("\n");
        sb.append("ctrlcount=1").append("\n");
        sb.append("ctrlid_0=2127").append("\n");
        sb.append("ctrlvalue_0=" + code).append("\n");
        sb.append("reqctrl=" + reqCtrl);
        return sb.toString();
    }
}
