package com.lanronia.sqlfocus.core.messaging;

import java.util.Collection;

/**
 * Classifies a batch of messages once, at construction; the type is ERROR if any message is ERROR,
 * otherwise WARN, including for an empty collection.
 */
public class Envelope implements IEnvelope {
	private Collection<IMessage> messages;
	private MessageType type;
	
	public Envelope(Collection<IMessage> messages) {
		// The collection is kept by reference, so later changes to it show through getMessages but
		// do not recompute the type.
		this.messages = messages;
		// the default message type is WARN unless at least one message type is ERROR 
		MessageType type = MessageType.WARN;
		for (IMessage message : messages) {
			// Calls getType on each message, so a null type throws here rather than being treated
			// as WARN.
			if (message.getType().equals(MessageType.ERROR)) {
				type = MessageType.ERROR;
				break;
			}
		}
		this.type = type;
	}
	
	@Override
	public Collection<IMessage> getMessages() {
		return messages;
	}

	@Override
	public MessageType getType() {
		return type;
	}
}
