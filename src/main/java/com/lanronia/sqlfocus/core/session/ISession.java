package com.lanronia.sqlfocus.core.session;

/**
 * A profiling session; the state queries reflect the SessionState values reported to listeners.
 */
public interface ISession {
	/**
	 * Identifies the session itself, as distinct from the metadata's profile id.
	 */
	public String getId();
	
	/**
	 * Descriptive data that can outlive the running session.
	 */
	public ISessionMetadata getMetadata();
	
	/** Returns {@code true} if this session was saved */
	public boolean isSaved();
	
	/** Returns {@code true} if data model and data storage are initialized */
	public boolean isReady();
	
	/** Returns {@code true} if the data collection is running */
	public boolean isRunning();
	
	/** Returns {@code true} if the data collection completed */
	public boolean isCompleted();
	
	/** Returns {@code true} if some error is encountered during session run */
	public boolean isFailed();
	
	/** Adds the specified listener as a session state listener */
	public void addSessionListener(SessionStateListener listener);
	
	/** Removes the specified listener from being a session state listener */
	public void removeSessionListener(SessionStateListener listener);
	
	/** Removes all session listeners */
	public void removeAllSessionListeners();
	
	/** Returns result of {@code System.currentTimeMillis()} at the session's start time */
	public long getStartTime();
}
