/*
 * CLOSE event with an optional message and never a throwable; accept calls the receiver's
 * CloseEvent overload.
 */
package com.lanronia.sqlfocus.core.event;

public class CloseEvent extends AbstractEvent {

	public CloseEvent(IEventSender sender, String message) {
		super(EventType.CLOSE, sender, message, null);
	}
	
	public CloseEvent(IEventSender sender) {
		super(EventType.CLOSE, sender, null, null);
	}

	@Override
	public void accept(IEventReceiver eventReceiver) {
		eventReceiver.receive(this);
	}
}
