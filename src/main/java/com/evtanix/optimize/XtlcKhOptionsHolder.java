/*
 * Holds parallel names and values arrays for XtlcKh, both null until assigned; the constructor
 * ignores its XtlcKhToastTask argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

public class XtlcKhOptionsHolder {
    public String[] names;
    public String[] values;
    final XtlcKh kh;

    private XtlcKhOptionsHolder(XtlcKh kh) {
        this.kh = kh;
    }

    public XtlcKhOptionsHolder(XtlcKh kh, XtlcKhToastTask unused) {
        this(kh);
    }
}
