/*
 * Keeps a parameter's seek bar in step with typed text, clamping out-of-range entries; the cursor
 * always moves to the end. Empty text sets progress 0 and leaves the field empty. In-range values
 * move the bar only when it shows another value, which stops a loop with ParamSeekBarListener.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.IndexSettingParamItem;

public class ParamTextWatcher implements TextWatcher {

    final IndexSettingParamItem item;

    public ParamTextWatcher(IndexSettingParamItem item) {
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ("".equals(s.toString())) {
            IndexSettingParamItem.getSeekBar(item).setProgress(0);
        }
        else {
            // Non-numeric or too-long text is ignored.
            int value;
            try {
                value = Integer.valueOf(s.toString());
            } catch (NumberFormatException e) {
                return;
            }
            // Despite its name, this is the bar's current value, progress + min.
            int max = IndexSettingParamItem.getSeekBar(item).getProgress() + IndexSettingParamItem.getMinValue(item);

            if (value >= IndexSettingParamItem.getMinValue(item) && value <= IndexSettingParamItem.getMaxValue(item)
                    && max != value) {
                IndexSettingParamItem.getSeekBar(item).setProgress(value - IndexSettingParamItem.getMinValue(item));
            }
            else if (value < IndexSettingParamItem.getMinValue(item)) {
                // A value under the minimum is kept while typing can still reach the range: with
                // min 5 and max 100, "3" stays, since it could become 30. With max 20, 3 * 10 = 30
                // is over 20, so the field resets to 5, and a negative value always resets. The
                // long cast keeps value * 10 from overflowing.
                if (value < 0 || (long) value * 10 > IndexSettingParamItem.getMaxValue(item)) {
                    IndexSettingParamItem.getSeekBar(item).setProgress(0);
                    // setText fires this watcher again with the minimum, which then falls in
                    // range.
                    IndexSettingParamItem.getValueEdit(item).setText("" + IndexSettingParamItem.getMinValue(item));
                }
            }
            else if (value > IndexSettingParamItem.getMaxValue(item)) {
                // A value over the maximum moves the bar to its end and rewrites the text as the
                // maximum.
                IndexSettingParamItem.getSeekBar(item).setProgress(IndexSettingParamItem.getSeekBar(item).getMax());
                IndexSettingParamItem.getValueEdit(item).setText("" + IndexSettingParamItem.getMaxValue(item));
            }

        }
        IndexSettingParamItem.getValueEdit(item).setSelection(IndexSettingParamItem.getValueEdit(item).getText().toString().length());

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
