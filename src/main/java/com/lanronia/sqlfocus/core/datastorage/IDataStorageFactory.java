/*
 * Factory that is both an event-sender and an event-receiver factory, with getInstance narrowed to
 * IDataStorage and a lookup of a repository by key.
 */
package com.lanronia.sqlfocus.core.datastorage;

import com.lanronia.sqlfocus.core.event.IEventReceiver;
import com.lanronia.sqlfocus.core.event.IEventReceiverFactory;
import com.lanronia.sqlfocus.core.event.IEventSender;
import com.lanronia.sqlfocus.core.event.IEventSenderFactory;
import com.lanronia.sqlfocus.core.repository.IRepository;

public interface IDataStorageFactory extends IEventSenderFactory<IEventSender>, IEventReceiverFactory<IEventReceiver> {

	@Override
	public IDataStorage getInstance();
	
	public IRepository getRepository(Object key);

}
