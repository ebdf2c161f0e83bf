package com.evtanix.optimize;

/**
 * 仅用于区分构造器的空类
 *
 */
public class UnusedTag {
}
