/*
 * STOP event with an optional message and never a throwable; accept calls the StopEvent overload.
 */
package com.lanronia.sqlfocus.core.event;

public class StopEvent extends AbstractEvent {

	public StopEvent(IEventSender sender, String message) {
		super(EventType.STOP, sender, message, null);
	}
	
	public StopEvent(IEventSender sender) {
		super(EventType.STOP, sender, null, null);
	}

	@Override
	public void accept(IEventReceiver eventReceiver) {
		eventReceiver.receive(this);
	}
}
