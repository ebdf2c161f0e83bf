/*
 * Implemented by page listeners that BasePage asks to request data in state 6.
 */
package com.evtanix.optimize;

public interface DataReceiver {
  
  void request();
  
  void receive(ResponseBase data);
  
}
