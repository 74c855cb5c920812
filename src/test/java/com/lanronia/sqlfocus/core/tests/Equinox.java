package com.lanronia.sqlfocus.core.tests;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts Equinox in the test's JVM, once, with the built plug-in (target/classes) and the
 * bundles Maven listed in target/classpath.txt.
 */
public final class Equinox {

	public static final String CORE = "com.lanronia.sqlfocus.core";

	private static BundleContext context;

	private Equinox() {
	}

	public static synchronized BundleContext start() throws Exception {
		if (context == null) {
			StringBuilder bundles = new StringBuilder("reference:file:" + new File("target/classes").getAbsolutePath() + "@start");
			for (String jar : Files.readString(Paths.get("target/classpath.txt")).trim().split(File.pathSeparator)) {
				if (!jar.contains("org.eclipse.osgi-")) {
					String start = jar.contains("org.eclipse.equinox.common-") ? "@2:start" : jar.contains("org.eclipse.core.runtime-") ? "@start" : "";
					bundles.append(",reference:file:").append(jar).append(start);
				}
			}
			Path area = Files.createTempDirectory(Files.createDirectories(Paths.get("target/equinox")), "run");
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("osgi.bundles", bundles.toString());
			properties.put("osgi.configuration.area", area.resolve("configuration").toUri().toString());
			properties.put("osgi.instance.area", area.resolve("instance").toUri().toString());
			properties.put("eclipse.ignoreApp", "true");
			properties.put("osgi.noShutdown", "true");
			EclipseStarter.setInitialProperties(properties);
			context = EclipseStarter.startup(new String[0], null);
		}
		return context;
	}

	public static Bundle bundle(String symbolicName) throws Exception {
		for (Bundle bundle : start().getBundles()) {
			if (symbolicName.equals(bundle.getSymbolicName())) {
				return bundle;
			}
		}
		throw new IllegalStateException(symbolicName + " is not installed");
	}
}
