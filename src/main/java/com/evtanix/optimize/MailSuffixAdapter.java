/*
 * Drop-down adapter for mail-address suggestions on a ForgetPasswordMail page. allItems holds the
 * full candidate list, which the filter and its runnables rebuild. suggestions holds what the
 * filter last published. Row 0 is always a tip line, and suggestion rows follow it shifted by one.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evtanix.android.component.ForgetPasswordMail;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class MailSuffixAdapter extends BaseAdapter implements Filterable {

    final ForgetPasswordMail mail;
    private MailSuffixFilter filter;
    /**
     * Package-visible so that MailSuffixFilter, FillSuffixRunnable and ClearListsRunnable can read
     * and rewrite it directly.
     */
    ArrayList allItems = new ArrayList();
    /**
     * Replaced wholesale by publishResults, so after a filter pass it may be the same object as
     * allItems.
     */
    List suggestions = new ArrayList();

    private MailSuffixAdapter(ForgetPasswordMail obj) {
        super();
        mail = obj;
    }

    /**
     * The second argument is ignored and only selects this public constructor.
     */
    public MailSuffixAdapter(ForgetPasswordMail obj, MailBindSuccessRunnable marker) {
        this(obj);
    }

    @Override
    public int getCount() {
        // One extra row for the tip: 3 suggestions give 4 rows. A null list gives 0 rows, with no
        // tip.
        return suggestions != null ? suggestions.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Position 0, the tip row, and positions past the end return null; position 2 returns
        // suggestions.get(1).
        return (suggestions != null && position > 0 && position <= suggestions.size()) ? suggestions
                .get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Uses the platform's single-line list item and recycles convertView when one is
            // given.
            convertView = LayoutInflater.from(mail.getContext()).inflate(
                    android.R.layout.simple_list_item_1, null);
        }

        TextView text = (TextView)convertView.findViewById(android.R.id.text1);
        text.setTextColor(android.graphics.Color.BLACK);

        // The first row always shows the tip text from resources, not a suggestion.
        if (position == 0) {
            text.setText(mail.getContext().getResources().getString(R.string.mail_suffix_tip));
        } else {
            if (suggestions != null) {
                text.setText(((String)suggestions.get(position - 1)).toString());
            }
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Built lazily and kept, so every caller shares one filter bound to this adapter.
        if (null == filter) {
            filter = new MailSuffixFilter(this);
        }
        return filter;
    }

}
