package com.lanronia.sqlfocus.core.datastorage;

/**
 * Thrown when the data storage cannot persist a session or open, close or hand out a connection.
 */
public class DataStorageException extends Exception {

	/**
	 * Fixed so serialized instances stay readable; the class adds no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
}
