package com.lanronia.sqlfocus.core.datastorage;

import java.util.EventListener;

/**
 * Receives progress events for session persistence: the total first, then progress updates, and
 * finally the stop event.
 */
public interface ISessionPersistenceListener extends EventListener {
	
	/**
	 * This event is triggered once at the beginning of session persistence. It
	 * identifies the total count of records to update/insert in the repository
	 * from a previous session. This enables clients to initialize their progress
	 * monitors for the session persistence.
	 * 
	 * @param totalRepositoryRecordCount
	 *            is total count of records to update/insert in the session
	 *            repository.
	 */
	public void persistenceTotalProgressDetermined(int totalRepositoryRecordCount);

	/**
	 * This event indicates the current progress of session persistence. It
	 * identifies the percentage of updated/inserted records in the session
	 * repository so far. Such an event will be given on a regular base during
	 * the session persistence. It may be fired more than once.
	 * 
	 * @param persistenceProgress
	 *            is the current progress of the session persistence. 0
	 *            identifies no updated or inserted records or an unknown status
	 *            of the update/insert progress.
	 */
	public void persistenceProgressChanged(int persistenceProgress);

	/**
	 * This event is triggered once when the session persistence is stopped.
	 */
	public void persistenceStopped();
}
