/*
 * Immutable label and value pair exposed through getters; the page reference is stored but not
 * read here.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

public class OptionItem {
    final JDZFxntykjhXiNan page;
    private String label;
    private String value;

    public OptionItem(JDZFxntykjhXiNan page, String label, String value) {
        this.page = page;
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
