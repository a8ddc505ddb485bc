package com.i2c.communication.utils;

public final class CommConstants {
	/**
	 * Default socket read timeout of a CommunicationBean, in milliseconds.
	 */
	public static final int TIME_OUT = 14000;
	/**
	 * ISO-8859-1 maps each byte 0-255 to one char, so byte-to-string round trips keep every byte.
	 */
	public static final String DEFAULT_ENCODING = "ISO-8859-1";
}
