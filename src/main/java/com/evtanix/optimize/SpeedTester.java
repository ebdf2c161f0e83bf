package com.evtanix.optimize;

/**
 * Measures network performance and UI rendering speeds
 */
public class SpeedTester {
    // Timestamp tracking for performance measurements
    private long mRequestTime = 0;     // Time when request was initiated
    private long mReceiveTime = 0;     // Time when response was received
    private long mDrawEndTime = 0;     // Time when UI rendering was completed
    
    /**
     * Get total elapsed time from request to UI rendering
     * @return Elapsed time in milliseconds
     */
    public long getElapsedTime() {
        // This is meaningful only when isComplete is true; otherwise it can be negative or
        // measured from zero.
        return mDrawEndTime - mRequestTime;
    }
    
    /**
     * Record the time when a network request is initiated
     * (Only records first call)
     */
    public void recordRequest2() {
        // Zero means not recorded, so only the first call sets the start and later calls do
        // nothing until the object is replaced.
        if (mRequestTime == 0) {
            Logger.error("SpeedTester", "recordRequest()");
            mRequestTime = System.currentTimeMillis();
        }
    }
    
    /**
     * Record the time when network response is received
     * (Only records after request and first call)
     */
    public void recordReceive2() {
        // A receive before any request is ignored, which keeps the timestamps in order.
        if (mRequestTime != 0 && mReceiveTime == 0) {
            Logger.error("SpeedTester", "recordReceive()");
            mReceiveTime = System.currentTimeMillis();
        }
    }
    
    /**
     * Record the time when UI rendering is completed
     * (Only records after request and response, and first call)
     */
    public void recordDrawEnd2() {
        if (mRequestTime != 0 && mReceiveTime != 0 && mDrawEndTime == 0) {
            Logger.error("SpeedTester", "recordDrawEnd()");
            mDrawEndTime = System.currentTimeMillis();
        }
    }
    
    /**
     * Check if all timing measurements are complete
     * @return True if request, receive, and draw timestamps have all been recorded
     */
    public boolean isComplete() {
        return (mRequestTime != 0 && mReceiveTime != 0 && mDrawEndTime != 0);
    }
}
