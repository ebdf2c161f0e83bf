package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;

/**
 * List model with request id 0 and column settings taken from the owner.
 */
public class JiaogedanListModel2 extends BaseListModel {
    
    final GuoJinRzrqJiaogedan owner;

    public JiaogedanListModel2(GuoJinRzrqJiaogedan owner) {
        super(owner);
        this.owner = owner;
        a = 0;
        i = GuoJinRzrqJiaogedan.g(owner);
        d = GuoJinRzrqJiaogedan.h(owner);
    }

}
