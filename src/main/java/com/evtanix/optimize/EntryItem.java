/*
 * Describes one grid entry by display name, resource value and frame id; toString prints all
 * three.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class EntryItem {
    final FirstPageXiNan owner;
    
    public String name;
    public int resource;

    public int frameId;

    public EntryItem(FirstPageXiNan owner) {
        this.owner = owner;
    }
    
    @Override
    public String toString() {
        return "EntryItem [name=" + name + ", resource=" + resource + ", frameid=" + frameId + "]";
    }
}
