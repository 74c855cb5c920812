/*
 * Implements IDataStorageConnection for the wait-class tests over a fresh in-memory HSQLDB
 * database whose constructor creates the Oracle and Sybase wait-event tables and the Oracle latch
 * table. Tests seed rows with insert, then pass the connection to the code under test. Only
 * createStatement adds to the count of statements, so the count tells how often that code queried
 * the tables.
 */
package com.lanronia.sqlfocus.core.datacollection.util;

import com.lanronia.sqlfocus.core.datastorage.DataStorageException;
import com.lanronia.sqlfocus.core.datastorage.IDataStorageConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

/**
 * The connection the storage plug-in would hand in, over a new in-memory HSQLDB database that
 * holds the wait tables; it counts the statements created.
 */
class StorageConnection implements IDataStorageConnection {

	private final Connection connection;
	/**
	 * Neither insert, prepareStatement nor executeScript adds to this count.
	 */
	int statements;

	StorageConnection() throws SQLException {
		// A random database name gives each instance its own empty database, so rows inserted in
		// one test never show in another.
		connection = DriverManager.getConnection("jdbc:hsqldb:mem:" + UUID.randomUUID(), "SA", "");
		// The three CREATE statements are joined by semicolons because executeScript splits on
		// them.
		executeScript("CREATE TABLE EMBT_DBO_ORACLE_WAIT_EVENT (WAIT_EVENT VARCHAR(64), WAIT_EVENT_CLASS VARCHAR(64), DS_MILESTONE_VERSION VARCHAR(16));"
				+ "CREATE TABLE EMBT_DBO_SYBASE_WAIT_EVENT (WAIT_EVENT_ID INTEGER, WAIT_EVENT VARCHAR(64), WAIT_EVENT_CLASS VARCHAR(64), DS_MILESTONE_VERSION VARCHAR(16));"
				+ "CREATE TABLE EMBT_DBO_ORACLE_LATCH (LATCH_ID VARCHAR(16), LATCH_NAME VARCHAR(64), DS_MILESTONE_VERSION VARCHAR(16))");
	}

	/**
	 * Adds a row of the given values, passed as parameters.
	 */
	void insert(String table, Object... values) throws SQLException {
		// One placeholder per value, so three values give "(?, ?, ?)". At least one value is
		// needed, since repeat with a negative count throws IllegalArgumentException.
		PreparedStatement statement = prepareStatement("INSERT INTO " + table + " VALUES (?" + ", ?".repeat(values.length - 1) + ")");
		for (int i = 0; i < values.length; i++) {
			statement.setObject(i + 1, values[i]);
		}
		statement.executeUpdate();
	}

	@Override
	public Statement createStatement() throws SQLException {
		statements++;
		return connection.createStatement();
	}

	@Override
	public void close() throws DataStorageException {
		try {
			connection.close();
		}
		catch (SQLException e) {
			// The SQLException is rethrown as the checked exception the interface declares.
			throw new DataStorageException();
		}
	}

	@Override
	public boolean isConnected() {
		try {
			return !connection.isClosed();
		}
		catch (SQLException e) {
			// A connection whose state can't be read counts as not connected.
			return false;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sqlStatementValues) throws SQLException {
		return connection.prepareStatement(sqlStatementValues);
	}

	@Override
	public void executeScript(String script) throws SQLException {
		try (Statement statement = connection.createStatement()) {
			// Splitting on every semicolon means a script must not contain one inside a literal.
			for (String sql : script.split(";")) {
				statement.execute(sql);
			}
		}
	}

	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		connection.setAutoCommit(autoCommit);
	}

	@Override
	public void commit() throws SQLException {
		connection.commit();
	}
}
