/*
 * Maps Oracle wait event names to wait class names for each server version, and maps wait class
 * names to StatisticEnum values. A caller first invokes updateMap. On the first request for a
 * version string, it builds a built-in table through initializeMap. For 10.0 and later, it also
 * adds the rows stored for the milestone version in the EMBT_DBO_ORACLE_WAIT_EVENT table of the
 * data storage connection. lookupEventClass then resolves an event to its class, falling back to
 * "Other", and lookupWaitClassStatistic turns that class into a statistic. Both static maps are
 * shared, and every method that touches them is synchronized on the class.
 */
package com.lanronia.sqlfocus.core.datacollection.util;

import com.lanronia.common.datasource.logging.ETLogFactory;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.sqlfocus.core.SQLFocusCorePlugin;
import com.lanronia.sqlfocus.core.datastorage.IDataStorageConnection;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * This class is a utility class that is used to determine the wait class for an Oracle Wait event 
 * based on the wait event that you pass to the class.
 *
 */
public final class OracleWaitClasses {
	/**
	 * Logs failures while reading wait events from the data storage; those SQL errors are logged
	 * instead of being thrown to the caller.
	 */
	private static final Log LOG = ETLogFactory.getLog(SQLFocusCorePlugin.getDefault(), 
			OracleWaitClasses.class);
	
	/**
	 * Oracle session STATE column value that signifies a session that is currently waiting.
	 */
	public static final String SESSION_STATE_WAITING = "WAITING";
	/**
	 * W_CLASS column value that identifies wait events in the "User I/O" class. 
	 */
	public static final String USER_IO = "USER I/O";
	/**
	 * W_CLASS column value that identifies wait events in the "Application" class. 
	 */
	public static final String APPLICATION = "APPLICATION";
	
	// Caches the WAIT_CLASS by version
	// key=milestone version, value = Map<wait_event, wait_class>
	private static Map<String, Map<String, String>> waitClasses = 
		new HashMap<String, Map<String, String>>();	
	
	/**
	 * Keys are upper-case wait class names, so mixed-case classes held in waitClasses, such as
	 * "User I/O", match once upper-cased. The map starts empty and only initializeMap fills it, so
	 * lookupWaitClassStatistic returns null for every name until updateMap has run at least once.
	 */
	private static Map<String, StatisticEnum> waitClassStatisticNames = new HashMap<String, StatisticEnum>();
	
	/**
	 * Only static members are used; the private constructor keeps the class from being
	 * instantiated.
	 */
	private OracleWaitClasses() { }
	
