/*
 * Lifecycle of one log: entries are written between open and close.
 */
package com.lanronia.sqlfocus.core.log;

public interface ILog {

	public void close();
	
	public void log(ILogEntry logEntry);
	
	public void open();
}
