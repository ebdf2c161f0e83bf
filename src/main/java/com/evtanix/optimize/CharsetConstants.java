package com.evtanix.optimize;

/**
 * 字符集名称。
 */
public class CharsetConstants {
	/** Charset used to turn cache keys (URIs) into bytes before hashing. */
	public static final String KEY_CHARSET = "UTF-8";

	private CharsetConstants() {
	}
}
