/*
 * Handles a click on the open-account row of the feedback question tab by starting
 * OpenAccountHelpActivity from the context of the factory's page.
 */
package com.evtanix.optimize;

import android.content.Intent;
import android.view.View;

import com.evtanix.plat.android.OpenAccountHelpActivity;

class OpenAccountClickListener implements View.OnClickListener {
    final FeedbackTabContentFactory tabFactory;

    OpenAccountClickListener(FeedbackTabContentFactory tabContentFactory) {
        tabFactory = tabContentFactory;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(tabFactory.page.getContext(), OpenAccountHelpActivity.class);
        tabFactory.page.getContext().startActivity(intent);
    }
}
