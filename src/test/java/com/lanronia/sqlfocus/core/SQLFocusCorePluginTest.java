package com.lanronia.sqlfocus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanronia.sqlfocus.core.tests.Equinox;

import java.lang.reflect.Method;

import org.junit.Test;
import org.osgi.framework.Bundle;

/**
 * The plug-in as Equinox runs it.
 */
public class SQLFocusCorePluginTest {

	@Test
	public void startsAndStopsInEquinox() throws Exception {
		Bundle core = Equinox.bundle(Equinox.CORE);
		assertEquals(Bundle.ACTIVE, core.getState());
		Method getDefault = core.loadClass(SQLFocusCorePlugin.class.getName()).getMethod("getDefault");
		Object plugin = getDefault.invoke(null);
		assertNotNull(plugin);
		assertSame(core, plugin.getClass().getMethod("getBundle").invoke(plugin));

		core.stop();
		assertNull(getDefault.invoke(null));
	}
}
