package com.i2c.util.logging;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * Appends the records to path + ".log", rotated by the bean's size and count. Every Log made on
 * one path shares one handler, so they all write into one file, closed when the program ends.
 */
public class Log extends Logger {

	private static final Map<String, Handler> handlers = new HashMap<String, Handler>();

	static {
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				synchronized (Log.class) {
					for (Handler handler : handlers.values()) {
						handler.close();
					}
				}
			}
		});
	}

	public Log(LogBean logBean, String path) throws Exception {
		super(path, null);
		// Records go to this file only, not to parent handlers.
		setUseParentHandlers(false);
		addHandler(getHandler(logBean, path));
	}

	private static synchronized Handler getHandler(LogBean logBean, String path) throws Exception {
		// The first Log on a path fixes its formatter and limits; beans given to later ones are
		// ignored.
		Handler handler = handlers.get(path);
		if (handler == null) {
			// FileHandler reads % as a pattern escape, so it is doubled; true appends to an
			// existing file.
			handler = new FileHandler(path.replace("%", "%%") + ".log", logBean.getMaxLogFileSize(), logBean.getMaxlogFiles(), true);
			handler.setFormatter(logBean.getFormatter());
			handlers.put(path, handler);
		}
		return handler;
	}
}
