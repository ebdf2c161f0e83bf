/*
 * Model for one title entry of a block page: group, section, sort order, title text, selection
 * state and color index.
 */
package com.evtanix.optimize;

/**
 * 板块页面对应的标头项<br/>
 */
public class BlockTitleItem {

    /**
     * 标题组的ID
     */
    public int groupId;

    public int sectionIndex;

    /**
     * 索引的内部码
     */
    public int sortOrder;

    /**
     * 标题全称
     */
    public String title;

    /**
     * 是否被选中
     */
    public boolean selected;
    
    /**
     * 颜色处理参数
     */
    public int colorIndex;

}
