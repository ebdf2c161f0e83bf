// Stand-in for the trading server's RSA private key: the pair of the public key the client ships
// in src/main/assets/pubkey.dat (modulus at offset 194, exponent 65537; read by
// CommunicationManager.getRsaCipher). A key made for the stand-in, not a broker's.
package com.evtanix.stubs.server;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;

import javax.crypto.Cipher;

/** Opens the key block of an encrypted login (frame 2602): RSA(u16 sequence + 16-byte AES key). */
final class LoginKey {
	private static final BigInteger MODULUS = new BigInteger(
			"9be80b58d96ec814e9916730eb0a886f14cef694bafd0cef3e912ccbb1562a0d48638d28e64015c84692869b5989ee26a399afff5fbe5fa29466a1c9f337e591", 16);
	private static final BigInteger PRIVATE_EXPONENT = new BigInteger(
			"3892a213728add75a12f8ef75442b53141a6bc194a24eadda1a18254c39bd593fd54756032d8d4027fbbb2443fb8937506cfd84a3f44d00ae6fa62e0be8a2bf5", 16);

	private LoginKey() {
	}

	/** The client's 16-byte session key, or null when the block does not open with this key. */
	static byte[] unwrap(byte[] block) {
		try {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.DECRYPT_MODE,
					KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(MODULUS, PRIVATE_EXPONENT)));
			byte[] plain = rsa.doFinal(block);
			if (plain.length != 2 + 16)
				return null;
			byte[] key = new byte[16];
			System.arraycopy(plain, 2, key, 0, 16);
			return key;
		} catch (java.security.GeneralSecurityException e) {
			return null;
		}
	}
}
