/*
 * Runs the core plug-in inside Equinox, calling methods of the test bundle's Probes class by name
 * through Equinox.call, and compares the strings they return with expected lists. It checks that
 * the session manager is assembled from the factories in Contributions and initialized with its
 * parts, that lookups reach those factories, that a point's contributions are listed, and that
 * stopping the bundle clears the plug-in's default instance.
 */
package com.lanronia.sqlfocus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanronia.sqlfocus.core.tests.Equinox;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.osgi.framework.Bundle;

/**
 * The plug-in as Equinox runs it, with the factories the test bundle contributes.
 */
public class SQLFocusCorePluginTest {

	/**
	 * Named as a string because the class is loaded inside the framework, not from this test's
	 * class path.
	 */
	private static final String PROBES = "com.lanronia.sqlfocus.core.tests.Probes";

	@Test
	public void assemblesTheSessionManagerFromTheContributedFactories() throws Exception {
		// The initialize entry names the parts by their proxies' toString, in the order storage,
		// collector, modeler.
		assertEquals(Arrays.asList("true", "manager received data", "manager received hello", "manager.initialize([storage, collector, modeler])", "receiver received hello"),
				Equinox.call(PROBES, "assembly"));
	}

	@Test
	public void handsLookupsOnToTheFactories() throws Exception {
		assertEquals(Arrays.asList("repository of key", "nightly ORACLE 10.2", "configuration of SYBASE 15.0", "configuration of ORACLE 10.2",
				"configuration of ORACLE 10.2", "manager of s1", "[manager of s1]"), Equinox.call(PROBES, "lookups"));
	}

	@Test
	public void listsTheContributionsOfAPoint() throws Exception {
		// The sender point has exactly one contribution, the Senders factory.
		assertEquals(Collections.singletonList("com.lanronia.sqlfocus.core.tests.Contributions$Senders"), Equinox.call(PROBES, "senderFactories"));
	}

	@Test
	public void theLicenceServerRefuses() throws Exception {
		assertFalse((Boolean) Equinox.call(PROBES, "licensed", "ORACLE"));
	}

	@Test
	public void startsAndStopsInEquinox() throws Exception {
		Bundle core = Equinox.bundle(Equinox.CORE);
		assertEquals(Bundle.ACTIVE, core.getState());
		// The plug-in class is loaded through the bundle, so getDefault reads the copy Equinox
		// started, reached by reflection.
		Method getDefault = core.loadClass(SQLFocusCorePlugin.class.getName()).getMethod("getDefault");
		Object plugin = getDefault.invoke(null);
		assertNotNull(plugin);
		assertSame(core, plugin.getClass().getMethod("getBundle").invoke(plugin));

		core.stop();
		// Stopping the bundle clears the default instance.
		assertNull(getDefault.invoke(null));
		// Started again so the bundle is active for whatever else runs in the framework.
		core.start();
	}
}
