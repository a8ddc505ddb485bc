package com.i2c.util.logging;

/**
 * Holds the pattern that CFormatter writes each record by.
 */
public class LogControl {

	/**
	 * Gives "INFO:[time date class method] message" ending in CR LF.
	 */
	private String logPattern = "N:[T D C M] m\r\n";

	public String getLogPattern() {
		return logPattern;
	}

	public void setLogPattern(String logPattern) {
		this.logPattern = logPattern;
	}
}
