/*
 * Translates event ids into event names, event names into wait classes, and wait classes into
 * StatisticEnum values. The three static maps are built together on first use, and every public
 * lookup is static synchronized, so the null check and the fill run under one class lock and no
 * caller sees a half-built map. The lookups chain: translate("S5") gives "SQLM_FETCH",
 * lookupEventClass("SQLM_FETCH") gives "CURSOR", and lookupWaitClassStatistic("cursor") gives
 * CURSOR_TIME.
 */
package com.lanronia.sqlfocus.core.datacollection.util;

import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class DB2WaitClasses {
	
	/**
	 * Fallback wait class for names absent from waitClasses; it is also a key in
	 * waitClassStatisticNames, so unmatched events still reach OTHER_TIME.
	 */
	private static final String OTHER = "OTHER";
	
	/**
	 * Event name to wait class; keys include both bare and SQLM_-prefixed forms, so FETCH and
	 * SQLM_FETCH both give CURSOR.
	 */
	private static Map<String, String> waitClasses;
	
	/**
	 * Event id to event name, e.g. S5 to SQLM_FETCH or A5 to SQLM_LOCKWAIT; translate reads it
	 * directly.
	 */
	private static Map<String, String> eventNames;
	
	/**
	 * Filled by populateMap with the other maps, on the first lookup of any kind.
	 */
	private static Map<String, StatisticEnum> waitClassStatisticNames = new HashMap<String, StatisticEnum>();

	private DB2WaitClasses() {}
	
	/**
	 * Fills all three maps together; the lookups call it lazily on first use, under the class
	 * lock.
	 */
	private static synchronized void populateMap() {
		// TreeMap with natural String ordering, so lookups are case-sensitive and a null key
		// throws NullPointerException.
		waitClasses = new TreeMap<String, String>();
  		waitClasses.put("FETCH", "CURSOR");
  		waitClasses.put("SQLM_FETCH", "CURSOR");
  		waitClasses.put("OPEN", "CURSOR");
  		waitClasses.put("SQLM_OPEN", "CURSOR");
  		waitClasses.put("CLOSE", "CURSOR");
  		waitClasses.put("SQLM_CLOSE", "CURSOR");
  		waitClasses.put("EXECUTE", "EXECUTION");
  		waitClasses.put("EXECUTE_IMMEDIATE", "EXECUTION");
  		waitClasses.put("SQLM_EXECUTE", "EXECUTION");
  		waitClasses.put("SQLM_EXECUTE_IMMEDIATE", "EXECUTION");
  		waitClasses.put("SQLM_PREP_EXEC", "EXECUTION");
  		waitClasses.put("PREPARE", "OPERATION");
  		waitClasses.put("SQLM_PREPARE", "OPERATION");
  		waitClasses.put("DESCRIBE", "OPERATION");
  		waitClasses.put("SQLM_DESCRIBE", "OPERATION");
  		waitClasses.put("CALL", "OPERATION");
  		waitClasses.put("SQLM_CALL", "OPERATION");
  		waitClasses.put("PREP_OPEN", "OPERATION");
  		waitClasses.put("SQLM_PREP_OPEN", "OPERATION");
  		waitClasses.put("COMPILE", "OPERATION");                
  		waitClasses.put("COMP", "OPERATION");                
  		waitClasses.put("SQLM_COMPILE", "OPERATION");
  		waitClasses.put("STATIC_COMMIT", "TRANSACTION");
  		waitClasses.put("SQLM_STATIC_COMMIT", "TRANSACTION");
  		waitClasses.put("SQLM_COMMIT_ACT", "TRANSACTION");
  		waitClasses.put("PREP_COMMIT", "TRANSACTION");
  		waitClasses.put("SQLM_PREP_COMMIT", "TRANSACTION");
  		waitClasses.put("STATIC_ROLLBACK", "TRANSACTION");
  		waitClasses.put("SQLM_STATIC_ROLLBACK", "TRANSACTION");
  		waitClasses.put("SQLM_ROLLBACK_ACT", "TRANSACTION");
  		waitClasses.put("CONNECTPEND", "CONNECTIVITY");
  		waitClasses.put("SQLM_CONNECTPEND", "CONNECTIVITY");
  		waitClasses.put("DISCONNECTPEND", "CONNECTIVITY");
  		waitClasses.put("SQLM_CONNECTED", "CONNECTIVITY");
  		waitClasses.put("SQLM_DISCONNECTPEND", "CONNECTIVITY");
  		waitClasses.put("LOCKWAIT", "LOCK");
  		waitClasses.put("SQLM_LOCKWAIT", "LOCK");

  		// Not every name here has a waitClasses entry; SQLM_UOWWAIT, for one, falls through to
  		// OTHER in lookupEventClass.
  		eventNames = new TreeMap<String, String>();
  		eventNames.put("S1", "SQLM_PREPARE");
  		eventNames.put("S2", "SQLM_EXECUTE");
  		eventNames.put("S3", "SQLM_EXECUTE_IMMEDIATE");
  		eventNames.put("S4", "SQLM_OPEN");
  		eventNames.put("S5", "SQLM_FETCH");
  		eventNames.put("S6", "SQLM_CLOSE");
  		eventNames.put("S7", "SQLM_DESCRIBE");
  		eventNames.put("S8", "SQLM_STATIC_COMMIT");
		eventNames.put("S9", "SQLM_STATIC_ROLLBACK");
  		eventNames.put("S10", "SQLM_FREE_LOCATOR");
  		eventNames.put("S11", "SQLM_PREP_COMMIT");
  		eventNames.put("S12", "SQLM_CALL");
  		eventNames.put("S15", "SQLM_SELECT");
  		eventNames.put("S16", "SQLM_PREP_OPEN");
  		eventNames.put("S17", "SQLM_PREP_EXEC");
  		eventNames.put("S18", "SQLM_COMPILE");
  		eventNames.put("S19", "SQLM_SET");
  		eventNames.put("S20", "SQLM_RUNSTATS");
  		eventNames.put("S21", "SQLM_REORG");
  		eventNames.put("S22", "SQLM_REBIND");
  		eventNames.put("S23", "SQLM_REDIST");
  		eventNames.put("S24", "SQLM_GETTA");
  		eventNames.put("S25", "SQLM_GETAA");
  		eventNames.put("S26", "SQLM_GETNEXTCHUNK");
	
  		eventNames.put("A0", "SQLM_INIT");
  		eventNames.put("A1", "SQLM_CONNECTPEND");
  		eventNames.put("A2", "SQLM_CONNECTED");
  		eventNames.put("A3", "SQLM_UOWEXEC");
  		eventNames.put("A4", "SQLM_UOWWAIT");
  		eventNames.put("A5", "SQLM_LOCKWAIT");
  		eventNames.put("A6", "SQLM_COMMIT_ACT");
  		eventNames.put("A7", "SQLM_ROLLBACK_ACT");
  		eventNames.put("A8", "SQLM_RECOMP");
  		eventNames.put("A9", "SQLM_COMP");
  		eventNames.put("A10", "SQLM_INTR");
  		eventNames.put("A11", "SQLM_DISCONNECTPEND");
  		eventNames.put("A12", "SQLM_TPREP");
  		eventNames.put("A13", "SQLM_THCOMT");
  		eventNames.put("A14", "SQLM_THABRT");
  		eventNames.put("A15", "SQLM_TEND");
  		eventNames.put("A16", "SQLM_CREATE_DB");
  		eventNames.put("A17", "SQLM_RESTART");
  		eventNames.put("A18", "SQLM_RESTORE");
  		eventNames.put("A19", "SQLM_BACKUP");
  		eventNames.put("A20", "SQLM_LOAD");
  		eventNames.put("A21", "SQLM_UNLOAD");
  		eventNames.put("A22", "SQLM_IOERROR_WAIT");
  		eventNames.put("A23", "SQLM_QUIESCE_TABLESPACE");
  		eventNames.put("A24", "SQLM_WAITFOR_REMOTE");
  		eventNames.put("A25", "SQLM_REMOTE_RQST");
  		eventNames.put("A26", "SQLM_DECOUPLED");
  		eventNames.put("A27", "SQLM_ROLLBACK_TO_SAVEPOINT");
  		
  		// Replaces the empty map from the field initializer; keys are upper-case to match the
  		// toUpperCase in lookupWaitClassStatistic.
  		waitClassStatisticNames = new HashMap<String, StatisticEnum>();
  		waitClassStatisticNames.put("CURSOR", StatisticEnum.CURSOR_TIME);
  		waitClassStatisticNames.put("EXECUTION", StatisticEnum.EXECUTION_TIME);
  		waitClassStatisticNames.put("OPERATION", StatisticEnum.OPERATION_TIME);
  		waitClassStatisticNames.put("TRANSACTION", StatisticEnum.TRANSACTION_TIME);
  		waitClassStatisticNames.put("CONNECTIVITY", StatisticEnum.CONNECTIVITY_TIME);
  		waitClassStatisticNames.put("LOCK", StatisticEnum.LOCK1_TIME);
  		waitClassStatisticNames.put(OTHER, StatisticEnum.OTHER_TIME);
	}
	
	public static synchronized String translate(String eventId) {
		// Unknown ids come back unchanged, so translate("XYZ") returns "XYZ".
		String returnValue = eventId;
		
		// eventNames is only assigned in populateMap, so null means no lookup has run yet.
		if (eventNames == null) {
			populateMap();
		}
		
		if (eventNames.get(eventId) != null) {
			returnValue = eventNames.get(eventId);
		}
		
		return returnValue;
	}
	
	public static synchronized String lookupEventClass(String eventId) {
		// Default for names not in the map, which lookupWaitClassStatistic then resolves to
		// OTHER_TIME.
		String returnValue = OTHER;
		
		if (waitClasses == null) {
			populateMap();
		}
		
		// Matching is exact and case-sensitive: "fetch" is not found and yields OTHER.
		if (waitClasses.get(eventId) != null) {
			returnValue = waitClasses.get(eventId);
		}
		
		return returnValue;
	}
	
	public static synchronized StatisticEnum lookupWaitClassStatistic(String waitClassName) {
		// Tests waitClasses rather than waitClassStatisticNames, because the latter starts as an
		// empty non-null map and so cannot show that population is still pending.
		if (waitClasses == null) {
			populateMap();
		}
		
		// Upper-casing makes "Lock" and "LOCK" equivalent; an unknown class returns null, and a
		// null argument throws NullPointerException.
		return waitClassStatisticNames.get(waitClassName.toUpperCase());
	}

}
