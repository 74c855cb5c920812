/*
 * Session lifecycle states, each with a numeric code and a string id. The values come from the
 * nested Values constants, which are compile-time constants and so can serve as case labels in
 * getByCode. getByCode and getByName map input back to a state and return null when nothing
 * matches.
 */
package com.lanronia.sqlfocus.core.session;

public enum SessionState {
	READY(Values.READY_ID, Values.READY_NAME),
	RUNNING(Values.RUNNING_ID, Values.RUNNING_NAME),
	COMPLETED(Values.COMPLETED_ID, Values.COMPLETED_NAME),
	FAILED(Values.FAILED_ID, Values.FAILED_NAME);
	
	private int code;
	private String id;
	
	private SessionState(int code, String id) {
		this.code = code;
		this.id = id;
	}
	
	public int code() {
		return code;
	}
	
	public String id() {
		return id;
	}
	
	/**
	 * Codes are not ordinals: getByCode(-1) gives FAILED, and getByCode(3) gives null.
	 */
	public static SessionState getByCode(int code) {
		switch(code) {
			case Values.FAILED_ID: return FAILED;
			case Values.READY_ID: return READY;
			case Values.RUNNING_ID: return RUNNING;
			case Values.COMPLETED_ID: return COMPLETED;
		}
		return null;
		
	}
	
	/**
	 * A null argument returns null without throwing, and matching is case-sensitive, so "ready"
	 * gives null.
	 */
	public static SessionState getByName(String id) {
		for (SessionState state : values()) {
			if (state.id.equals(id))
				return state;
		}
		return null;
	}
	
	public static final class Values {
		public static final int READY_ID = 0;
		public static final String READY_NAME = "READY";
		public static final int RUNNING_ID = 1;
		public static final String RUNNING_NAME = "RUNNING";
		public static final int COMPLETED_ID = 2;
		public static final String COMPLETED_NAME = "COMPLETED";
		public static final int FAILED_ID = -1;
		public static final String FAILED_NAME = "FAILED";
	}
}
