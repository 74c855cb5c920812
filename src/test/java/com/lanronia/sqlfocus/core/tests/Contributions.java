/*
 * Provides the factories the test bundle contributes to the plug-in's extension points; each
 * builds its parts as dynamic proxies with part. A proxy compares by identity, answers toString
 * with its name, records each initialize in CALLS, passes methods of the event interfaces to its
 * own AbstractEventSenderReceiver, and answers any other method from a map of method names to
 * values. Parts from getInstance are also stored in MADE under their role name, so later calls
 * replace earlier parts. SessionManagers is one shared instance whose managers map tests fill with
 * add, and lookups through the plug-in then find those managers.
 */
package com.lanronia.sqlfocus.core.tests;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.sqlfocus.core.configuration.IConfiguration;
import com.lanronia.sqlfocus.core.configuration.IConfigurationFactory;
import com.lanronia.sqlfocus.core.datacollection.IDataCollector;
import com.lanronia.sqlfocus.core.datacollection.IDataCollectorFactory;
import com.lanronia.sqlfocus.core.datamodeling.IDataModeler;
import com.lanronia.sqlfocus.core.datamodeling.IDataModelerFactory;
import com.lanronia.sqlfocus.core.datastorage.IDataStorage;
import com.lanronia.sqlfocus.core.datastorage.IDataStorageFactory;
import com.lanronia.sqlfocus.core.event.AbstractEventSenderReceiver;
import com.lanronia.sqlfocus.core.event.IEventReceiver;
import com.lanronia.sqlfocus.core.event.IEventReceiverFactory;
import com.lanronia.sqlfocus.core.event.IEventSenderFactory;
import com.lanronia.sqlfocus.core.event.IEventSenderReceiver;
import com.lanronia.sqlfocus.core.event.MessageEvent;
import com.lanronia.sqlfocus.core.repository.IRepository;
import com.lanronia.sqlfocus.core.session.ISession;
import com.lanronia.sqlfocus.core.session.ISessionMetadata;
import com.lanronia.sqlfocus.core.session.SessionMetadataParameter;
import com.lanronia.sqlfocus.core.sessionmanager.ISessionManager;
import com.lanronia.sqlfocus.core.sessionmanager.ISessionManagerFactory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The factories the test bundle contributes to the plug-in's extension points (its plugin.xml).
 * The parts they make are proxies named after their role: events go through an
 * AbstractEventSenderReceiver, and what a part is given is recorded in CALLS.
 */
public final class Contributions {

	/** The last part made under each name. */
	public static final Map<String, Object> MADE = Collections.synchronizedMap(new HashMap<String, Object>());
	/** "manager.initialize([storage, collector, modeler])", "receiver received hello", ... */
	public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

	private Contributions() {
	}

