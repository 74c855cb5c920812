package com.lanronia.sqlfocus.core.messaging;

/**
 * One diagnostic entry carried inside an IEnvelope.
 */
public interface IMessage {
	/** Returns message type */
	public MessageType getType();
	
	/** Returns message text */
	public String getText();
	
	/** Returns a throwable that caused this message to be delivered. May be null */
	public Throwable getThrowable();
}
