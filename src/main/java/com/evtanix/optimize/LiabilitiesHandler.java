/*
 * Receives messages for the liabilities page. Only code 7 acts: it hides the empty view and hands
 * the QueryResponse payload to the page's handleQueryResponse, and every other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqLiabilities;

public class LiabilitiesHandler extends Handler {

  final GuoJinRzrqLiabilities liabilities;

  /**
   * super() binds the handler to the looper of the constructing thread, so messages are handled on
   * that thread.
   */
  public LiabilitiesHandler(GuoJinRzrqLiabilities rzrqflow) {
    super();
    this.liabilities = rzrqflow;
  }
  
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 7:
      // A payload that is not a QueryResponse, including null, leaves the page untouched.
      if (msg.obj instanceof QueryResponse) {
        liabilities.getEmptyView(liabilities).setVisibility(View.GONE);
        liabilities.handleQueryResponse(liabilities, (QueryResponse) msg.obj);
      }
      break;
    default:
      break;
    }
  }

}