	/**
	 * Initialize the Map with the wait class and for a specific version of the Server.
	 * The version specific wait events are only added for versions above 10.0; ON CPU and
	 * the remaining static wait events are always added.
	 *
	 */
	private static synchronized void initializeMap(ServerVersion dsMilestoneVersion) {
		// Builds a new map for each version and stores it under that version string at the end, so
		// entries for one version never mix with another's.
		Map<String, String> map = new HashMap<String, String>();
		// Applies only to versions strictly later than 10.0. A server at exactly 10.0 gets just
		// the entries added after this block, although updateMap still loads datastore rows for it
		// because its own check uses >= 0.
		if (dsMilestoneVersion.compareTo(ServerVersion.V10_0) > 0) {
			// Administrative events, such as backup media calls, log switches and online index
			// builds.
			map.put("alter rbs offline", "Administrative");
			map.put("alter system set dispatcher", "Administrative");
			map.put("ASM COD rollback operation completion", "Administrative");
			map.put("ASM mount : wait for heartbeat", "Administrative");
			map.put("Backup: sbtbackup", "Administrative");
			map.put("Backup: sbtclose", "Administrative");
			map.put("Backup: sbtclose2", "Administrative");
			map.put("Backup: sbtcommand", "Administrative");
			map.put("Backup: sbtend", "Administrative");
			map.put("Backup: sbterror", "Administrative");
			map.put("Backup: sbtinfo", "Administrative");
			map.put("Backup: sbtinfo2", "Administrative");
			map.put("Backup: sbtinit", "Administrative");
			map.put("Backup: sbtinit2", "Administrative");
			map.put("Backup: sbtopen", "Administrative");
			map.put("Backup: sbtpcbackup", "Administrative");
			map.put("Backup: sbtpccancel", "Administrative");
			map.put("Backup: sbtpccommit", "Administrative");
			map.put("Backup: sbtpcend", "Administrative");
			map.put("Backup: sbtpcquerybackup", "Administrative");
			map.put("Backup: sbtpcqueryrestore", "Administrative");
			map.put("Backup: sbtpcrestore", "Administrative");
			map.put("Backup: sbtpcstart", "Administrative");
			map.put("Backup: sbtpcstatus", "Administrative");
			map.put("Backup: sbtpcvalidate", "Administrative");
			map.put("Backup: sbtread", "Administrative");
			map.put("Backup: sbtread2", "Administrative");
			map.put("Backup: sbtremove", "Administrative");
			map.put("Backup: sbtremove2", "Administrative");
			map.put("Backup: sbtrestore", "Administrative");
			map.put("Backup: sbtwrite", "Administrative");
			map.put("Backup: sbtwrite2", "Administrative");
			map.put("buffer pool resize", "Administrative");
			map.put("enq: DB - contention", "Administrative");
			map.put("enq: TW - contention", "Administrative");
			map.put("enq: ZG - contention", "Administrative");
			map.put("index (re)build online cleanup", "Administrative");
			map.put("index (re)build online merge", "Administrative");
			map.put("index (re)build online start", "Administrative");
			map.put("JS coord start wait", "Administrative");
			map.put("JS kgl get object wait", "Administrative");
			map.put("JS kill job wait", "Administrative");
			map.put("multiple dbwriter suspend/resume for file offline", "Administrative");
			map.put("switch logfile command", "Administrative");
			map.put("switch undo - offline", "Administrative");
			map.put("wait for possible quiesce finish", "Administrative");
			// Concurrency events, mostly latches, mutexes and library cache locks and pins.
			map.put("buffer busy waits", "Concurrency");
			map.put("cursor: mutex S", "Concurrency");
			map.put("cursor: mutex X", "Concurrency");
			map.put("cursor: pin S wait on X", "Concurrency");
			map.put("enq: TX - index contention", "Concurrency");
			map.put("latch: cache buffers chains", "Concurrency");
			map.put("latch: In memory undo latch", "Concurrency");
			map.put("latch: library cache", "Concurrency");
			map.put("latch: library cache lock", "Concurrency");
			map.put("latch: library cache pin", "Concurrency");
			map.put("latch: MQL Tracking Latch", "Concurrency");
			map.put("latch: row cache objects", "Concurrency");
			map.put("latch: shared pool", "Concurrency");
			map.put("latch: Undo Hint Latch", "Concurrency");
			map.put("library cache load lock", "Concurrency");
			map.put("library cache lock", "Concurrency");
			map.put("library cache pin", "Concurrency");
			map.put("logout restrictor", "Concurrency");
			map.put("os thread startup", "Concurrency");
			map.put("pipe put", "Concurrency");
			map.put("resmgr:internal state change", "Concurrency");
			map.put("resmgr:internal state cleanup", "Concurrency");
			map.put("resmgr:sessions to exit", "Concurrency");
			map.put("row cache lock", "Concurrency");
			map.put("row cache read", "Concurrency");
			// Network events covering archiver, log writer, LNS and SQL*Net traffic.
			map.put("ARCH wait for flow-control", "Network");
			map.put("ARCH wait for net re-connect", "Network");
			map.put("ARCH wait for netserver detach", "Network");
			map.put("ARCH wait for netserver init 1", "Network");
			map.put("ARCH wait for netserver init 2", "Network");
			map.put("ARCH wait for netserver start", "Network");
			map.put("ARCH wait on ATTACH", "Network");
			map.put("ARCH wait on DETACH", "Network");
			map.put("ARCH wait on SENDREQ", "Network");
			map.put("dedicated server timer", "Network");
			map.put("dispatcher listen timer", "Network");
			map.put("LGWR wait on ATTACH", "Network");
			map.put("LGWR wait on DETACH", "Network");
			map.put("LGWR wait on LNS", "Network");
			map.put("LGWR wait on SENDREQ", "Network");
			map.put("LNS wait on ATTACH", "Network");
			map.put("LNS wait on DETACH", "Network");
			map.put("LNS wait on LGWR", "Network");
			map.put("LNS wait on SENDREQ", "Network");
			map.put("SQL*Net message to client", "Network");
			map.put("SQL*Net message to dblink", "Network");
			map.put("SQL*Net more data from client", "Network");
			map.put("SQL*Net more data from dblink", "Network");
			map.put("SQL*Net more data to client", "Network");
			map.put("SQL*Net more data to dblink", "Network");
			map.put("TCP Socket (KGAS)", "Network");
			map.put("TEXT: URL_DATASTORE network wait", "Network");
			// The only Scheduler entries, so for 10.0 and earlier no built-in event maps to
			// Scheduler.
			map.put("resmgr:become active", "Scheduler");
			map.put("resmgr:cpu quantum", "Scheduler");
		}
		
		// CPU samples map to a class of the same name. lookupEventClass(v, "ON CPU") returns "ON
		// CPU", which upper-cases to the "ON CPU" key in waitClassStatisticNames and yields
		// StatisticEnum.ON_CPU.
		map.put("ON CPU", "ON CPU");
		// Entries from here on are added for every version. Each class value must match a key in
		// waitClassStatisticNames once upper-cased; for example, "Application" becomes
		// "APPLICATION" and resolves to StatisticEnum.APPLICATION_WAIT.
		map.put("enq: KO - fast object checkpoint", "Application");
		map.put("enq: PW - flush prewarm buffers", "Application");
		map.put("enq: RO - contention", "Application");
		map.put("enq: RO - fast object reuse", "Application");
		map.put("enq: TM - contention", "Application");
		map.put("enq: TX - row lock contention", "Application");
		map.put("enq: UL - contention", "Application");
		map.put("SQL*Net break/reset to client", "Application");
		map.put("SQL*Net break/reset to dblink", "Application");
		map.put("Streams capture: filter callback waiting for ruleset", "Application");
		map.put("Streams: apply reader waiting for DDL to apply", "Application");
		map.put("Wait for Table Lock", "Application");
		// Cluster events, which resolve to StatisticEnum.CLUSTER1 through the "CLUSTER" key.
		map.put("ASM PST query : wait for [PM][grp][0] grant", "Cluster");
		map.put("gc assume", "Cluster");
		map.put("gc block recovery request", "Cluster");
		map.put("gc buffer busy", "Cluster");
		map.put("gc claim", "Cluster");
		map.put("gc cr block 2-way", "Cluster");
		map.put("gc cr block 3-way", "Cluster");
		map.put("gc cr block busy", "Cluster");
		map.put("gc cr block congested", "Cluster");
		map.put("gc cr block lost", "Cluster");
		map.put("gc cr block unknown", "Cluster");
		map.put("gc cr cancel", "Cluster");
		map.put("gc cr disk read", "Cluster");
		map.put("gc cr disk request", "Cluster");
		map.put("gc cr failure", "Cluster");
		map.put("gc cr grant 2-way", "Cluster");
		map.put("gc cr grant busy", "Cluster");
		map.put("gc cr grant congested", "Cluster");
		map.put("gc cr grant unknown", "Cluster");
		map.put("gc cr multi block request", "Cluster");
		map.put("gc cr request", "Cluster");
		map.put("gc current block 2-way", "Cluster");
		map.put("gc current block 3-way", "Cluster");
		map.put("gc current block busy", "Cluster");
		map.put("gc current block congested", "Cluster");
		map.put("gc current block lost", "Cluster");
		map.put("gc current block unknown", "Cluster");
		map.put("gc current cancel", "Cluster");
		map.put("gc current grant 2-way", "Cluster");
		map.put("gc current grant busy", "Cluster");
		map.put("gc current grant congested", "Cluster");
		map.put("gc current grant unknown", "Cluster");
		map.put("gc current multi block request", "Cluster");
		map.put("gc current request", "Cluster");
		map.put("gc current retry", "Cluster");
		map.put("gc current split", "Cluster");
		map.put("gc domain validation", "Cluster");
		map.put("gc freelist", "Cluster");
		map.put("gc prepare", "Cluster");
		map.put("gc quiesce wait", "Cluster");
		map.put("gc recovery free", "Cluster");
		map.put("gc recovery quiesce", "Cluster");
		map.put("gc remaster", "Cluster");
		map.put("lock remastering", "Cluster");
		map.put("pi renounce write complete", "Cluster");
		map.put("retry contact SCN lock master", "Cluster");
		map.put("Streams: RAC waiting for inter instance ack", "Cluster");
		// The single Commit event; "Commit" upper-cases to "COMMIT", which maps to
		// StatisticEnum.COMIT.
		map.put("log file sync", "Commit");
		// Configuration events, such as log file switches, space and undo segment waits and
		// enqueue contention.
		map.put("checkpoint completed", "Configuration");
		map.put("enq: HW - contention", "Configuration");
		map.put("enq: SQ - contention", "Configuration");
		map.put("enq: SS - contention", "Configuration");
		map.put("enq: ST - contention", "Configuration");
		map.put("enq: TX - allocate ITL entry", "Configuration");
		map.put("free buffer waits", "Configuration");
		map.put("latch: redo copy", "Configuration");
		map.put("latch: redo writing", "Configuration");
		map.put("log buffer space", "Configuration");
		map.put("log file switch (archiving needed)", "Configuration");
		map.put("log file switch (checkpoint incomplete)", "Configuration");
		map.put("log file switch (private strand flush incomplete)", "Configuration");
		map.put("log file switch completion", "Configuration");
		map.put("sort segment request", "Configuration");
		map.put("statement suspended, wait error to be cleared", "Configuration");
		map.put("Streams AQ: enqueue blocked on low memory", "Configuration");
		map.put("Streams capture: resolve low memory condition", "Configuration");
		map.put("Streams capture: waiting for subscribers to catch up", "Configuration");
		map.put("undo segment extension", "Configuration");
		map.put("undo segment tx slot", "Configuration");
		map.put("wait for EMON to process ntfns", "Configuration");
		map.put("write complete waits", "Configuration");
		// System I/O events. "System I/O" upper-cases to "SYSTEM I/O" and resolves to
		// StatisticEnum.SYSTEM_IO.
		map.put("ARCH random i/o", "System I/O");
		map.put("ARCH sequential i/o", "System I/O");
		map.put("ARCH wait for pending I/Os", "System I/O");
		map.put("control file parallel write", "System I/O");
		map.put("control file sequential read", "System I/O");
		map.put("control file single write", "System I/O");
		map.put("db file parallel write", "System I/O");
		map.put("io done", "System I/O");
		map.put("kfk: async disk IO", "System I/O");
		map.put("ksfd: async disk IO", "System I/O");
		map.put("kst: async disk IO", "System I/O");
		map.put("LGWR random i/o", "System I/O");
		map.put("LGWR sequential i/o", "System I/O");
		map.put("LNS ASYNC control file txn", "System I/O");
		map.put("Log archive I/O", "System I/O");
		map.put("log file parallel write", "System I/O");
		map.put("log file sequential read", "System I/O");
		map.put("log file single write", "System I/O");
		map.put("recovery read", "System I/O");
		map.put("RFS random i/o", "System I/O");
		map.put("RFS sequential i/o", "System I/O");
		map.put("RFS write", "System I/O");
		map.put("RMAN backup & recovery I/O", "System I/O");
		map.put("Standby redo I/O", "System I/O");
		// User I/O events. "User I/O" upper-cases to the USER_IO constant "USER I/O"; for example,
		// "db file sequential read" gives "User I/O" and then StatisticEnum.USER_IO.
		map.put("BFILE read", "User I/O");
		map.put("buffer read retry", "User I/O");
		map.put("Data file init write", "User I/O");
		map.put("Datapump dump file I/O", "User I/O");
		map.put("db file parallel read", "User I/O");
		map.put("db file scattered read", "User I/O");
		map.put("db file sequential read", "User I/O");
		map.put("db file single write", "User I/O");
		map.put("dbms_file_transfer I/O", "User I/O");
		map.put("DG Broker configuration file I/O", "User I/O");
		map.put("direct path read", "User I/O");
		map.put("direct path read temp", "User I/O");
		map.put("direct path write", "User I/O");
		map.put("direct path write temp", "User I/O");
		map.put("local write wait", "User I/O");
		map.put("Log file init write", "User I/O");
		map.put("read by other session", "User I/O");
		
		// Storing the map marks the version as loaded; updateMap checks this key and does not
		// rebuild or reload that version on later calls.
		waitClasses.put(dsMilestoneVersion.toString(), map);
		
		// The statistic map is replaced as a whole on each initialization, and its contents do not
		// depend on the version. No built-in event maps to Queueing or Other, so those two keys
		// are reached through datastore rows or the "Other" fallback in lookupEventClass.
		waitClassStatisticNames = new HashMap<String, StatisticEnum>();
		waitClassStatisticNames.put("ON CPU", StatisticEnum.ON_CPU);
		waitClassStatisticNames.put("SYSTEM I/O", StatisticEnum.SYSTEM_IO);
		waitClassStatisticNames.put("USER I/O", StatisticEnum.USER_IO);
		waitClassStatisticNames.put("CLUSTER", StatisticEnum.CLUSTER1);
		waitClassStatisticNames.put("APPLICATION", StatisticEnum.APPLICATION_WAIT);
		waitClassStatisticNames.put("CONFIGURATION", StatisticEnum.CONFIGURATION);
		waitClassStatisticNames.put("COMMIT", StatisticEnum.COMIT);
		waitClassStatisticNames.put("NETWORK", StatisticEnum.NETWORK);
		waitClassStatisticNames.put("ADMINISTRATIVE", StatisticEnum.ADMINISTRATIVE);
		waitClassStatisticNames.put("CONCURRENCY", StatisticEnum.CONCURRENCY);
		waitClassStatisticNames.put("SCHEDULER", StatisticEnum.SCHEDULER);
		waitClassStatisticNames.put("QUEUEING", StatisticEnum.QUEUEING);
		waitClassStatisticNames.put("OTHER", StatisticEnum.OTHER);
	}

