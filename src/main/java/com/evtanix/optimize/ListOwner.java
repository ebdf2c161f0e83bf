package com.evtanix.optimize;

/**
 * 仅用于区分 RowHolder 构造器的空类
 */
public class ListOwner {
}
