package com.lanronia.sqlfocus.core.messaging;

import java.util.Collection;

/**
 * A batch of messages handed to an IMessagingDelegate as one unit.
 */
public interface IEnvelope {
	/** Returns this envelope message type. 
	 * Envelope message type is the type of the most severe message
	 * in the list of contained messages */
	public MessageType getType();
	
	/** Returns a collection of messages */
	public Collection<IMessage> getMessages();
}