	/**
	 * Updates the wait class Map based on the Oracle Server milestone version.
	 */
	public static synchronized void updateMap(ServerVersion dsMilestoneVersion, 
			IDataStorageConnection connection) {
		// Uses the same version both to select datastore rows and as the cache key.
		updateMap(dsMilestoneVersion, dsMilestoneVersion, connection);
	}
	
	/**
	 * Updates the wait class Map based on the Oracle Server version that refers to  
	 * the DS_MILESTONE_VERSION field in the EMBT_DBO_ORACLE_WAIT_EVENT table.
	 */
	public static synchronized void updateMap(ServerVersion dsMilestoneVersion, 
			ServerVersion dsCurrentVersion, IDataStorageConnection connection) {
		// Work happens only on the first call for a given version string. Later calls return at
		// once, even if the earlier datastore read failed.
		if (waitClasses.get(dsCurrentVersion.toString()) == null) {
			initializeMap(dsCurrentVersion);
			
			// Datastore rows are read only for 10.0 and later, while the built-in table has
			// already been stored for any version.
			if (dsCurrentVersion.compareTo(ServerVersion.V10_0) >= 0) {
				// build and execute the statement to retrieve the list of wait events from
				// the datastore
				StringBuilder statement = new StringBuilder();
				// Selects the two columns the loop reads back, WAIT_EVENT and WAIT_EVENT_CLASS.
				statement.append("SELECT ");
				statement.append("WAIT_EVENT");
				statement.append(", WAIT_EVENT_CLASS ");
				statement.append("FROM ");
				statement.append("EMBT_DBO_ORACLE_WAIT_EVENT ");
				statement.append("WHERE ");
				// Rows are chosen by the milestone version, embedded as a quoted literal, while
				// results go into the map keyed by the current version.
				statement.append("DS_MILESTONE_VERSION = '" + dsMilestoneVersion.toString() + "'");
		
				// loop through the rowset, retrieving the name of the wait event and the 
				// associated class, then add that mapping to the map
				try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(statement.toString())) {
		
					// Each row is put into the map initializeMap just stored. A row for an event
					// already in the built-in table replaces its class, and if an event appears
					// twice in the result set, the last row read wins.
					while (rs.next()) {
						// Column labels come from the enum constant names, so they read the
						// WAIT_EVENT and WAIT_EVENT_CLASS columns selected above.
						waitClasses.get(dsCurrentVersion.toString()).
							put(rs.getString(StatisticEnum.WAIT_EVENT.name()), 
									rs.getString(StatisticEnum.WAIT_EVENT_CLASS.name()));
					}
				} catch (SQLException e) {
					// On failure the method logs the error and returns normally. The version keeps
					// the built-in entries plus any rows read before the exception.
					LOG.error(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Retrieves the wait class associated with the specified wait event (if it exists).
	 */
	public static synchronized String lookupEventClass(ServerVersion dsMilestoneVersion, 
			String waitEvent) {
		// A version that was never loaded and an event missing from its map both leave waitClass
		// null.
		String waitClass =  waitClasses.get(dsMilestoneVersion.toString()) != null ? 
				waitClasses.get(dsMilestoneVersion.toString()).get(waitEvent) : null;
		// Unknown events fall back to "Other", which upper-cases to "OTHER" and resolves to
		// StatisticEnum.OTHER. For example, an event name absent for the version returns "Other".
		return waitClass != null ? waitClass : "Other";
	}

	/**
	 * Maps a wait class name in any letter case to its statistic. Returns null if the name is not
	 * one of the thirteen keys or if updateMap has not run yet.
	 */
	public static synchronized StatisticEnum lookupWaitClassStatistic(String waitClassName) {
		// Upper-casing uses the default locale, and a null waitClassName throws a
		// NullPointerException here.
		return waitClassStatisticNames.get(waitClassName.toUpperCase());
	}
}
