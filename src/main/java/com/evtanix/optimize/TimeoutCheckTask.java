/*
 * Timer task that walks the tracker's counters map and closes each counter that ran past its
 * timeout without reaching its count.
 */
package com.evtanix.optimize;

import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

public class TimeoutCheckTask extends TimerTask {
    final PackageIdTracker tracker;

    public TimeoutCheckTask(final PackageIdTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (this.tracker.counters.size() > 0) {
            for (final Map.Entry entry : (Set<Map.Entry>) this.tracker.counters.entrySet()) {
                final TimeoutCounter timeoutCounter = (TimeoutCounter) entry.getValue();
                // finish makes isReached true, so a closed counter is skipped on later runs.
                if (!timeoutCounter.isReached() && timeoutCounter.isExpired()) {
                    timeoutCounter.finish();
                }
            }
        }
    }
}
