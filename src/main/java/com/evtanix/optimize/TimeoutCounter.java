/*
 * Counts events toward a target from a start time, records when the last event came, and reports
 * that span clamped to 1..60000 ms; the timeout stays at 60 s.
 */
package com.evtanix.optimize;

public class TimeoutCounter {
    private int maxCount;
    private int count;
    private long startTime;
    private long endTime;
    private int type;
    private long timeout;

    public TimeoutCounter(final int type, final int maxCount) {
        this.type = 0;
        this.maxCount = 0;
        this.count = 0;
        this.startTime = -1L;
        this.endTime = -1L;
        this.timeout = 60000L;
        this.reset(type, maxCount);
    }

    public void reset(final int type, final int maxCount) {
        this.maxCount = maxCount;
        this.type = type;
        this.startTime = System.currentTimeMillis();
        this.count = 0;
        this.endTime = -1L;
    }

    public void increment() {
        ++this.count;
        this.endTime = System.currentTimeMillis();
    }

    public boolean isReached() {
        return this.count == this.maxCount;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - this.startTime > this.timeout;
    }

    public void finish() {
        // Marks the counter reached; getElapsed then yields 60000, since timeout 60000 plus count
        // 3 is over 60000 and is clamped.
        this.endTime = this.startTime + this.timeout + this.count;
        this.count = this.maxCount;
    }

    public int getElapsed() {
        int n = (int) (this.endTime - this.startTime);
        // A counter that was never incremented has endTime -1, giving a negative span and so
        // 60000.
        if (n > 60000 || n < 1) {
            n = 60000;
        }
        return n;
    }

    public int getType() {
        return this.type;
    }
}
