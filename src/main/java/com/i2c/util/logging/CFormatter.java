package com.i2c.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Writes each record by the LogControl's pattern: N level, T time, D date, C source class,
 * M source method, m message, E stack trace of the thrown exception (empty when none); every
 * other character stands as written.
 */
public class CFormatter extends Formatter {

	private LogControl logControl;

	public CFormatter(LogControl logControl) {
		this.logControl = logControl;
	}

	public String format(LogRecord record) {
		String pattern = logControl.getLogPattern();
		Date date = new Date(record.getMillis());
		StringBuffer buf = new StringBuffer();
		// Every pattern letter listed above is always replaced, so it can't appear as plain text;
		// "N:[m]" gives "INFO:[hello]" for the message hello.
		for (int i = 0; i < pattern.length(); i++) {
			char ch = pattern.charAt(i);
			switch (ch) {
			case 'N':
				buf.append(record.getLevel().getName());
				break;
			case 'T':
				// A new SimpleDateFormat per record, since that class is not thread-safe and none
				// is shared here.
				buf.append(new SimpleDateFormat("HH:mm:ss.SSS").format(date));
				break;
			case 'D':
				buf.append(new SimpleDateFormat("dd-MM-yyyy").format(date));
				break;
			case 'C':
				// An unknown source class or method is written as "null".
				buf.append(record.getSourceClassName());
				break;
			case 'M':
				buf.append(record.getSourceMethodName());
				break;
			case 'm':
				buf.append(formatMessage(record));
				break;
			case 'E':
				if (record.getThrown() != null) {
					StringWriter trace = new StringWriter();
					record.getThrown().printStackTrace(new PrintWriter(trace));
					buf.append(trace);
				}
				break;
			default:
				buf.append(ch);
			}
		}
		return buf.toString();
	}
}
