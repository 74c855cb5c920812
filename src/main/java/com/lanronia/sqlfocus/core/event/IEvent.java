/*
 * Event contract whose accept method calls the receiver overload for the event's concrete class.
 */
package com.lanronia.sqlfocus.core.event;

public interface IEvent {

	public abstract EventType getType();
	
	public abstract void accept(IEventReceiver eventReceiver);

	public abstract String getMessage();

	public abstract IEventSender getSender();

	public abstract Throwable getThrowable();
}
