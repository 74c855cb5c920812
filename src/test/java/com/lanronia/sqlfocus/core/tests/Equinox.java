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
 * Starts Equinox in the test's JVM, once, with the built plug-in (target/classes), the bundles
 * Maven listed in target/classpath.txt, the test bundle (target/test-classes) and one bundle that
 * contributes the factories in Contributions: target/test-classes/contributions, or the one named
 * by the system property contributions.
 */
public final class Equinox {

	public static final String CORE = "com.lanronia.sqlfocus.core";
	public static final String TESTS = "com.lanronia.sqlfocus.core.tests";

	private static BundleContext context;

	private Equinox() {
	}

	public static synchronized BundleContext start() throws Exception {
		if (context == null) {
			StringBuilder bundles = new StringBuilder();
			for (String folder : new String[] { "classes", "test-classes", "test-classes/" + System.getProperty("contributions", "contributions") }) {
				bundles.append("reference:file:").append(new File("target", folder).getAbsolutePath()).append("@start,");
			}
			for (String jar : Files.readString(Paths.get("target/classpath.txt")).trim().split(File.pathSeparator)) {
				if (!jar.contains("org.eclipse.osgi-")) {
					String start = jar.contains("org.eclipse.equinox.common-") ? "@2:start" : jar.contains("org.eclipse.core.runtime-") ? "@start" : "";
					bundles.append("reference:file:").append(jar).append(start).append(',');
				}
			}
			Path area = Files.createTempDirectory(Files.createDirectories(Paths.get("target/equinox")), "run");
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("osgi.bundles", bundles.substring(0, bundles.length() - 1));
			properties.put("osgi.configuration.area", area.resolve("configuration").toUri().toString());
			properties.put("osgi.instance.area", area.resolve("instance").toUri().toString());
			properties.put("eclipse.ignoreApp", "true");
			// lets a test add contributions without the registry's key
			properties.put("eclipse.registry.nulltoken", "true");
			EclipseStarter.setInitialProperties(properties);
			context = EclipseStarter.startup(new String[0], null);
		}
		return context;
	}

	/**
	 * Calls the static method of a test bundle class, as loaded by that bundle.
	 */
	public static Object call(String className, String method, Object... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		for (int i = 0; i < args.length; i++) {
			types[i] = args[i].getClass();
		}
		return bundle(TESTS).loadClass(className).getMethod(method, types).invoke(null, args);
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
