package com.lanronia.sqlfocus.core.session;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.dbconnection.manager.ServerOptionList;
import com.lanronia.sqlfocus.core.configuration.ServerMode;
import com.lanronia.sqlfocus.core.repository.IRepository;

/**
 * Read-only description of a stored or running session.
 */
public interface ISessionMetadata {
	public IRepository getRepository();
	
	/**
	 * The profile id, not the session's own id.
	 */
	public String getProfileId();
	
	public String getName();
	
	/** Returns the start time of the session */
	public long getStartTime();

	/** Returns the end time of the session */
	public long getEndTime();

	/** Returns the time interval of the session */
	public long getProfileInterval();

	/** Returns the length of the session */
	public long getLength();

	/**
	 * Both the id and the alias identify the datasource; getDatasource returns the resolved
	 * object.
	 */
	public String getDatasourceId();

	public String getDatasourceAlias();

	public IETDatasource getDatasource();
		
	public ServerOptionList getServerOptions();
	
	public EnumServerType getServerType();
	
	public ServerVersion getServerVersion();
	
	public ServerMode getServerMode();
	
	/**
	 * A product version string, not the server version.
	 */
	public String getVersion();
}
