/*
 * Parallel labels and codes string arrays for an XtlcKh picker, null until filled; the second
 * constructor argument is ignored.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

public class XtlcKhPickerHolder {
    final XtlcKh kh;
    public String[] labels;
    public String[] codes;

    private XtlcKhPickerHolder(XtlcKh kh) {
        this.kh = kh;
    }

    public XtlcKhPickerHolder(XtlcKh kh, XtlcKhToastTask unused) {
        this(kh);
    }
}
