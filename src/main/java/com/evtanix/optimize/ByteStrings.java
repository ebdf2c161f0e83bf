package com.evtanix.optimize;

import java.io.UnsupportedEncodingException;

/**
 * 字符串与字节、十六进制之间的转换。
 */
public class ByteStrings {
	private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
	private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

	private ByteStrings() {
	}

	/** Encodes text in the named charset (a String or a java.nio.charset.Charset); unknown names fall back to the platform default. */
	public static byte[] toBytes(String text, Object charset) {
		if (charset instanceof java.nio.charset.Charset) {
			return text.getBytes((java.nio.charset.Charset) charset);
		}
		try {
			return text.getBytes(String.valueOf(charset));
		} catch (UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}

	public static String toHexString(byte[] bytes, boolean upperCase) {
		char[] digits = upperCase ? HEX_UPPER : HEX_LOWER;
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = digits[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = digits[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}
