package com.lanronia.sqlfocus.core.session;

/**
 * Thrown when a session, or one of the parts it runs on, cannot be created, initialized or used.
 */
public class SessionException extends Exception {

	/**
	 * Fixed so serialized instances stay readable; the class adds no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
}
