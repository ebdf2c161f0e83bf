/*
 * Caches one list row's views; checkBox stays null for rows inflated outside mode 1.
 */
package com.evtanix.optimize;

import android.widget.CheckBox;
import android.widget.TextView;

public class XtlcKhItemViewHolder {
    CheckBox checkBox;
    TextView codeView;
    TextView nameView;

    XtlcKhItemViewHolder() {
    }
}
