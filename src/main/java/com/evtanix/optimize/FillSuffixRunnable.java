package com.evtanix.optimize;

import com.evtanix.android.component.ForgetPasswordMail;

import java.util.ArrayList;

class FillSuffixRunnable implements Runnable {
    final MailSuffixFilter filter;
    final String keyword;

    FillSuffixRunnable(MailSuffixFilter obj, String k) {
        filter = obj;
        keyword = k;
    }

    @Override
    public void run() {
        // The list is cleared in place, so the filter results that already point at it see the new
        // contents.
        if (null != filter.adapter.allItems) {
            filter.adapter.allItems.clear();
        }
        // index -1 adds the bare keyword before the suffixed entries
        for (int i = -1; i < ForgetPasswordMail.getSuffixList(filter.adapter.mail).length; i++) {
            // A null list is replaced with a new one before the first add.
            if (null == filter.adapter.allItems) {
                filter.adapter.allItems = new ArrayList();
            }
            if (i == -1) {
                filter.adapter.allItems.add(keyword);
            } else {
                filter.adapter.allItems.add(keyword + "@"
                        + ForgetPasswordMail.getSuffixList(filter.adapter.mail)[i]);
            }
        }
    }
}
