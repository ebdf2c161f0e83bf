package com.evtanix.optimize;

/**
 * The ByteCipher used on whole buffers (response user data, stored account files): crypt(data,
 * length, encrypt) works on the first length bytes.
 */
public class Cipher2 extends ByteCipher {

	public Cipher2(byte[] key) {
		super(key);
	}

	public void crypt(byte[] data, int length, boolean encrypt) {
		crypt(data, 0, length, encrypt);
	}
}
