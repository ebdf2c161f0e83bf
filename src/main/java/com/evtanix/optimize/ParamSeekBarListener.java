/*
 * Keeps the parameter's edit field in step with its seek bar: progress maps to min + progress, so
 * min 5 with progress 3 writes "8".
 */
package com.evtanix.optimize;

import android.widget.SeekBar;

import com.evtanix.android.component.IndexSettingParamItem;

public class ParamSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final IndexSettingParamItem item;

    public ParamSeekBarListener(IndexSettingParamItem item) {
        this.item = item;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int value = IndexSettingParamItem.getMinValue(item) + progress;
        String edittext = IndexSettingParamItem.getValueEdit(item).getText().toString();
        if (!(value + "").equals(edittext)) {
            // An empty field at progress 0 stays empty, because ParamTextWatcher sets progress 0
            // on empty text and this stops the minimum from being written back.
            if (!("".equals(edittext)) || progress != 0) {
                IndexSettingParamItem.getValueEdit(item).setText(value + "");
                // The cursor is moved to the end of the new text.
                IndexSettingParamItem.getValueEdit(item).setSelection(IndexSettingParamItem.getValueEdit(item).getText().toString().length());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
