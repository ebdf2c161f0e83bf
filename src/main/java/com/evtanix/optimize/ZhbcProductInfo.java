/*
 * Holds a label and a value for one product entry. The value can be read through the getter or the
 * static getValueOf, which throws NullPointerException when passed null.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;

public class ZhbcProductInfo {
    final JinTongZHBCPage page;
    private String label;
    private String value;

    public static String getValueOf(ZhbcProductInfo zhbcProductInfo) {
        return zhbcProductInfo.value;
    }

    public ZhbcProductInfo(JinTongZHBCPage page) {
        this.page = page;
    }

    public void setLabel(String s) {
        label = s;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String s) {
        value = s;
    }
}
