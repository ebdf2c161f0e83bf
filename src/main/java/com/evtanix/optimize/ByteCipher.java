package com.evtanix.optimize;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric byte cipher that works in place on any length: AES in counter mode with a zero
 * counter block. A 16/24/32-byte key is used as it is, any other key through its MD5 digest.
 * Encrypting and decrypting are the same operation; the flag only names the direction.
 */
public class ByteCipher {
	private SecretKeySpec keySpec;

	public ByteCipher(byte[] key) {
		setKey(key);
	}

	public void setKey(byte[] key) {
		byte[] k = key;
		if (k == null || (k.length != 16 && k.length != 24 && k.length != 32)) {
			try {
				k = MessageDigest.getInstance("MD5").digest(key != null ? key : new byte[0]);
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}
		keySpec = new SecretKeySpec(k, "AES");
	}

	/**
	 * Encrypts (encrypt = true) or decrypts length bytes of data from offset, in place.
	 */
	public void crypt(byte[] data, int offset, int length, boolean encrypt) {
		if (data == null || length <= 0) {
			return;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, keySpec,
					new IvParameterSpec(new byte[16]));
			byte[] out = cipher.doFinal(data, offset, length);
			System.arraycopy(out, 0, data, offset, length);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
