/*
 * Fixed settings shared by the client code: the reply delimiter, log location, layout, level and
 * rotation limits, and the reply code that means success.
 */
package com.i2c.clients.utils;

public final class ClientsConstants {

	public static final char DELMITER = '|';

	public static final String LOG_DIR = "/client-fur-logs/";
	public static final String LOG_FILE = "segments";
	public static final String LOG_PATTERN = "N:[T D C M]\r\n****m\r\nE\r\n\r\n";
	public static final String MIN_LOG_LEVEL = "FINEST";
	/**
	 * 100 MiB per log file, that is 100 × 1024 × 1024 bytes.
	 */
	public static final int LOG_FILE_MAX_SIZE = 104857600;
	public static final int LOG_MAX_FILES = 3000;
	public static final String SUCCESS_CODE = "00";

}
