/*
 * Mutable holder of the values that ISessionManagerFactory.getSessionMetadata turns into session
 * metadata. Server type, version, mode and repository come in through the constructor and have no
 * setters. Id, alias, name, version string, times and server options are filled through setters,
 * in any order. Many getter names match ISessionMetadata, but the class does not implement that
 * interface.
 */
package com.lanronia.sqlfocus.core.session;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.dbconnection.manager.ServerOptionList;
import com.lanronia.sqlfocus.core.configuration.ServerMode;
import com.lanronia.sqlfocus.core.repository.IRepository;

public final class SessionMetadataParameter {
	
	private IRepository repository;
	protected String id;
	protected ServerVersion serverVersion;
	protected EnumServerType serverType;
	protected ServerMode serverMode;
	/**
	 * Read by getVersion and written by setVersion, not by a getter named after the field.
	 */
	protected String dboVersion;
	protected String alias;
	protected String name;
	protected long startTime;
	protected long endTime;
	/**
	 * Returned by getProfileInterval.
	 */
	protected long timeInterval;

	protected ServerOptionList serverOptions;

	/**
	 * Arguments are stored unchecked; every other field stays null, or 0 for the longs, until its
	 * setter runs.
	 */
	public SessionMetadataParameter(EnumServerType serverType, ServerVersion serverVersion, ServerMode serverMode, IRepository repository){
		this.serverType = serverType;
		this.serverVersion = serverVersion;
		this.serverMode = serverMode;
		this.repository = repository;
	}
	
	public IRepository getRepository() {
		return repository;
	}

	public String getProfileId() {
		return id;
	}
	
	public String getAlias() {
		return alias;
	}
	
	public String getName() {
		return name;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public long getProfileInterval() {
		return timeInterval;
	}

	public ServerOptionList getServerOptions() {
		return serverOptions;
	}
		
	public ServerVersion getServerVersion() {
		return serverVersion;
	}
	
	public EnumServerType getServerType() {
		return serverType;
	}
	
	public ServerMode getServerMode() {
		return serverMode;
	}
	
	public String getVersion() {
		return dboVersion;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setVersion(String dboVersion){
		this.dboVersion = dboVersion;
	}

	/**
	 * Sets all three times at once; setStart, setEnd and setTimeInterval change them singly.
	 * Nothing checks that start comes before end.
	 */
	public void setTicks(long start, long end, long timeInterval){
		this.startTime = start;
		this.endTime = end;
		this.timeInterval = timeInterval;
	}
	
	public void setStart(long start){
		this.startTime = start;
	}
	
	public void setEnd(long end){
		this.endTime = end;
	}

	public void setTimeInterval(long timeInterval){
		this.timeInterval = timeInterval;
	}

	public void setServerOptions(ServerOptionList serverOptions){
		this.serverOptions = serverOptions;
	}
}
