package com.i2c.hsmwrapper;

import com.i2c.hsm.HSMResponse;

import java.security.SecureRandom;
import java.sql.Connection;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the HSM device: makes a random PIN key and returns it under a zone master key
 * (IWK), under a local master key (ENCPPK) and its check value (KCV), through DESede. Both master
 * keys are random, held by this stand-in for the life of the process.
 */
public class HSMManager {

	private static final SecureRandom random = new SecureRandom();
	private static final byte[] ZMK = randomBytes(16);
	private static final byte[] LMK = randomBytes(16);

	public HSMManager(String logPath, Connection con) {
	}

	/**
	 * @param keyLength 1 for a single length key (16 hex digits), 2 for a double length one (32)
	 * @param ecbCbc 'E' to encipher the IWK by ECB, 'C' by CBC with a zero IV
	 */
	public HSMResponse getPPK(int keyLength, char ecbCbc) throws Exception {
		if ((keyLength != 1 && keyLength != 2) || (ecbCbc != 'E' && ecbCbc != 'C')) {
			return new HSMResponse("15", null, null, null);
		}
		byte[] key = randomBytes(8 * keyLength);
		String IWK = encrypt(ZMK, key, ecbCbc == 'C');
		String KCV = encrypt(key, new byte[8], false).substring(0, 4);
		return new HSMResponse("00", IWK, KCV, encrypt(LMK, key, false));
	}

	private static byte[] randomBytes(int length) {
		byte[] bytes = new byte[length];
		random.nextBytes(bytes);
		return bytes;
	}

	/** Enciphers data under a single or double length key, widened to the three keys of DESede. */
	private static String encrypt(byte[] key, byte[] data, boolean cbc) throws Exception {
		byte[] tripleKey = new byte[24];
		for (int i = 0; i < 24; i++) {
			tripleKey[i] = key[i % key.length];
		}
		SecretKeySpec keySpec = new SecretKeySpec(tripleKey, "DESede");
		Cipher cipher = Cipher.getInstance(cbc ? "DESede/CBC/NoPadding" : "DESede/ECB/NoPadding");
		if (cbc) {
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(new byte[8]));
		} else {
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		}
		StringBuffer hex = new StringBuffer();
		for (byte b : cipher.doFinal(data)) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
}
