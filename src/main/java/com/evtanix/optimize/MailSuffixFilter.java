/*
 * Filters mail suggestions for MailSuffixAdapter. performFiltering runs on the Filter's worker
 * thread and publishResults on the UI thread, as the Filter class arranges. Text containing "@" is
 * matched against the current candidate list. Text without "@" posts a FillSuffixRunnable to
 * rebuild the candidates on the mail page's handler. Empty text posts a ClearListsRunnable.
 * Changes to the candidate list are posted to the handler and not made on the worker thread.
 */
package com.evtanix.optimize;

import android.widget.Filter;

import com.evtanix.android.component.ForgetPasswordMail;

import java.util.ArrayList;
import java.util.List;

class MailSuffixFilter extends Filter {

    final MailSuffixAdapter adapter;

    MailSuffixFilter(MailSuffixAdapter obj) {
        super();
        adapter = obj;
    }

    @Override
    @SuppressWarnings(value = { "unchecked" })
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults result = new FilterResults();

        // Null and empty input take the same path, which clears the lists.
        if (null != constraint && constraint.length() != 0) {
            // Lower-casing makes matching case-insensitive; the stored items keep their own case.
            String keyword = constraint.toString().toLowerCase();

            // With "@" present, the candidates already hold the suffixed forms, so only matching
            // is needed here.
            if (keyword.contains("@")) {
                ArrayList allValues = adapter.allItems;
                int count = allValues.size();

                ArrayList newValues = new ArrayList(count);

                for (int i = 0; i < count; i++) {
                    String item = (String)allValues.get(i);

                    String itemValue = item.toString().toLowerCase();

                    if (itemValue.startsWith(keyword)) {
                        newValues.add(item);
                    } else {
                        // The split only matters for candidates containing spaces; the inner break
                        // stops one item from being added twice.
                        String[] words = itemValue.split(" ");
                        for (String word : words) {
                            if (word.startsWith(keyword)) {
                                newValues.add(item);
                                break;
                            }
                        }
                    }
                }

                result.values = newValues;
                result.count = newValues.size();
            } else {
                // The rebuild runs later on the handler, so this pass returns the current list
                // object, and the handler then refills that same object in place.
                ForgetPasswordMail.getHandler(adapter.mail).post(new FillSuffixRunnable(this,
                        keyword));
                // The count is taken now, before the posted rebuild runs, so it may not match the
                // refilled contents.
                result.values = adapter.allItems;
                result.count = adapter.allItems.size();
            }
        } else {
            // The posted clear empties the lists after this pass returns, so the count below
            // reflects the lists before clearing.
            ForgetPasswordMail.getHandler(adapter.mail).post(new ClearListsRunnable(this));

            result.values = adapter.allItems;
            // A null list leaves the count at its default of zero.
            if (null != adapter.allItems) {
                result.count = adapter.allItems.size();
            }
        }

        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter now shows whatever list the filter produced, which can be allItems itself.
        adapter.suggestions = (List)results.values;
        // A positive count redraws the rows; zero invalidates the data set so the drop-down treats
        // it as gone.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
