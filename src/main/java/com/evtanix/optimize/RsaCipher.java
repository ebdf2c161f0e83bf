package com.evtanix.optimize;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding over a key given as modulus and exponent.
 */
public class RsaCipher {
	private Cipher cipher;

	/**
	 * forEncryption: true with the server's public key (modulus, public exponent), false with a
	 * private key.
	 */
	public void init(boolean forEncryption, RsaKey modulus, RsaKey exponent) {
		try {
			KeyFactory factory = KeyFactory.getInstance("RSA");
			Key key = forEncryption
					? factory.generatePublic(new RSAPublicKeySpec(modulus.getValue(), exponent.getValue()))
					: factory.generatePrivate(new RSAPrivateKeySpec(modulus.getValue(), exponent.getValue()));
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] encrypt(byte[] data, int offset, int length) throws GeneralSecurityException {
		return cipher.doFinal(data, offset, length);
	}
}
