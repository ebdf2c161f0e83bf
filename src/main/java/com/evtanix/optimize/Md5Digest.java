package com.evtanix.optimize;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要。
 */
public class Md5Digest {
	private final MessageDigest md5;

	public Md5Digest() {
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// every Java platform ships MD5
			throw new IllegalStateException(e);
		}
	}

	/** Returns the 16-byte MD5 of data. */
	public byte[] digest(byte[] data) {
		md5.reset();
		return md5.digest(data);
	}
}
