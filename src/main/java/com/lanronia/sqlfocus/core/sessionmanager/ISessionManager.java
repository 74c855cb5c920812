package com.lanronia.sqlfocus.core.sessionmanager;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.sqlfocus.core.configuration.ServerMode;
import com.lanronia.sqlfocus.core.datacollection.IDataCollector;
import com.lanronia.sqlfocus.core.datamodeling.IDataModeler;
import com.lanronia.sqlfocus.core.datamodeling.IDataRequest;
import com.lanronia.sqlfocus.core.datamodeling.IUpdateRequest;
import com.lanronia.sqlfocus.core.datastorage.IDataStorage;
import com.lanronia.sqlfocus.core.event.IEventReceiver;
import com.lanronia.sqlfocus.core.event.IEventSender;
import com.lanronia.sqlfocus.core.messaging.IMessenger;
import com.lanronia.sqlfocus.core.repository.IRepository;
import com.lanronia.sqlfocus.core.session.ISession;
import com.lanronia.sqlfocus.core.session.ISessionMetadata;
import com.lanronia.sqlfocus.core.session.SessionException;

/**
 * Controls the life cycle of a single session and routes data and update requests to it.
 */
public interface ISessionManager extends IEventReceiver, IEventSender, IMessenger {
	/**
	 * When saveSession is false, the session is created without being saved.
	 */
	public ISession createSession(IRepository repository, IETDatasource ds, ServerMode serverMode, boolean saveSession) throws SessionException;
	public ISession restoreSession(ISessionMetadata metadata) throws SessionException;
	public void saveSession(Object data);
	public void setDirty();
	public boolean renameSession(String name);
	public void attachDataSource(String datasouceId);
	
	/**
	 * Returns the session managed by this instance.
	 */
	public ISession getSession();
	
	/**
	 * The storage, collector and modeler must be provided before the session can start.
	 */
	public void initialize(IDataStorage dst, IDataCollector collector, IDataModeler modeler) throws SessionException;
	
	/**
	 * The start, end and interval times are passed through as given.
	 */
	public void startSession(long sessionStart, long sessionEnd, long interval);
	
	public void stopSession();
	
	public void closeSession();
	
	public void dispatchDataRequest(IDataRequest request);
	
	public void dispatchUpdateRequest(IUpdateRequest request);
	
	/** Returns the time (in milliseconds) that the collector uses in dataRequestStreamObjectBinder
	 * to refresh the data store */
	public long getRefreshInterval();
	
	/** Returns the duration (in milliseconds) of this session */
	public long getSessionDuration();
	
	/**
	 * If applicable, returns the time difference in milliseconds between the datasource and client. <br>
	 * Time difference is calculated when the desktop SQL Focus connects remotely.<br>
	 * Returns {@code 0} if not applicable. 
	 */
	public long getTimeDifference();
}
