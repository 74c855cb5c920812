package com.lanronia.sqlfocus.core.datastorage;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Connection to the data storage that exposes JDBC statements and transaction control.
 */
public interface IDataStorageConnection {

	public Statement createStatement() throws SQLException;

	/**
	 * Closes all underlying resources.
	 * 
	 * @throws DataStorageException in case closing fails.
	 */
	public void close() throws DataStorageException;

	/**
	 * Reports whether the connection is currently open.
	 */
	public boolean isConnected();

	/**
	 * Prepares a statement for the given SQL.
	 * 
	 * @param sqlStatementValues is the SQL statement to prepare.
	 * @throws SQLException in case an SQL exception occurs.
	 */
	public PreparedStatement prepareStatement(String sqlStatementValues) throws SQLException;

	/**
	 * Executes given script.
	 * @param script is script to execute.
	 * @throws SQLException in case an SQL exception occurs.
	 */
	public void executeScript(String script) throws SQLException;

	/**
	 * Sets auto-commit mode.
	 * @param autoCommit defines mode.
	 * @throws SQLException in case an SQL exception occurs.
	 */
	public void setAutoCommit(boolean autoCommit) throws SQLException;

	/**
	 * Performs commit.
	 * @throws SQLException in case an SQL exception occurs.
	 */
	public void commit() throws SQLException;

}
