/*
 * Declares the collector contract on top of IDataSender and the event interfaces, so a collector
 * both feeds data receivers and exchanges events; IDataCollectorFactory returns this type.
 */
package com.lanronia.sqlfocus.core.datacollection;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.sqlfocus.core.configuration.IConfiguration;
import com.lanronia.sqlfocus.core.configuration.ServerMode;
import com.lanronia.sqlfocus.core.event.IEventReceiver;
import com.lanronia.sqlfocus.core.event.IEventSender;
import com.lanronia.sqlfocus.core.session.SessionException;

/**
 * Generates data snapshot for corresponding datasource. Holds IConfiguration
 * object. Sends collected data to IDataReceiver.
 * 
 */
public interface IDataCollector extends IDataSender, IEventReceiver, IEventSender {

	IConfiguration getConfiguration();

	boolean isRunning();

	long getDatasourceTime();
	
	String getSessionId();
	
	/**
	 * Binds the collector to a datasource, server mode and session id, failing with
	 * SessionException.
	 */
	void initialize(IETDatasource collectorDatasource, ServerMode serversMode, String sessionId, boolean isKeepSession) throws SessionException;
	
	void prepare();
}
