package com.lanronia.sqlfocus.core.tests;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.sqlfocus.core.Messages;
import com.lanronia.sqlfocus.core.SQLFocusCorePlugin;
import com.lanronia.sqlfocus.core.configuration.ServerMode;
import com.lanronia.sqlfocus.core.event.IEventSender;
import com.lanronia.sqlfocus.core.event.IEventSenderFactory;
import com.lanronia.sqlfocus.core.event.MessageEvent;
import com.lanronia.sqlfocus.core.log.FieldType;
import com.lanronia.sqlfocus.core.log.ILogEntry;
import com.lanronia.sqlfocus.core.log.ILogEntryType;
import com.lanronia.sqlfocus.core.log.LogEntry;
import com.lanronia.sqlfocus.core.log.LogEntryType;
import com.lanronia.sqlfocus.core.log.Logger;
import com.lanronia.sqlfocus.core.repository.IHSQLRepository;
import com.lanronia.sqlfocus.core.repository.IRepository;
import com.lanronia.sqlfocus.core.session.ISessionMetadata;
import com.lanronia.sqlfocus.core.session.SessionMetadataParameter;
import com.lanronia.sqlfocus.core.sessionmanager.ISessionManager;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;
import com.lanronia.sqlfocus.core.statistic.waitclasses.IWaitClassesConfiguration;
import com.lanronia.sqlfocus.core.statistic.waitclasses.WaitClassesConfigurationDigester;
import com.lanronia.sqlfocus.core.statistic.waitclasses.WaitEventsDescriptionFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.core.runtime.ContributorFactoryOSGi;
import org.eclipse.core.runtime.Path;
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
		List<String> result = new ArrayList<String>(calls(4));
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

	/**
	 * Opens the log of a session with the given repository, logs a Query entry for each rows
	 * value and closes it; an entry logged before open and one after close are dropped.
	 */
	private static void session(String sessionId, IRepository repository, int... rows) throws Exception {
		SessionMetadataParameter parameter = new SessionMetadataParameter(EnumServerType.ORACLE, new ServerVersion("10.2"), ServerMode.NORMAL, repository);
		parameter.setName(sessionId);
		parameter.setTicks(1000, 61000, 5);
		Contributions.SessionManagers.singleton().add(sessionId, plugin().getSessionMetadata(parameter));
		LogEntryType type = new LogEntryType("Query");
		type.addMetadata("rows", FieldType.INT);
		type.addMetadata("sql", FieldType.STRING);
		Logger.log(sessionId, new LogEntry(type) { });
		Logger.open(sessionId);
		for (int value : rows) {
			LogEntry entry = new LogEntry(type) { };
			entry.addData("rows", value);
			entry.addData("sql", "select " + value);
			Logger.log(sessionId, entry);
		}
		Logger.close(sessionId);
		Logger.log(sessionId, new LogEntry(type) { });
	}

	/**
	 * A log file read back: each header as its type and fields, each entry as its type, values
	 * and whether its duration is its end less its start, other lines as they stand.
	 */
	private static List<String> read(File file) throws Exception {
		List<ILogEntryType> types = new ArrayList<ILogEntryType>();
		List<String> result = new ArrayList<String>();
		for (String line : Files.readAllLines(file.toPath())) {
			ILogEntryType type = LogEntryType.interpret(line);
			ILogEntry entry = type == null ? LogEntry.interpret(line, types) : null;
			if (type != null) {
				types.add(type);
				result.add(type.getEntryType() + type.getMetadata());
			}
			else if (entry != null) {
				long duration = (Long) entry.getData(LogEntryType.TIME_E) - (Long) entry.getData(LogEntryType.TIME_S);
				result.add(entry.getLogEntryType().getEntryType() + ' ' + entry.getData("rows") + ' ' + entry.getData("sql") + ' '
						+ entry.getData(LogEntryType.TIME).equals(duration));
			}
			else {
				result.add(line);
			}
		}
		return result;
	}

	private static File stateLog(int index) {
		return plugin().getStateLocation().append(Logger.LOGS[index]).toFile();
	}

	/**
	 * Logs three entries of session s1, and reads its log back.
	 */
	public static List<String> logSession() throws Exception {
		session("s1", null, 1, 2, 3);
		return read(stateLog(0));
	}

	/**
	 * Logs three sessions, one entry each, and reads back the logs in the state location.
	 */
	public static List<String> rotateLogs() throws Exception {
		for (int rows = 1; rows <= 3; rows++) {
			session("s" + rows, null, rows);
		}
		List<String> result = new ArrayList<String>();
		for (int index = 0; index < Logger.LOGS.length; index++) {
			result.addAll(read(stateLog(index)));
		}
		return result;
	}

	/**
	 * Logs a session whose repository extracts to a new folder, and reads back the log there.
	 */
	public static List<String> logIntoExtractLocation() throws Exception {
		File folder = Files.createTempDirectory("extract").toFile();
		session("s1", Contributions.part(IHSQLRepository.class, "archive", Collections.<String, Object>singletonMap("getExtractLocation",
				new Path(folder.getAbsolutePath()))), 7);
		return read(new File(folder, Logger.LOG_NAME));
	}
}
