/*
 * Storage that takes record batches, exchanges events and acts as a model provider; it has
 * prepare, a session-based initialize, and a persist that can throw DataStorageException.
 */
package com.lanronia.sqlfocus.core.datastorage;

import com.lanronia.sqlfocus.core.datamodeling.IDataModelProvider;
import com.lanronia.sqlfocus.core.event.IEventReceiver;
import com.lanronia.sqlfocus.core.event.IEventSender;
import com.lanronia.sqlfocus.core.session.ISession;
import com.lanronia.sqlfocus.core.session.SessionException;

public interface IDataStorage extends IDataReceiver, IEventReceiver, IEventSender, IDataModelProvider {

	public void prepare();
	
	public void initialize(ISession session) throws SessionException;

	public void persist(Object callback) throws DataStorageException;
}
