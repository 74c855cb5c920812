package com.lanronia.sqlfocus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanronia.sqlfocus.core.tests.Equinox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Contributions that can't be assembled: those of the errors test bundle, in a JVM of their own.
 */
public class SQLFocusCorePluginErrorsTest {

	@BeforeClass
	public static void contributeTheErrors() {
		// Selects the errors contributions; set in @BeforeClass so it is in place before the first
		// Equinox call.
		System.setProperty("contributions", "errors");
	}

	private static final String PROBES = "com.lanronia.sqlfocus.core.tests.Probes";
	/** Held, so that it is the logger the plug-in's log hands on to. */
	private static final Logger LOGGER = Logger.getLogger(SQLFocusCorePlugin.class.getName());

	@Test
	public void aPointWithoutContributionOrASenderIdTwiceAssemblesNoPart() throws Exception {
		final List<String> logged = new ArrayList<String>();
		// Collects what the plug-in logs, so the test can require exactly one SEVERE entry.
		LOGGER.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				logged.add(record.getLevel() + " " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		@SuppressWarnings("unchecked")
		List<String> withoutStorage = (List<String>) Equinox.call(PROBES, "withoutStorage");
		// Without a storage factory no manager is made; the second entry is the message, which
		// must also reach the log as SEVERE.
		assertEquals("null", withoutStorage.get(0));
		assertTrue(withoutStorage.get(1).startsWith("The session manager"));
		assertEquals(Arrays.asList(Level.SEVERE + " " + withoutStorage.get(1)), logged);

		// with a storage factory, the manager is assembled, but no sender is made
		assertEquals(Arrays.asList("manager", "collector", "manager", "modeler", "storage"), Equinox.call(PROBES, "withStorage"));
	}
}
