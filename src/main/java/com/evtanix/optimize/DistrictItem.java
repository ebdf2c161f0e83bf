/*
 * Holds one district entry parsed from the district-list JSON; only post is read outside the
 * class, by LoadDistrictsTask as the parentId of its request.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

public class DistrictItem {
    final JDZFxntyksqXiNan page;
    private String name;
    private String parent;
    String post;
    private String code;

    public DistrictItem(JDZFxntyksqXiNan page, String name, String parent,
            String post, String code) {
        this.page = page;
        this.name = name;
        this.parent = parent;
        this.post = post;
        this.code = code;
    }
}
