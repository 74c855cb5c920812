/*
 * Factory that serves as both an event-sender factory and an event-receiver factory; getInstance
 * narrows the return type to IDataModeler, which extends both roles.
 */
package com.lanronia.sqlfocus.core.datamodeling;

import com.lanronia.sqlfocus.core.event.IEventReceiver;
import com.lanronia.sqlfocus.core.event.IEventReceiverFactory;
import com.lanronia.sqlfocus.core.event.IEventSender;
import com.lanronia.sqlfocus.core.event.IEventSenderFactory;

public interface IDataModelerFactory extends IEventSenderFactory<IEventSender>, IEventReceiverFactory<IEventReceiver> {

	@Override
	public IDataModeler getInstance();

}
