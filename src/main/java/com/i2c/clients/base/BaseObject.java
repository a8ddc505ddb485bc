/*
 * Gives subclasses a shared java.util.logging Logger in the protected field logger, either one
 * passed in or one built under a given log path. The path-based constructor creates the log
 * directory if needed and sets up a Log with the layout, level and rotation limits from
 * ClientsConstants; the Logger-based constructor stores an empty log path instead.
 */
package com.i2c.clients.base;

import com.i2c.clients.utils.ClientsConstants;
import com.i2c.util.logging.CFormatter;
import com.i2c.util.logging.Log;
import com.i2c.util.logging.LogBean;
import com.i2c.util.logging.LogControl;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseObject {

	private String logPath;
	protected Logger logger = null;

	public BaseObject(Logger logger) {
		logPath = "";
		setLogger(logger);
	}

	public BaseObject(String logPath) throws Exception {
		this.logPath = logPath;
		setLogger(createLoggerObj(logPath));
	}

	/**
	 * Builds the directory from logPath, a separator and LOG_DIR, then appends LOG_FILE to form
	 * the file name given to Log, capped by the size and file-count limits and set to the FINEST
	 * level.
	 */
	private Logger createLoggerObj(String logPath) throws Exception {

		CFormatter cFormatter = null;
		LogControl logControl = null;
		LogBean logBean = null;
		Logger logger = null;
		StringBuffer logFile = null;
		File objFile = null;

		logControl = new LogControl();
		logControl.setLogPattern(ClientsConstants.LOG_PATTERN);
		logFile = new StringBuffer();
		logFile.append(logPath);
		logFile.append(File.separator);
		logFile.append(ClientsConstants.LOG_DIR);

		objFile = new File(logFile.toString());
		// Runs before LOG_FILE is appended, so mkdirs creates only the directory and not one named
		// after the log file.
		if (!objFile.exists()) {
			objFile.mkdirs();
		}
		logFile.append(ClientsConstants.LOG_FILE);
		cFormatter = new CFormatter(logControl);
		logBean = new LogBean(cFormatter);
		logBean.setMaxLogFileSize(ClientsConstants.LOG_FILE_MAX_SIZE);
		logBean.setMaxlogFiles(ClientsConstants.LOG_MAX_FILES);
		logger = new Log(logBean, logFile.toString());
		logger.setLevel(Level.parse(ClientsConstants.MIN_LOG_LEVEL));
		return (logger);
	}

	/**
	 * @return the logPath
	 */
	public String getLogPath() {
		return logPath;
	}

	/**
	 * @return the logger
	 */
	public Logger getLogger() {
		return logger;
	}

	/**
	 * @param logPath
	 *            the logPath to set
	 */
	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	/**
	 * @param logger
	 *            the logger to set
	 */
	public void setLogger(Logger logger) {
		this.logger = logger;
	}

}
