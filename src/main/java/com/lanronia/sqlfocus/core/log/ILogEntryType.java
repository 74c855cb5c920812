/*
 * Names a kind of log record and maps its field names to FieldTypes; comparable by name.
 */
package com.lanronia.sqlfocus.core.log;

import java.util.Map;

public interface ILogEntryType extends Comparable<ILogEntryType> {

	public String getEntryType();
	
	public Map<String, FieldType> getMetadata();
	
	public void addMetadata(String field, FieldType type);
}
