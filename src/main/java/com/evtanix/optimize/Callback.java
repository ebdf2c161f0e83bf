/*
 * Single-method interface used to tell a caller that some work has finished.
 */
package com.evtanix.optimize;

public interface Callback {
  void onComplete();
}
