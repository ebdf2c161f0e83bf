/*
 * Callback that receives a TableDataModel result through its single method, onResult.
 */
package com.evtanix.optimize;

public interface ResultCallback {
  
public void onResult(TableDataModel result);

}
