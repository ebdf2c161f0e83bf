package com.evtanix.optimize;

/**
 * 仅用于区分 ItemHolder2 构造器的空类
 */
public class ItemHolderAccessTag {
}
