package com.lanronia.sqlfocus.core.configuration;

/**
 * Represents the object definition and object test SQLs. Object definition SQL
 * is SQL that returns DDL for this object. Object test SQL is a SQL statement
 * that verifies object existence and accessibility.
 * 
 */
public interface IObjectConfiguration {

	/**
	 * Object Name without schema or database prefix.
	 * 
	 * @return object name.
	 */
	public String getName();

	/**
	 * Object test SQL.
	 * 
	 * @return test SQL or null if there is no test for this object.
	 */
	public String getTest();

	/**
	 * Object definition(DDL) SQL.
	 * 
	 * @return definition(DDL) SQL.
	 */
	public String getDdl();
}
