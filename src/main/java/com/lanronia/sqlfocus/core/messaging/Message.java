/*
 * Message carrying text, a severity type and a cause that may be null; all three are set once by
 * the constructor and have no setters.
 */
package com.lanronia.sqlfocus.core.messaging;

public class Message implements IMessage {
	private String text;
	private MessageType type;
	private Throwable throwable;
	
	/**
	 * Arguments are stored unchecked; Envelope calls getType().equals, so a null type would throw
	 * there.
	 */
	public Message(String text, MessageType type, Throwable throwable) {
		super();
		this.text = text;
		this.type = type;
		this.throwable = throwable;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public MessageType getType() {
		return type;
	}

	@Override
	public Throwable getThrowable() {
		return throwable;
	}
}
