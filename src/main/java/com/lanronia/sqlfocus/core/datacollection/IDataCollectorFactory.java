/*
 * Factory for data collectors that also serves as event sender and receiver factory; getInstance
 * is narrowed to return IDataCollector, which fills both roles.
 */
package com.lanronia.sqlfocus.core.datacollection;

import com.lanronia.sqlfocus.core.event.IEventReceiver;
import com.lanronia.sqlfocus.core.event.IEventReceiverFactory;
import com.lanronia.sqlfocus.core.event.IEventSender;
import com.lanronia.sqlfocus.core.event.IEventSenderFactory;

public interface IDataCollectorFactory extends IEventSenderFactory<IEventSender>, IEventReceiverFactory<IEventReceiver> {
	
	@Override
	IDataCollector getInstance();

}
