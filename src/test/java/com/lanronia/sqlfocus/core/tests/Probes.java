package com.lanronia.sqlfocus.core.tests;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.sqlfocus.core.Messages;
import com.lanronia.sqlfocus.core.SQLFocusCorePlugin;
import com.lanronia.sqlfocus.core.configuration.ServerMode;
import com.lanronia.sqlfocus.core.event.IEventSender;
import com.lanronia.sqlfocus.core.event.IEventSenderFactory;
import com.lanronia.sqlfocus.core.event.MessageEvent;
import com.lanronia.sqlfocus.core.session.ISessionMetadata;
import com.lanronia.sqlfocus.core.session.SessionMetadataParameter;
import com.lanronia.sqlfocus.core.sessionmanager.ISessionManager;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;
import com.lanronia.sqlfocus.core.statistic.waitclasses.IWaitClassesConfiguration;
import com.lanronia.sqlfocus.core.statistic.waitclasses.WaitClassesConfigurationDigester;
import com.lanronia.sqlfocus.core.statistic.waitclasses.WaitEventsDescriptionFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.core.runtime.ContributorFactoryOSGi;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.FrameworkUtil;

/**
 * Runs inside the test bundle, where SQLFocusCorePlugin is the plug-in Equinox started; the
 * tests call these methods through Equinox.call and get java.* values back.
 */
public final class Probes {

	private static final String POINT = SQLFocusCorePlugin.PLUGIN_ID + '.';

	private Probes() {
	}

	private static SQLFocusCorePlugin plugin() {
		return SQLFocusCorePlugin.getDefault();
	}

	/**
	 * Waits up to five seconds for count calls to be recorded, then answers them sorted.
	 */
	private static List<String> calls(int count) throws InterruptedException {
		for (int i = 0; i < 100 && Contributions.CALLS.size() < count; i++) {
			Thread.sleep(50);
		}
		List<String> calls = new ArrayList<String>(Contributions.CALLS);
		Collections.sort(calls);
		return calls;
	}

	/**
	 * The session manager getSessionManager() gives, then what the parts were given once the test
	 * sender and the collector each sent an event.
	 */
	public static List<String> assembly() throws Exception {
		ISessionManager manager = plugin().getSessionManager();
		((IEventSender) Contributions.MADE.get("sender")).send(new MessageEvent(null, "hello"));
		((IEventSender) Contributions.MADE.get("collector")).send(new MessageEvent(null, "data"));
		List<String> result = new ArrayList<String>(calls(3));
		result.add(0, String.valueOf(manager == Contributions.MADE.get("manager")));
		return result;
	}

	/**
	 * What each lookup gives: repository, session metadata, statistic providers by server, by
	 * session id and by manager, the manager of a session id and all managers.
	 */
	public static List<String> lookups() throws Exception {
		SessionMetadataParameter parameter = new SessionMetadataParameter(EnumServerType.ORACLE, new ServerVersion("10.2"), ServerMode.NORMAL, null);
		parameter.setName("nightly");
		List<String> result = new ArrayList<String>();
		result.add(plugin().getRepository("key").toString());
		ISessionMetadata metadata = plugin().getSessionMetadata(parameter);
		result.add(metadata.getName() + ' ' + metadata.getServerType() + ' ' + metadata.getServerVersion());
		result.add(plugin().getStatisticProvider(EnumServerType.SYBASE, new ServerVersion("15.0")).toString());
		ISessionManager manager = Contributions.SessionManagers.singleton().add("s1", metadata);
		result.add(plugin().getStatisticProvider("s1").toString());
		result.add(plugin().getStatisticProvider(manager).toString());
		result.add(String.valueOf(plugin().getSessionManager("s1")));
		result.add(String.valueOf(plugin().getSessionManagers()));
		return result;
	}

	/**
	 * The class names of the objects contributed to the eventsender point.
	 */
	public static List<String> senderFactories() {
		List<String> result = new ArrayList<String>();
		for (Object factory : SQLFocusCorePlugin.retrieveExtensionPoints(POINT + "eventsender", IEventSenderFactory.class)) {
			result.add(factory.getClass().getName());
		}
		return result;
	}

	public static boolean licensed(String serverType) {
		return plugin().isProfilerLicensed(EnumServerType.valueOf(serverType));
	}

	/**
	 * What getSessionManager() gives, and the message it logs then, with the contributions of the
	 * errors bundle: no storage factory.
	 */
	public static List<String> withoutStorage() throws Exception {
		return Arrays.asList(String.valueOf(plugin().getSessionManager()), Messages.SQLFocusCorePlugin_0);
	}

	/**
	 * Contributes the storage factory that the errors bundle left out; answers
	 * getSessionManager() and the parts made, with the test sender's id given twice.
	 */
	public static List<String> withStorage() throws Exception {
		String contribution = "<plugin><extension point=\"" + POINT + "datastoragefactory\"><factory id=\"test.datastoragefactory\" class=\""
				+ Contributions.Storages.class.getName() + "\"/></extension></plugin>";
		Platform.getExtensionRegistry().addContribution(new ByteArrayInputStream(contribution.getBytes(StandardCharsets.UTF_8)),
				ContributorFactoryOSGi.createContributor(FrameworkUtil.getBundle(Probes.class)), false, null, null, null);
		List<String> result = new ArrayList<String>();
		result.add(String.valueOf(plugin().getSessionManager()));
		result.addAll(new TreeSet<String>(Contributions.MADE.keySet()));
		return result;
	}

	/**
	 * The wait-class configuration of a server type, as version=[statistics] pairs.
	 */
	public static String waitClasses(String serverType) {
		Map<String, List<StatisticEnum>> result = new LinkedHashMap<String, List<StatisticEnum>>();
		for (Map.Entry<ServerVersion, IWaitClassesConfiguration> entry : new WaitClassesConfigurationDigester()
				.loadWaitClassesConfiguration(EnumServerType.valueOf(serverType)).entrySet()) {
			result.put(entry.getKey().toString(), entry.getValue().getStatistics());
		}
		return result.toString();
	}

	/**
	 * A described and an unknown Oracle wait event, the descriptions of a server type without a
	 * file, and the descriptions' address for Oracle and for DB2.
	 */
	public static List<String> waitEvents() {
		WaitEventsDescriptionFactory factory = WaitEventsDescriptionFactory.singleton();
		return Arrays.asList(factory.getWaitEventDescription(EnumServerType.ORACLE, "enq: TX - row lock contention"),
				factory.getWaitEventDescription(EnumServerType.ORACLE, "no such event"),
				String.valueOf(factory.getWaitEventDescriptions(EnumServerType.SYBASE)),
				String.valueOf(factory.getWaitEventsDexcriptionURL(EnumServerType.ORACLE) != null),
				String.valueOf(factory.getWaitEventsDexcriptionURL(EnumServerType.DB2)));
	}
}
