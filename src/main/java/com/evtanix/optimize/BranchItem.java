/*
 * Holds one branch entry parsed from the branch-list JSON; of the parsed fields only rid is
 * visible outside the class, and ApplySubmitTask sends it as yyb.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

public class BranchItem {
    final JDZFxntyksqXiNan page;
    private String name;
    private String city;
    private String province;
    String rid;

    public BranchItem(JDZFxntyksqXiNan page, String name, String city,
            String province, String rid) {
        this.page = page;
        this.name = name;
        this.city = city;
        this.province = province;
        this.rid = rid;
    }
}
