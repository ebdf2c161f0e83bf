package com.evtanix.optimize;

/**
 * 空壳类，没有任何成员。仅作为标记参数传给相应类的公有构造函数，由其转调私有构造函数。
 */
public class ConstructorMarker2 {
}