	/**
	 * A part of the given type named name; the methods named in answers return the value given.
	 */
	public static <T> T part(Class<T> type, final String name, final Map<String, Object> answers) {
		// Each part gets its own sender/receiver: a MessageEvent is recorded as "name received
		// message", while other events are handled as the base class handles them.
		final AbstractEventSenderReceiver events = new AbstractEventSenderReceiver() {
			@Override
			public void receive(MessageEvent event) {
				CALLS.add(name + " received " + event.getMessage());
			}
		};
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			switch (method.getName()) {
				// These three are answered here because, from the map, hashCode would get null and
				// unboxing it to int would throw NullPointerException.
				case "equals": return proxy == args[0];
				case "hashCode": return System.identityHashCode(proxy);
				// The name is what the expected lists show, e.g. "[storage, collector, modeler]"
				// when a part's array is printed.
				case "toString": return name;
				// Checked before forwarding, so initialize is recorded and never reaches the
				// events object. For a call without arguments args is null, and the record reads
				// "name.initialize(null)".
				case "initialize": CALLS.add(name + ".initialize(" + Arrays.toString(args) + ")"); return null;
			}
			// The events object implements this method's interface, so calls such as send and
			// registerReceiver are made on it.
			if (method.getDeclaringClass().isInstance(events)) {
				return method.invoke(events, args);
			}
			// A method name missing from the map answers null, which for a primitive return type
			// throws NullPointerException.
			return answers.get(method.getName());
		}));
	}

	private static <T> T made(Class<T> type, String name) {
		// Made with no answers, so every method outside the event interfaces returns null.
		T part = part(type, name, Collections.<String, Object>emptyMap());
		// Replaces any earlier part of the same name.
		MADE.put(name, part);
		return part;
	}

	/**
	 * Metadata of the values the parameter carries; the length runs from its start to its end.
	 */
	public static ISessionMetadata metadata(SessionMetadataParameter parameter) {
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getName", parameter.getName());
		answers.put("getProfileId", parameter.getProfileId());
		answers.put("getServerType", parameter.getServerType());
		answers.put("getServerVersion", parameter.getServerVersion());
		answers.put("getRepository", parameter.getRepository());
		answers.put("getStartTime", parameter.getStartTime());
		answers.put("getEndTime", parameter.getEndTime());
		// The length is the end minus the start, e.g. 61000 - 1000 = 60000.
		answers.put("getLength", parameter.getEndTime() - parameter.getStartTime());
		return part(ISessionMetadata.class, "metadata of " + parameter.getName(), answers);
	}

	/**
	 * Contributed through its static instantiation method, singleton(); it finds the managers
	 * put in its map.
	 */
	public static final class SessionManagers implements ISessionManagerFactory {

		/**
		 * Built once when the class loads, so the plug-in and the tests see the same map.
		 */
		private static final SessionManagers SINGLETON = new SessionManagers();

		/**
		 * Insertion-ordered, so getSessionManagers lists managers in the order added. The map is
		 * public and not synchronized.
		 */
		public final Map<String, ISessionManager> managers = new LinkedHashMap<String, ISessionManager>();

		private SessionManagers() {
		}

		public static SessionManagers singleton() {
			return SINGLETON;
		}

		@Override
		public ISessionManager getInstance() {
			// A new manager on each call, never added to managers, so getSessionManager can't find
			// it.
			return made(ISessionManager.class, "manager");
		}

		@Override
		public ISessionManager getSessionManager(String id) {
			// An id that was never added gives null.
			return managers.get(id);
		}

		@Override
		public Collection<ISessionManager> getSessionManagers() {
			// A view of the map, so later adds show in it.
			return managers.values();
		}

		@Override
		public ISessionMetadata getSessionMetadata(SessionMetadataParameter parameter) {
			return metadata(parameter);
		}

		/**
		 * Puts in a manager of a session with the given metadata, under the session's id.
		 */
		public ISessionManager add(String sessionId, ISessionMetadata metadata) {
			// The session proxy answers getId and getMetadata, and the manager answers getSession
			// with that session.
			Map<String, Object> session = new HashMap<String, Object>();
			session.put("getId", sessionId);
			session.put("getMetadata", metadata);
			ISessionManager manager = part(ISessionManager.class, "manager of " + sessionId,
					Collections.<String, Object>singletonMap("getSession", part(ISession.class, sessionId, session)));
			// Adding an id again replaces its manager and keeps its place in the order.
			managers.put(sessionId, manager);
			return manager;
		}
	}

	public static final class Collectors implements IDataCollectorFactory {
		@Override
		public IDataCollector getInstance() {
			return made(IDataCollector.class, "collector");
		}
	}

	public static final class Modelers implements IDataModelerFactory {
		@Override
		public IDataModeler getInstance() {
			return made(IDataModeler.class, "modeler");
		}
	}

	public static final class Storages implements IDataStorageFactory {
		@Override
		public IDataStorage getInstance() {
			return made(IDataStorage.class, "storage");
		}

		@Override
		public IRepository getRepository(Object key) {
			// A new repository on each call, named after the key, e.g. "repository of key".
			return part(IRepository.class, "repository of " + key, Collections.<String, Object>emptyMap());
		}
	}

	/**
	 * Configurations that answer the server type and version they were made for.
	 */
	public static final class Configurations implements IConfigurationFactory {
		@Override
		public IConfiguration getConfiguration(IETDatasource datasource) {
			// A lookup by datasource always answers null.
			return null;
		}

		@Override
		public IConfiguration getConfiguration(EnumServerType serverType, ServerVersion serverVersion) {
			Map<String, Object> answers = new HashMap<String, Object>();
			answers.put("getServerType", serverType);
			// The version asked for is answered as the minimum version, and the name reads e.g.
			// "configuration of ORACLE 10.2".
			answers.put("getMinimumVersion", serverVersion);
			return part(IConfiguration.class, "configuration of " + serverType + ' ' + serverVersion, answers);
		}
	}

	public static final class Senders implements IEventSenderFactory<IEventSenderReceiver> {
		@Override
		public IEventSenderReceiver getInstance() {
			return made(IEventSenderReceiver.class, "sender");
		}
	}

	public static final class Receivers implements IEventReceiverFactory<IEventReceiver> {
		@Override
		public IEventReceiver getInstance() {
			// Built as an IEventSenderReceiver, which the method can return as an IEventReceiver;
			// a MessageEvent it receives is recorded as "receiver received hello".
			return made(IEventSenderReceiver.class, "receiver");
		}
	}
}
