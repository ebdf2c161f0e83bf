/*
 * Wraps HangQingBanKuaiGGTableHeader.refreshHeader for one header in a Runnable, so the refresh
 * can be queued and run later.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.HangQingBanKuaiGGTableHeader;

/**
 * Header refresh runnable for HangQingBanKuaiGGTableHeader.
 */
public class HeaderRefreshTask implements Runnable {
    final HangQingBanKuaiGGTableHeader header;

    public HeaderRefreshTask(HangQingBanKuaiGGTableHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        HangQingBanKuaiGGTableHeader.refreshHeader(this.header);
    }
}
