/*
 * Mutable record of a name, ID number and phone for an XtlcKh, all null until assigned.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

public class XtlcKhInfoHolder {
    public String idNumber;
    public String phone;
    final XtlcKh kh;
    public String name;

    public XtlcKhInfoHolder(XtlcKh kh) {
        this.kh = kh;
    }
}
