package com.lanronia.dbconnection;

/**
 * Stand-in for the database connection module's server type, which can't be had: the four
 * server types this plug-in serves, each with the name used for its resource folders, resource
 * files and datasource ids.
 */
public enum EnumServerType {
	DB2("DB2"),
	ORACLE("Oracle"),
	SQLSERVER("SQLServer"),
	SYBASE("Sybase");

	private final String className;

	private EnumServerType(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}
}
