/*
 * Checks the wait-class tables of DB2, Oracle and Sybase and the Oracle latch names. For Oracle
 * and Sybase, updateMap reads the rows of the milestone version from the storage tables and lays
 * them over the built-in table of the version looked up. A second call for a version already
 * loaded doesn't query again, which the connection's statement count shows. Each test uses a
 * different table class, so the tables loaded in one test don't affect the others.
 */
package com.lanronia.sqlfocus.core.datacollection.util;

import static org.junit.Assert.assertEquals;

import com.lanronia.dbconnection.ServerVersion;

import org.junit.Test;

/**
 * The wait-class and latch tables of each server: built in, and loaded from the storage tables
 * for a milestone version under the current one, once a version.
 */
public class WaitClassTablesTest {

	/**
	 * Rows are read for this milestone version, while lookups are made under CURRENT.
	 */
	private static final ServerVersion MILESTONE = new ServerVersion("10.2");
	private static final ServerVersion CURRENT = new ServerVersion("11.1");

	@Test
	public void db2TranslatesEventIdsAndClassesEvents() {
		// A known id is translated to its event name, and an unknown one such as "X9" comes back
		// unchanged.
		assertEquals("SQLM_EXECUTE", DB2WaitClasses.translate("S2"));
		assertEquals("X9", DB2WaitClasses.translate("X9"));
		assertEquals("LOCK", DB2WaitClasses.lookupEventClass("SQLM_LOCKWAIT"));
		// An event without a class of its own is classed OTHER.
		assertEquals("OTHER", DB2WaitClasses.lookupEventClass("SQLM_UOWWAIT"));
	}

	@Test
	public void oracleClassesRowsOfTheMilestoneOverrideTheBuiltInOnes() throws Exception {
		StorageConnection connection = new StorageConnection();
		connection.insert("EMBT_DBO_ORACLE_WAIT_EVENT", "db file sequential read", "Other", "10.2");
		connection.insert("EMBT_DBO_ORACLE_WAIT_EVENT", "reliable message", "Cluster", "10.2");
		// A row of another milestone version (9.2) is ignored, so "log file sync" keeps its
		// built-in class "Commit" below.
		connection.insert("EMBT_DBO_ORACLE_WAIT_EVENT", "log file sync", "Network", "9.2");
		OracleWaitClasses.updateMap(MILESTONE, CURRENT, connection);
		// The repeated call for the same versions finds them loaded, so the count stays at one
		// statement.
		OracleWaitClasses.updateMap(MILESTONE, CURRENT, connection);
		assertEquals(1, connection.statements);
		// The milestone row overrides the built-in class with "Other".
		assertEquals("Other", OracleWaitClasses.lookupEventClass(CURRENT, "db file sequential read"));
		assertEquals("Cluster", OracleWaitClasses.lookupEventClass(CURRENT, "reliable message"));
		assertEquals("Commit", OracleWaitClasses.lookupEventClass(CURRENT, "log file sync"));
		// No row names this event, so it keeps its built-in class.
		assertEquals("Concurrency", OracleWaitClasses.lookupEventClass(CURRENT, "buffer busy waits"));
		// An event unknown to both the rows and the built-in table is classed "Other".
		assertEquals("Other", OracleWaitClasses.lookupEventClass(CURRENT, "no such event"));
		// The rows were loaded for CURRENT only, and under the milestone version itself even a
		// built-in event gives "Other".
		assertEquals("Other", OracleWaitClasses.lookupEventClass(MILESTONE, "log file sync"));

		// 10.0 is read from the tables, without the events built in above it; below, nothing is read
		OracleWaitClasses.updateMap(ServerVersion.V10_0, connection);
		assertEquals("Other", OracleWaitClasses.lookupEventClass(ServerVersion.V10_0, "buffer busy waits"));
		OracleWaitClasses.updateMap(new ServerVersion("9.2"), connection);
		// One more statement, for the 10.0 load, while the 9.2 call made none.
		assertEquals(2, connection.statements);
		// Nothing was read for 9.2, yet the lookup still finds "Commit".
		assertEquals("Commit", OracleWaitClasses.lookupEventClass(new ServerVersion("9.2"), "log file sync"));
	}

	@Test
	public void sybaseRowsOfTheMilestoneOverrideTheBuiltInOnes() throws Exception {
		StorageConnection connection = new StorageConnection();
		connection.insert("EMBT_DBO_SYBASE_WAIT_EVENT", 29, "waiting for a test read", "LOCK", "15.0");
		connection.insert("EMBT_DBO_SYBASE_WAIT_EVENT", 500, "waiting for a test", "MEMORY", "15.0");
		// The 12.5 row is ignored, so id 31 keeps its built-in class "I/O".
		connection.insert("EMBT_DBO_SYBASE_WAIT_EVENT", 31, "waiting in an older version", "NETWORK", "12.5");
		ServerVersion current = new ServerVersion("15.7");
		SybaseWaitClasses.updateMap(new ServerVersion("15.0"), current, connection);
		SybaseWaitClasses.updateMap(new ServerVersion("15.0"), current, connection);
		assertEquals(1, connection.statements);
		// Class and description are joined with a space so that one assertion checks both.
		assertEquals("LOCK waiting for a test read", SybaseWaitClasses.lookupEventClass(current, 29) + ' ' + SybaseWaitClasses.lookupEventDescription(current, 29));
		assertEquals("MEMORY waiting for a test", SybaseWaitClasses.lookupEventClass(current, 500) + ' ' + SybaseWaitClasses.lookupEventDescription(current, 500));
		assertEquals("I/O", SybaseWaitClasses.lookupEventClass(current, 31));
		// An id with no row gives class "CPU" and description "Unknown".
		assertEquals("CPU Unknown", SybaseWaitClasses.lookupEventClass(current, 42) + ' ' + SybaseWaitClasses.lookupEventDescription(current, 42));
		// Under the milestone version, id 29 answers like an unknown id, because the rows were
		// applied to the current version.
		assertEquals("CPU Unknown", SybaseWaitClasses.lookupEventClass(new ServerVersion("15.0"), 29) + ' '
				+ SybaseWaitClasses.lookupEventDescription(new ServerVersion("15.0"), 29));
	}

	@Test
	public void oracleLatchNamesComeFromTheMilestonesRows() throws Exception {
		StorageConnection connection = new StorageConnection();
		connection.insert("EMBT_DBO_ORACLE_LATCH", "1", "cache buffers chains", "10.2");
		connection.insert("EMBT_DBO_ORACLE_LATCH", "2", "shared pool", "9.2");
		OracleLatchNames.updateMap(MILESTONE, CURRENT, connection);
		OracleLatchNames.updateMap(MILESTONE, CURRENT, connection);
		assertEquals(1, connection.statements);
		// The name of the 10.2 row is prefixed with "latch: ", while "2", which has only a 9.2
		// row, falls back to "latch free".
		assertEquals("latch: cache buffers chains", OracleLatchNames.lookupLatch(CURRENT, "1"));
		assertEquals("latch free", OracleLatchNames.lookupLatch(CURRENT, "2"));
	}
}
