/*
 * Static helpers for fixed-width string padding.
 */
package com.i2c.clients.utils;

public abstract class ClientsComUtils {

	/**
	 * Left-pads the number with zeros, e.g. (short) 7 with length 3 gives "007"; the sign stays in
	 * front of the digits, so -7 gives "0-7".
	 */
	public static String padString(short source, int outLength) {

		return (padString(source + "", true, '0', outLength));
	}

	public static String padString(String source, boolean left, char paddingChar, int outLength) {
		int strLen = 0;
		int lessBy = 0;
		int i = 0;
		String retString = "";

		if (source == null)
			return "";
		strLen = source.length();
		retString = source;
		// Input already at or above outLength comes back unchanged and is never cut; a null source
		// gives an empty string.
		if (strLen < outLength) {
			lessBy = outLength - strLen;
			for (i = 0; i < lessBy; i++) {

				if (left)
					retString = paddingChar + retString;
				else
					retString = retString + paddingChar;
			}
		}
		return (retString);
	}
}
