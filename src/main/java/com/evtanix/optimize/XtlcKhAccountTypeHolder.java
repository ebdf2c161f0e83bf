/*
 * Holds two parallel arrays for the account-type choice: labels[i] is shown to the user and
 * codes[i] is its code, "0" or "1".
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

public class XtlcKhAccountTypeHolder {
    final XtlcKh kh;
    public String[] labels;
    String[] codes;

    private XtlcKhAccountTypeHolder(XtlcKh kh) {
        this.kh = kh;
        this.codes = new String[]{"0", "1"};
        this.labels = new String[]{"首次开设基金账号", "已有基金账户"};
    }

    /**
     * The XtlcKhToastTask argument is ignored.
     */
    public XtlcKhAccountTypeHolder(XtlcKh kh, XtlcKhToastTask unused) {
        this(kh);
    }
}
