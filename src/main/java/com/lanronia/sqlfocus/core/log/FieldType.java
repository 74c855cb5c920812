/*
 * Converters between log-file text and field values: interpret parses one token and toString
 * renders a value for display. Numeric types read the single-space placeholder LogEntry writes for
 * a null field back as null.
 */
package com.lanronia.sqlfocus.core.log;

import java.text.SimpleDateFormat;

import org.apache.commons.lang.time.DurationFormatUtils;

public enum FieldType {

	STRING() {

		@Override
		public Object interpret(String data) {
			// The token is returned unchanged, so a placeholder space stays a space.
			return data;
		}

		@Override
		public String toString(Object data) {
			return data == null ? "" : data.toString();
		}
	},
	
	INT() {

		@Override
		public Object interpret(String data) {
			return data == null || data.equals(" ") ? null : Integer.valueOf(data);
		}

		@Override
		public String toString(Object data) {
			return data == null ? "" : data.toString();
		}
	},
	
	DATETIME() {
		
		private final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");

		@Override
		public Object interpret(String data) {
			return data == null || data.equals(" ") ? null : Long.valueOf(data);
		}

		@Override
		public String toString(Object data) {
			// DateFormat takes a Long as milliseconds since the epoch and shows only the time of
			// day in the default time zone, dropping the date.
			return data == null ? "" : sdf.format(data);
		}
	},
	
	DURATION() {

		@Override
		public Object interpret(String data) {
			return data == null || data.equals(" ") ? null : Long.valueOf(data);
		}

		@Override
		public String toString(Object data) {
			// Fields are zero-padded, so 83456 ms renders as 01:23.456.
			return data == null ? "" : DurationFormatUtils.formatDuration((Long)data, "mm:ss.SSS", true);
		}
	};

	public abstract Object interpret(String data);
	
	public abstract String toString(Object data);
	
	/**
	 * Returns null for a null or unknown name, whereas valueOf would throw.
	 */
	public static FieldType get(String enumName) {
		for(FieldType fieldType : values()) {
			if(fieldType.name().equals(enumName)) {
				return fieldType;
			}
		}
		return null;
	}
	
}
