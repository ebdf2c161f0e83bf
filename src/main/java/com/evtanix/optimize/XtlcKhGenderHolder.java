/*
 * Parallel arrays for the gender choice: labels[i] is displayed and codes[i] is its integer code,
 * 0 or 1.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

public class XtlcKhGenderHolder {
    final XtlcKh kh;
    public String[] labels;
    public int[] codes;

    private XtlcKhGenderHolder(XtlcKh kh) {
        this.kh = kh;
        this.labels = new String[]{"男", "女"};
        this.codes = new int[]{0, 1};
    }

    /**
     * The second argument is ignored.
     */
    public XtlcKhGenderHolder(XtlcKh kh, XtlcKhToastTask unused) {
        this(kh);
    }
}
