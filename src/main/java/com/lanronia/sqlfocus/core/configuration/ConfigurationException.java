package com.lanronia.sqlfocus.core.configuration;

/**
 * Thrown by a configuration factory that cannot build the configuration asked for.
 */
public class ConfigurationException extends Exception {

	/**
	 * Fixed so serialized instances stay readable; the class adds no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
}
