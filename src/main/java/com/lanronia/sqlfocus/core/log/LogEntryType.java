/*
 * Describes one kind of log record as a sorted map from field name to FieldType, always including
 * four internal timing and type fields. toString writes it as a header line that starts with a
 * marker. The static interpret rebuilds a type from such a line. Equality, hashing and ordering
 * use only the type name.
 */
package com.lanronia.sqlfocus.core.log;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

public final class LogEntryType implements ILogEntryType {

	public static final String TIME_S = "Start";
	public static final String TIME_E = "End";
	public static final String TIME = "Duration";
	public static final String TYPE = "Type";
	
	private static final char SEPARATOR = '|';
	private static final char EQUALS = '=';
	
	private static final char MARKER = '.';
	
	private String entryType;
	private Map<String, FieldType> metadata;
	
	public LogEntryType(String entryType) {
		this.entryType = entryType;
		
		this.metadata = new TreeMap<String, FieldType>();
		// The internal fields are fixed here, so every type has Start, End, Duration and Type.
		metadata.put(TIME_S, FieldType.DATETIME);
		metadata.put(TIME_E, FieldType.DATETIME);
		metadata.put(TIME, FieldType.DURATION);
		metadata.put(TYPE, FieldType.STRING);
	}
	
	/* (non-Javadoc)
	 * @see com.lanronia.sqlfocus.core.log.ILogEntryType#getEntryType()
	 */
	@Override
	public String getEntryType() {
		return entryType;
	}
	
	/* (non-Javadoc)
	 * @see com.lanronia.sqlfocus.core.log.ILogEntryType#getMetadata()
	 */
	@Override
	public Map<String, FieldType> getMetadata() {
		return metadata;
	}
	
	/* (non-Javadoc)
	 * @see com.lanronia.sqlfocus.core.log.ILogEntryType#addMetadata(java.lang.String, com.lanronia.sqlfocus.core.log.FieldType)
	 */
	@Override
	public void addMetadata(String field, FieldType type) {
		// Internal names are rejected with an exception. A field that is already present keeps its
		// first FieldType, and the new one is ignored.
		if(TIME_S.equals(field) || TIME_E.equals(field) || TIME.equals(field) || TYPE.equals(field)) {
			throw new RuntimeException('[' + field + "] already exists and is internal.");
		}
		if(!metadata.containsKey(field)) {
			metadata.put(field, type);
		}
	}
	
	@Override
	public String toString() {
		// For type Query with an extra INT field Rows, the output is
		// .Query|Duration=DURATION|End=DATETIME|Rows=INT|Start=DATETIME|Type=STRING followed by a
		// newline, since the keys are sorted.
		StringBuilder s = new StringBuilder(String.valueOf(MARKER));
		s.append(entryType);
		
		for(String field : metadata.keySet()) {		
			String value = metadata.get(field) == null ? "NULL" : metadata.get(field).name();
			s.append(SEPARATOR).append(field).append(EQUALS).append(value);
		}
		
		s.append("\n");
		
		return s.toString();
	}
	
	@Override
	public int compareTo(ILogEntryType o) {
		return o == null ? 1 : entryType.compareTo(o.getEntryType());
	}
	
	@Override
	public boolean equals(Object obj) {
		// Only the name counts, so two types with the same name but different fields are equal,
		// including as keys of a HashSet.
		return obj == null || !(obj instanceof ILogEntryType) ? false : 
										entryType.equals(((ILogEntryType)obj).getEntryType());
	}
	
	@Override
	public int hashCode() {
		return entryType.hashCode();
	}
	
	public static ILogEntryType interpret(String line) {
		ILogEntryType result = null;
		
		// Only lines starting with the marker are headers; any other line returns null.
		if(line.charAt(0) == MARKER) {
			StringTokenizer st = new StringTokenizer(line.substring(1), String.valueOf(SEPARATOR));
			result = new LogEntryType(st.nextToken());
			
			// fill in the metadata
			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if(token.contains(String.valueOf(EQUALS))) {
					String field = token.substring(0, token.indexOf(EQUALS));
					// Internal fields are already set by the constructor and addMetadata would
					// reject them, so they are skipped. Tokens without an equals sign are ignored,
					// and an unknown type name is stored as null, which toString writes as NULL.
					if(TIME_S.equals(field) || TIME_E.equals(field) || TIME.equals(field) || TYPE.equals(field)) {
						continue;
					}
					result.addMetadata(field, FieldType.get(token.substring(token.indexOf(EQUALS)+1)));				
				}
			}
			
			return result;
		}
		
		return result;
	}
}
