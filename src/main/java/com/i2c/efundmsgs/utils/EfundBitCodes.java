package com.i2c.efundmsgs.utils;

/**
 * Holds only constants; abstract so it is not instantiated, though it can still be subclassed.
 */
public abstract class EfundBitCodes {
	/**
	 * Network Management Code for a KEK request
	 */
	public static final String KEK_REQUEST_CODE = "191";
}
