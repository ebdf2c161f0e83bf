/*
 * Builds the content of the two feedback tabs of a FeedbackPage from views that the page already
 * holds. Tag "0" returns the question layout with click handlers wired to its login and
 * open-account rows. Tag "1" returns the page's Browser, which is looked up once and then cached
 * on the page, and loads the feedback address into it.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.FeedbackPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FeedbackTabContentFactory implements TabHost.TabContentFactory {

    final FeedbackPage page;

    public FeedbackTabContentFactory(FeedbackPage feedbackPage) {
        page = feedbackPage;

    }

    @Override
    public View createTabContent(String tag) {
        View view = null;

        // The question layout comes from the page's own hierarchy and is not inflated; its two
        // rows get their listeners each time this tag is created.
        if ("0".equals(tag)) {
            LinearLayout llItem = (LinearLayout)page.findViewById(R.id.question_layout);
            view = llItem;
            RelativeLayout wtLoginLayout = (RelativeLayout)llItem.findViewById(
                    R.id.wtlogin_layout);
            RelativeLayout openAccountLayout = (RelativeLayout)llItem.findViewById(
                    R.id.openaccount_layout);
            wtLoginLayout.setOnClickListener(new FeedbackWtLoginClickListener(this));
            openAccountLayout.setOnClickListener(new OpenAccountClickListener(this));
        } else if ("1".equals(tag)) {
            // The browser is found by id only the first time and is stored on the page, so later
            // calls reuse the same instance.
            if (FeedbackPage.getBrowser(page) == null) {
                FeedbackPage.setBrowser(page, (Browser)page.findViewById(R.id.browser));
            }
            // Back navigation inside the browser is turned off before the feedback address from
            // resources is loaded.
            FeedbackPage.getBrowser(page).setGoBackEnable(false);
            String feedbackUrl = page.getContext().getResources().getString(R.string.feedback_url);
            FeedbackPage.getBrowser(page).loadCustomerUrl(feedbackUrl);
            view = FeedbackPage.getBrowser(page);
        }
        // Any tag other than "0" or "1" yields null.
        return view;
    }
}
