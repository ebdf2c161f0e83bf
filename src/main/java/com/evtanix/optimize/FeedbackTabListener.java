/*
 * Switches the FeedbackPage between its question tab and its feedback tab when a radio button is
 * checked. It maps each button id to an index, stores the index on the page, and then drives the
 * tab host, the page move and the refresh from that stored value.
 */
package com.evtanix.optimize;

import android.widget.RadioGroup;

import com.evtanix.android.component.FeedbackPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FeedbackTabListener implements RadioGroup.OnCheckedChangeListener {

    final FeedbackPage page;

    public FeedbackTabListener(FeedbackPage feedbackPage) {
        page = feedbackPage;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.question_btn:
                // The index must be stored first, because the next three calls read it back
                // through getCurrentTab.
                FeedbackPage.setCurrentTab(page, 0);
                FeedbackPage.getTabHost(page).setCurrentTab(FeedbackPage.getCurrentTab(page));
                FeedbackPage.moveTo(page, FeedbackPage.getCurrentTab(page));
                FeedbackPage.refreshTab(page);
                break;

            case R.id.feedback_btn:
                FeedbackPage.setCurrentTab(page, 1);
                FeedbackPage.getTabHost(page).setCurrentTab(FeedbackPage.getCurrentTab(page));
                FeedbackPage.moveTo(page, FeedbackPage.getCurrentTab(page));
                FeedbackPage.refreshTab(page);
                break;

            // Checks of any other radio id are ignored.
            default:
                break;
        }
    }
}
