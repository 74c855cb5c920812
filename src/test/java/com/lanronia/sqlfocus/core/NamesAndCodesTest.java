/*
 * Checks the static lookups of SessionState, CollectionType and FieldType, the way FieldType reads
 * and writes log values, and how ProfileUtils builds datasource ids. For each lookup it pins which
 * inputs find a constant, which give null and which fall back to a default.
 */
package com.lanronia.sqlfocus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.sqlfocus.core.configuration.CollectionType;
import com.lanronia.sqlfocus.core.log.FieldType;
import com.lanronia.sqlfocus.core.session.SessionState;
import com.lanronia.sqlfocus.core.util.ProfileUtils;

import org.junit.Test;

/**
 * Names and codes looked up, with their fallbacks.
 */
public class NamesAndCodesTest {

	@Test
	public void sessionStatesByCodeAndName() {
		assertEquals(SessionState.FAILED, SessionState.getByCode(-1));
		// Codes can be negative (-1 is FAILED), and a code with no constant gives null rather than
		// a default.
		assertNull(SessionState.getByCode(5));
		assertEquals(SessionState.RUNNING, SessionState.getByName("RUNNING"));
		// Name lookup is case-sensitive, so the lowercase spelling finds nothing.
		assertNull(SessionState.getByName("running"));
	}

	@Test
	public void collectionAndFieldTypesByName() {
		assertEquals(CollectionType.CHUNKED, CollectionType.getType("chunked"));
		// Unlike the other lookups, getType ignores case and maps null to NORMAL.
		assertEquals(CollectionType.NORMAL, CollectionType.getType(null));
		assertEquals(FieldType.DURATION, FieldType.get("DURATION"));
		assertNull(FieldType.get("duration"));
	}

	@Test
	public void logFieldsReadAndWritten() {
		// A blank field reads as null instead of failing to parse.
		assertNull(FieldType.INT.interpret(" "));
		assertEquals(65042L, FieldType.DURATION.interpret("65042"));
		// 65042 ms is 1 min 5 s 42 ms, written as minutes, seconds and three-digit millis; 3723005
		// ms below is 1 h 2 min 3 s 5 ms, written with hours.
		assertEquals("01:05.042", FieldType.DURATION.toString(65042L));
		assertEquals("01:02:03.005", FieldType.DATETIME.toString(3723005L));
	}

	@Test
	public void datasourceIdsAreCutToThirtyTwoCharacters() {
		assertEquals("PROD_ORACLE", ProfileUtils.getUniqueDatasourceId("prod", EnumServerType.ORACLE));
		// The 30-character name plus "_ORACLE" would make 37 characters, so the name is uppercased
		// and cut to 25 to keep the id at 32.
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXY_ORACLE", ProfileUtils.getUniqueDatasourceId("abcdefghijklmnopqrstuvwxyz1234", EnumServerType.ORACLE));
	}
}
