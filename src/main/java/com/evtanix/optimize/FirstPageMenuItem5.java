/*
 * Plain holder for one first-page menu entry, with its title text and type code;
 * FirstPageMenuAdapter4 renders type 0 as a disabled title row.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.zxgzFirstPage;

/**
 * 第一页菜单项
 *
 */
public class FirstPageMenuItem5 {
    /**
     * 所属页面
     */
    final zxgzFirstPage page;

    /**
     * 菜单标题
     */
    public String title;

    /**
     * 菜单项的类型，0为标题项
     */
    public int type;

    public FirstPageMenuItem5(zxgzFirstPage page, String title, int type) {
        this.page = page;
        this.title = title;
        this.type = type;
    }

}
