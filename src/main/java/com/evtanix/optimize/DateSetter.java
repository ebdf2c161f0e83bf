/*
 * Callback taking two date strings, called by HuaxinSetDateTask.
 */
package com.evtanix.optimize;

public interface DateSetter {
    void setDate(String row1, String row2);
}
