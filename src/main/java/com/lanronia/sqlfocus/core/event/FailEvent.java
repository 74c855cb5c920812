/*
 * FAIL event carrying a message and the throwable behind the failure; the one-argument constructor
 * leaves both null.
 */
package com.lanronia.sqlfocus.core.event;

public class FailEvent extends AbstractEvent {

	public FailEvent(IEventSender sender, String message, Throwable throwable) {
		super(EventType.FAIL, sender, message, throwable);
	}
	
	public FailEvent(IEventSender sender) {
		super(EventType.FAIL, sender, null, null);
	}
	
	@Override
	public void accept(IEventReceiver eventReceiver) {
		eventReceiver.receive(this);
	}
}
