/*
 * Plain record for one menu entry: a display label and a kind, where kind 0 marks a section title
 * in FirstPageMenuAdapter3.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcFirstPage;

public class FirstPageMenuItem4 {
    public String label;
    public int kind;
    final XtlcFirstPage page;

    public FirstPageMenuItem4(XtlcFirstPage page, String label, int kind) {
        this.page = page;
        this.label = label;
        this.kind = kind;
    }
}
