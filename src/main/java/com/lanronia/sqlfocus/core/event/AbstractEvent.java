/*
 * Holds the type, sender, message and throwable that every event carries, with getters and no
 * setters. Subclasses fix the type and implement accept.
 */
package com.lanronia.sqlfocus.core.event;

public abstract class AbstractEvent implements IEvent {
	
	private EventType type;
	private IEventSender sender;
	private String message;
	/**
	 * Null for every event built without a cause.
	 */
	private Throwable throwable;
	
	protected AbstractEvent(EventType type, IEventSender sender, String message, Throwable throwable) {
		this.type = type;
		this.sender = sender;
		this.message = message;
		this.throwable = throwable;
	}
	
	@Override
	public String getMessage() {
		return message;
	}
	
	@Override
	public IEventSender getSender() {
		return sender;
	}
	
	@Override
	public Throwable getThrowable() {
		return throwable;
	}
	
	@Override
	public EventType getType() {
		return type;
	}
}
