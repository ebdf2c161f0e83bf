/*
 * Single-choice click handler for the owner's pickers. Mode 1 stores and shows an index into the
 * choice names. Mode 2 stores and shows an index into the selected names, and may start a stock
 * lookup.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

public class ChoiceClickListener2 implements DialogInterface.OnClickListener {
    final RzrqJcYxWeituo owner;
    private int checkedIndex;
    private int mode;

    public ChoiceClickListener2(RzrqJcYxWeituo owner, int checkedIndex, int mode) {
        this.owner = owner;
        this.checkedIndex = checkedIndex;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Button clicks arrive as negative DialogInterface.BUTTON_* values and are ignored, which
        // leaves the dialog open; only list rows, index 0 and up, are handled.
        if (which >= 0) {
            checkedIndex = which;
            switch (mode) {
                case 1:
                    RzrqJcYxWeituo.setChoiceIndex(owner, checkedIndex);
                    RzrqJcYxWeituo.getChoiceView(owner)
                            .setText(
                                    RzrqJcYxWeituo.getChoiceNames(owner)[RzrqJcYxWeituo.getChoiceIndex(owner)]);
                    break;
                case 2:
                    RzrqJcYxWeituo.setSelectedIndex(owner, checkedIndex);
                    RzrqJcYxWeituo.getSelectedNameView(owner).setText(RzrqJcYxWeituo.getSelectedNames()[RzrqJcYxWeituo.getSelectedIndex(owner)]);
                    String text = RzrqJcYxWeituo.getStockCodeInput(owner).getText().toString();
                    // Only input exactly six characters long is looked up; a four-character entry,
                    // for example, sends no request.
                    if (text != null && text.length() == 6) {
                        RzrqJcYxWeituo.requestStockInfo(owner, text);
                    }
                    break;
            }
            dialog.dismiss();
        }
    }
}
