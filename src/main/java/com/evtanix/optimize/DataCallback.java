/*
 * Callback that receives a map of data when it arrives.
 */
package com.evtanix.optimize;

import java.util.HashMap;

public interface DataCallback {
    public void onDataReceived(HashMap data);
}
