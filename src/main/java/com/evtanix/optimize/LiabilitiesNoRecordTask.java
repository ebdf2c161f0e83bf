/*
 * A Runnable that shows the no-record message on the liabilities page by setting the empty view's
 * text from the string resource and making the view visible.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqLiabilities;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LiabilitiesNoRecordTask implements
    Runnable {

  final GuoJinRzrqLiabilities liabilities;

  public LiabilitiesNoRecordTask(GuoJinRzrqLiabilities rzrqflow) {
    liabilities = rzrqflow;
  }

  /**
   * It changes views, so it has to be run on the UI thread.
   */
  @Override
  public void run() {
    String sb = liabilities.getResources().getString(
        R.string.no_record_return);
    liabilities.getEmptyView(liabilities).setText(sb);
    liabilities.getEmptyView(liabilities).setVisibility(View.VISIBLE);
  }

}
