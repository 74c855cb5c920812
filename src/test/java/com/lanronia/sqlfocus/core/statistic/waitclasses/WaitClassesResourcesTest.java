/*
 * Checks, through methods of the test bundle's Probes class called in Equinox, the wait-class
 * configuration the bundle gives each server type and its description of an Oracle wait event.
 */
package com.lanronia.sqlfocus.core.statistic.waitclasses;

import static org.junit.Assert.assertEquals;

import com.lanronia.sqlfocus.core.tests.Equinox;

import java.util.Arrays;

import org.junit.Test;

/**
 * The wait-class configurations and wait-event descriptions the bundle ships, read in Equinox.
 */
public class WaitClassesResourcesTest {

	private static final String PROBES = "com.lanronia.sqlfocus.core.tests.Probes";

	@Test
	public void loadsEachServerTypesOwnConfiguration() throws Exception {
		// The configuration is a map from minimum server version to StatisticEnum constants; for
		// Oracle there is a single entry, 10.0.
		assertEquals("{10.0=[ON_CPU, USER_IO, SYSTEM_IO, CONCURRENCY, APPLICATION_WAIT, CONFIGURATION, COMIT, CLUSTER1, NETWORK, ADMINISTRATIVE, SCHEDULER, QUEUEING, OTHER]}",
				Equinox.call(PROBES, "waitClasses", "ORACLE"));
		assertEquals("{9.0=[CPU, BUFFER, IO, LOCK1, MEMORY, OTHER]}", Equinox.call(PROBES, "waitClasses", "SQLSERVER"));
	}

	@Test
	public void describesOracleWaitEvents() throws Exception {
		assertEquals(Arrays.asList("A row that another transaction has locked and not yet committed or rolled back.", null, "{}", "true", "null"),
				Equinox.call(PROBES, "waitEvents"));
	}
}
