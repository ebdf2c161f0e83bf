/*
 * Handles a click on the login row of the question tab by building a RequestMessage from 1 and
 * 2631 and dispatching it through AppContext.
 */
package com.evtanix.optimize;

import android.view.View;

class FeedbackWtLoginClickListener implements View.OnClickListener {
    final FeedbackTabContentFactory tabFactory;

    FeedbackWtLoginClickListener(FeedbackTabContentFactory tabContentFactory) {
        tabFactory = tabContentFactory;
    }

    @Override
    public void onClick(View view) {
        RequestMessage requestMessage = new RequestMessage(1, 2631);
        AppContext.dispatchEvent(requestMessage);
    }
}
