package com.i2c.communication.utils;

public final class CommConstants {
	/**
	 * Timeout value; the unit is not stated here, and 14000 reads as 14 seconds if callers treat
	 * it as milliseconds.
	 */
	public static final int TIME_OUT = 14000;
	/**
	 * ISO-8859-1 maps each byte 0-255 to one char, so byte-to-string round trips keep every byte.
	 */
	public static final String DEFAULT_ENCODING = "ISO-8859-1";
}
