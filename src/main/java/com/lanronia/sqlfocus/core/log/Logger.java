/*
 * Static entry point that keeps one log per session id. Open creates the log on first use and
 * opens it, log forwards entries, and close closes the log and drops it.
 */
package com.lanronia.sqlfocus.core.log;

import java.util.HashMap;
import java.util.Map;

public final class Logger {

	private static Map<String, ILog> sessionLogMap = new HashMap<String, ILog>();

	public static final String LOG_NAME = "session.log";
	
	/**
	 * Yields session.log, session_1.log and session_2.log, the names Log's rotation shifts
	 * through.
	 */
	public static final String[] LOGS = { LOG_NAME, LOG_NAME.replace(".", "_1."), LOG_NAME.replace(".", "_2.") };
	
	private Logger() { }
	
	public static void log(String sessionId, ILogEntry logEntry) {
		ILog log = sessionLogMap.get(sessionId);
		// Entries for a session that is not open are dropped.
		if(log != null) {
			log.log(logEntry);
		}
	}
	
	public static void open(String sessionId) {
		ILog log = sessionLogMap.get(sessionId);
		// A log that is already mapped is reused and opened again.
		if(log == null) {
			log = new Log(sessionId);
			sessionLogMap.put(sessionId, log);
		}
		log.open();
	}
	
	public static void close(String sessionId) {
		ILog log = sessionLogMap.get(sessionId);
		if(log != null) {
			log.close();
		}
		sessionLogMap.remove(sessionId);
	}
}
