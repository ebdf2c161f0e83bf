/*
 * Callback for back actions; BackClickListener prefers it over dispatching a UI event.
 */
package com.evtanix.optimize;

public interface OnBackListener {
    void onBackAction();
}
