package com.lanronia.common.datasource.logging;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.Plugin;

/**
 * Stand-in for the datasource module's log factory, which can't be had: hands on to
 * commons-logging, by the class's name. The plug-in may be null, as it is while the plug-in
 * class itself initializes.
 */
public final class ETLogFactory {

	private ETLogFactory() {
	}

	public static Log getLog(Plugin plugin, Class<?> clazz) {
		return LogFactory.getLog(clazz);
	}
}
