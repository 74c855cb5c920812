/*
 * Checks, through methods of the test bundle's Probes class called in Equinox, the lines a session
 * log holds when read back: a header, then one line per entry, then a summary. It also checks how
 * earlier logs are kept when a new one is opened.
 */
package com.lanronia.sqlfocus.core.log;

import static org.junit.Assert.assertEquals;

import com.lanronia.sqlfocus.core.tests.Equinox;

import java.util.Arrays;

import org.junit.Test;

/**
 * Session logs written in Equinox, for sessions of the test bundle's session manager factory,
 * and read back.
 */
public class LoggerTest {

	private static final String PROBES = "com.lanronia.sqlfocus.core.tests.Probes";
	/**
	 * Each field is written as name=FieldType, with uppercase names before lowercase ones.
	 */
	private static final String HEADER = "Query{Duration=DURATION, End=DATETIME, Start=DATETIME, Type=STRING, rows=INT, sql=STRING}";

	@Test
	public void writesHeaderEntriesThenSummaryAndDropsWhatIsLoggedBeforeOpenOrAfterClose() throws Exception {
		// The summary line is id|server type and version|start|end|length, where the length 60000
		// is 61000 - 1000, as Contributions.metadata computes it.
		assertEquals(Arrays.asList(HEADER, "Query 1 select 1 true", "Query 2 select 2 true", "Query 3 select 3 true", "s1|ORACLE 10.2|1000|61000|60000"),
				Equinox.call(PROBES, "logSession"));
	}

	@Test
	public void eachOpenRotatesTheLogsInTheStateLocation() throws Exception {
		// The newest session comes first (s3, s2, s1), because each open pushes the earlier logs
		// back.
		assertEquals(Arrays.asList(HEADER, "Query 3 select 3 true", "s3|ORACLE 10.2|1000|61000|60000", HEADER, "Query 2 select 2 true",
				"s2|ORACLE 10.2|1000|61000|60000", HEADER, "Query 1 select 1 true", "s1|ORACLE 10.2|1000|61000|60000"), Equinox.call(PROBES, "rotateLogs"));
	}

	@Test
	public void anHsqlRepositorySessionLogsIntoItsExtractLocation() throws Exception {
		assertEquals(Arrays.asList(HEADER, "Query 7 select 7 true", "s1|ORACLE 10.2|1000|61000|60000"), Equinox.call(PROBES, "logIntoExtractLocation"));
	}
}
