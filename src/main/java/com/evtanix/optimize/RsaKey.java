package com.evtanix.optimize;

import java.math.BigInteger;

/**
 * A big-endian RSA key number (modulus or exponent).
 */
public class RsaKey {
	private final BigInteger value;

	public RsaKey(int signum, byte[] magnitude) {
		value = new BigInteger(signum, magnitude);
	}

	public RsaKey(byte[] magnitude) {
		this(1, magnitude);
	}

	public BigInteger getValue() {
		return value;
	}
}
