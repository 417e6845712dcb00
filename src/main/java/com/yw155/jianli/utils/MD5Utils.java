/*
 * Turns a string into the lowercase hex text of its MD5 digest. The input is encoded as UTF-8
 * first, so the same text always gives the same 32 characters.
 */
package com.yw155.jianli.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public final class MD5Utils {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	private MD5Utils() {
	}

	/**
	 * 字串（UTF-8）的 MD5，32 位小写十六进制
	 */
	public static String getMD5String(String str) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// A null str throws NullPointerException here, before any hashing.
			byte[] digest = md5.digest(str.getBytes(Charset.forName("UTF-8")));
			char[] hex = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// High nibble first, then low. A byte 0xA5, which is -91 when signed, shifts to
				// 0xFFFFFFFA; the mask keeps 0x0A and gives 'a', then the low mask gives 0x05 and
				// '5'.
				hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
				hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
			}
			return new String(hex);
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this path should not run. It is
			// rethrown unchecked so that callers need no catch.
			throw new IllegalStateException("MD5 is not supported", e);
		}
	}
}
