package com.evtanix.optimize;

/**
 * 用来映射节点与节点的相互关系.
 * 记录元素的名和元素父级节点的名称.
 */
class TagPair {
    /** 元素名称. */
    String tagName;

    /** 父级元素名称. */
    String parentTag;

    /**
     * 初始化元素名和父级元素名与类中成员变量.
     *
     * @param tagName 元素名称
     * @param parentTag 父级元素名称
     */
    TagPair(String tagName, String parentTag) {
        // Either name may be null, as when collectTagPaths starts with a null parent.
        this.tagName = tagName;
        this.parentTag = parentTag;
    }
}
