/*
 * Kinds of database table whose rows are read, as returned by ITable.getType.
 */
package com.lanronia.sqlfocus.core.statistic;

public enum TableType {

	SESSION,
	SQL_STAT,	
	SQL_USAGE,
	SQL_TEXT,
	SQL_SUBJECT,
	SQL_PREDICATE,
	SQL_REMAINDER,
	PROC_USAGE,
	PROC_TEXT,
	WAIT_EVENT,
	WAITSTAT,
	EVENT_STAT,	
	ACTION,
	LATCH,
	FILE,
	TABLESPACE,
	OBJECT,
	PROCESS,
	PROFILE,
	PROFILE_PARAMETER,
	BIND_VAR;
	
}
