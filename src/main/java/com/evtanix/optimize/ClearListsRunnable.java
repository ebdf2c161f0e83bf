/*
 * Empties the adapter's full candidate list and its shown suggestions; MailSuffixFilter posts it
 * when the typed text is empty, and each list is skipped if null.
 */
package com.evtanix.optimize;

class ClearListsRunnable implements Runnable {
    final MailSuffixFilter filter;

    ClearListsRunnable(MailSuffixFilter obj) {
        filter = obj;
    }

    @Override
    public void run() {
        if (null != filter.adapter.allItems) {
            filter.adapter.allItems.clear();
        }
        if (null != filter.adapter.suggestions) {
            filter.adapter.suggestions.clear();
        }
    }
}
