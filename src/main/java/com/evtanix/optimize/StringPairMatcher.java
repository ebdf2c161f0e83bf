/*
 * Interface for deciding whether a key and a value match; each implementation sets the rule.
 */
package com.evtanix.optimize;

/**
 * 匹配两个字符串
 */
public interface StringPairMatcher {

    public boolean matches(String key, String value);
}
