/*
 * Interface for checkable, themed widgets: check and enabled state, text color, focus, theme
 * setup, clearing and a change listener.
 */
package com.evtanix.optimize;

public interface ThemedCheckable {
    void clear();

    void clearFocus();

    void initTheme();

    boolean isChecked();

    void setChecked(boolean z);

    void setEnabled(boolean z);

    void setOnChangedListener(OnChangedListener onChangedListener);

    void setTextColor(int i);
}
