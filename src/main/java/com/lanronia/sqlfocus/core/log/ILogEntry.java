/*
 * One log record: field values by name and the entry type that defines them.
 */
package com.lanronia.sqlfocus.core.log;

public interface ILogEntry {

	public void addData(String field, Object data);
	
	public Object getData(String field);
	
	public ILogEntryType getLogEntryType();
}
