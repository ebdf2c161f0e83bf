/*
 * Handles both the single-choice rows and the negative button of the fund picker that
 * FundPickerTask builds for a KFSJJjjsh page. A row pick stores the index on the page, shows that
 * fund's name, records the matching list item and queries the chosen fund's code; the negative
 * button restores the page's index and shows a toast.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;

public class FundChoiceListener implements DialogInterface.OnClickListener {
    final KFSJJjjsh page;
    private int selectedIndex;

    public FundChoiceListener(KFSJJjjsh page, int index) {
        this.page = page;
        this.selectedIndex = index;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Rows arrive as which >= 0, while AlertDialog's button constants are negative (-1
        // positive, -2 negative).
        if (which >= 0) {
            this.selectedIndex = which;
            // Names, items and codes are all read at the same index, so the three must be
            // parallel; e.g. which = 2 shows name 2, records item 2 and sends code 2. With no
            // codes loaded the pick is dropped but the dialog still closes.
            if (KFSJJjjsh.getFundCodes(this.page) != null) {
                KFSJJjjsh.setSelectedIndex(this.page, this.selectedIndex);
                KFSJJjjsh.getFundNameView(this.page).setText(KFSJJjjsh.getFundNames(this.page)[KFSJJjjsh.getSelectedIndex(this.page)]);
                KFSJJjjsh.setSelectedItem(this.page, (ListItem) KFSJJjjsh.getFundItems(this.page).get(KFSJJjjsh.getSelectedIndex(this.page)));
                StringBuilder params = new StringBuilder();
                params.append("reqtype=262144\n");
                params.append("ctrlcount=1\n");
                params.append("ctrlid_0=36676\n");
                params.append("ctrlvalue_0=" + KFSJJjjsh.getFundCodes(this.page)[KFSJJjjsh.getSelectedIndex(this.page)]);
                AppContext.sendRequest(KFSJJjjsh.FRAME_ID, KFSJJjjsh.PAGE_QUERY, KFSJJjjsh.getInstanceId(this.page), params.toString());
            }
            dialog.dismiss();
        } else if (which != -1 && which == -2) {
            this.selectedIndex = KFSJJjjsh.getSelectedIndex(this.page);
            Toast.makeText(this.page.getContext(), "你没有选择任何东西", Toast.LENGTH_LONG).show();
        }
    }
}
