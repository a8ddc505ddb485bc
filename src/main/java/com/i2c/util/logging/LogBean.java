package com.i2c.util.logging;

/**
 * Carries the formatter and the rotation limits of a Log: 0 bytes means no size limit.
 */
public class LogBean {

	private CFormatter formatter;
	/**
	 * FileHandler throws when the Log is made if the size is negative or the count below 1.
	 */
	private int maxLogFileSize = 0;
	private int maxlogFiles = 1;

	public LogBean(CFormatter formatter) {
		this.formatter = formatter;
	}

	public CFormatter getFormatter() {
		return formatter;
	}

	public int getMaxLogFileSize() {
		return maxLogFileSize;
	}

	public int getMaxlogFiles() {
		return maxlogFiles;
	}

	public void setMaxLogFileSize(int maxLogFileSize) {
		this.maxLogFileSize = maxLogFileSize;
	}

	public void setMaxlogFiles(int maxlogFiles) {
		this.maxlogFiles = maxlogFiles;
	}
}
