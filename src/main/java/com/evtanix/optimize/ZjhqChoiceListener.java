/*
 * Single-choice listener shared by the panel's two choice lists. choiceType 1 or 2 selects which
 * index and which text view to update. Negative which values, used by dialog buttons, are ignored,
 * so only item taps store the index, set the view text from the matching choices array and close
 * the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

/**
 * 选择框响应监听
 */
public class ZjhqChoiceListener implements DialogInterface.OnClickListener {

    final RzrqZxZjhq owner;
    private int selected, choiceType;

    public ZjhqChoiceListener(RzrqZxZjhq owner, int selected, int choiceType) {
        this.owner = owner;
        this.selected = selected;
        this.choiceType = choiceType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0) {
            // The tapped index replaces the value given to the constructor.
            selected = which;

            switch (choiceType) {
            case 1:
                RzrqZxZjhq.setFirstChoiceIndex(owner, selected);

                // The text is taken from the stored index, so it matches what was just saved.
                RzrqZxZjhq.getFirstChoiceView(owner).setText(
                        RzrqZxZjhq.getFirstChoices()[RzrqZxZjhq.getFirstChoiceIndex(owner)]);
                break;
            case 2:
                RzrqZxZjhq.setSecondChoiceIndex(owner, selected);

                RzrqZxZjhq.getSecondChoiceView(owner).setText(
                        RzrqZxZjhq.getSecondChoices()[RzrqZxZjhq.getSecondChoiceIndex(owner)]);
                break;
            // Other types still close the dialog without updating anything.
            default:
                break;
            }

            dialog.dismiss();
        }

    }

}
