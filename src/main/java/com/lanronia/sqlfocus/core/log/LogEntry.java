/*
 * One record of a typed log, stored as field values in a sorted map and written as one
 * separator-joined line. The static interpret reads such a line back by using the entry type's
 * field list to assign each token to a field. The private subclass exists only so that interpret
 * can instantiate the abstract class.
 */
package com.lanronia.sqlfocus.core.log;

import java.util.Collection;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

public abstract class LogEntry implements ILogEntry {

	/**
	 * StringTokenizer merges adjacent separators, so a null field is written as this space to keep
	 * one token per field.
	 */
	public static final String PLACEHOLDER = " ";
	   	
	private static final char SEPARATOR = '|';
	
	private ILogEntryType logEntryType;
	private Map<String, Object> data;
	
	protected LogEntry(ILogEntryType logEntryType) {
		this.logEntryType = logEntryType;
		data = new TreeMap<String, Object>();
		
		// Every field of the type is pre-filled with null, so toString always emits one token per
		// field in the type's sorted order.
		for(String field : logEntryType.getMetadata().keySet()) {
			data.put(field, null);
		}
		
		// Start is set at construction; Log later sets End and derives Duration from these raw
		// millisecond values.
		addData(LogEntryType.TIME_S, System.currentTimeMillis());
		addData(LogEntryType.TYPE, logEntryType.getEntryType());
	}
	
	/* (non-Javadoc)
	 * @see com.lanronia.sqlfocus.core.log.ILogEntry#addData(java.lang.String, java.lang.Object)
	 */
	@Override
	public void addData(String field, Object data) {
		// Fields outside the type's metadata are silently ignored.
		if(logEntryType.getMetadata().keySet().contains(field)) {
			this.data.put(field, data);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lanronia.sqlfocus.core.log.ILogEntry#getData(java.lang.String)
	 */
	@Override
	public Object getData(String field) {
		return data.get(field);
	}
	
	/* (non-Javadoc)
	 * @see com.lanronia.sqlfocus.core.log.ILogEntry#getLogEntryType()
	 */
	@Override
	public ILogEntryType getLogEntryType() {
		return logEntryType;
	}
	
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(logEntryType.getEntryType()); s.append(SEPARATOR);
		
		// Values are written with their own toString, not FieldType, so times stay raw
		// milliseconds. With Start 1000 and type Query the line is Query| | |1000|Query followed
		// by a newline, the last separator being replaced.
		for(String field : data.keySet()) {
			String value = data.get(field) == null ? PLACEHOLDER : data.get(field).toString(); 
			s.append(value); s.append(SEPARATOR);
		}
		
		s.replace(s.length()-1, s.length(), "\n"); 
		
		return s.toString();
	}
	
	/**
	 * Returns null when the first token names none of the given types. Otherwise it reads one
	 * token per field, in the same sorted key order toString writes.
	 */
	public static ILogEntry interpret(String line, Collection<ILogEntryType> logEntryTypes) {
		ILogEntry result = null;
		ILogEntryType logEntryType = null;
		StringTokenizer st = new StringTokenizer(line, String.valueOf(SEPARATOR));
		
		// get the event type
		String entryTypeStr = st.nextToken();
		for(ILogEntryType entryType : logEntryTypes) {
			if(entryType.getEntryType().equals(entryTypeStr)) {
				logEntryType = entryType;
				break;
			}
		}
		
		if(logEntryType != null) {
			result = new InterpretedLogEntry(logEntryType);
			
			// fill in the data
			for(String field : logEntryType.getMetadata().keySet()) {
				// With the line Query| | |1000|Query, Duration and End become null, Start becomes
				// 1000L and Type becomes Query, overwriting the constructor's Start.
				result.addData(field, logEntryType.getMetadata().get(field).interpret(st.nextToken()));
			}
			
			return result;
		}
		
		return result;
	}
	
	private static class InterpretedLogEntry extends LogEntry {

		protected InterpretedLogEntry(ILogEntryType logEntryType) {
			super(logEntryType);
		}
	}
}
