package com.pelnotia.android.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The password hash the phone login sends: MD5 as 32 lower-case hex digits of the UTF-8 text.
 */
public class PasswordHasher {

	public static String hash(String password) {
		return md5(password);
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// %032x restores the leading zeros that BigInteger drops, so the result is always 32
			// digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
