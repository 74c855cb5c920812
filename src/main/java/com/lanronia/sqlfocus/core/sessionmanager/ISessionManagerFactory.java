/*
 * Factory of session managers that also serves as an event sender and receiver factory, with
 * getInstance narrowed to return ISessionManager.
 */
package com.lanronia.sqlfocus.core.sessionmanager;

import com.lanronia.sqlfocus.core.event.IEventReceiver;
import com.lanronia.sqlfocus.core.event.IEventReceiverFactory;
import com.lanronia.sqlfocus.core.event.IEventSender;
import com.lanronia.sqlfocus.core.event.IEventSenderFactory;
import com.lanronia.sqlfocus.core.session.ISessionMetadata;
import com.lanronia.sqlfocus.core.session.SessionMetadataParameter;

import java.util.Collection;

public interface ISessionManagerFactory extends IEventSenderFactory<IEventSender>, IEventReceiverFactory<IEventReceiver> {
	@Override
	public ISessionManager getInstance();
	public ISessionManager getSessionManager(String id);
	public Collection<ISessionManager> getSessionManagers();
	/**
	 * Builds session metadata from a filled-in parameter object whose server type, version, mode
	 * and repository were fixed at construction.
	 */
	public ISessionMetadata getSessionMetadata(SessionMetadataParameter parameter);
}
