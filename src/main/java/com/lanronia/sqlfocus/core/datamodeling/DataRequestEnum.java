/*
 * Kinds of data request, read back through IDataRequest.getType; FilterDataRequest always uses
 * FILTERS. The constants are grouped by topic, such as sessions, SQL, wait events, procedures and
 * name lists.
 */
package com.lanronia.sqlfocus.core.datamodeling;

public enum DataRequestEnum {
	ANALYSIS,
	ANALYSIS_OVERVIEW,	
	EXEC_STATISTICS,
	
	BBW_DETAILS,
	
	BLOCKERS,
	BLOCKED_SESSIONS,
	
	CBC_DETAILS,
	
	SESSION_DETAILS,
	
	SQL_DETAILS,
	SQL_CHILDREN_DETAILS,
	SQL_TEXT,
	
	SESSIONS,
	SESSIONS_COUNT,
	SESSIONS_OVERVIEW,	
	
	WAIT_EVENTS,
	WAIT_EVENTS_OVERVIEW,
	
	OBJECTS_IO,
	
	WAIT_DETAILS,

	USER_NAMES,
	SCHEMA_NAMES,
	USER_DATABASE_NAMES,
	
	CHART,
	
	DATABASE_NAMES,
	
	SQL_TEXT_UTIL,
	
	FILTERS,
	
	ENGINE_COUNT,
	
	PROCEDURES,
	PROCEDURE_TEXT,
	
	INSTANCE_ID,
	
	NONE,
	
	BIND_VAR,
	PROCEDURE_BIND_VAR
}
