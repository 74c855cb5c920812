/*
 * MESSAGE event built with no text, with text only, or with text and a throwable. Parts not passed
 * stay null, and accept calls the MessageEvent overload.
 */
package com.lanronia.sqlfocus.core.event;

public class MessageEvent extends AbstractEvent {

	public MessageEvent(IEventSender sender, String message) {
		super(EventType.MESSAGE, sender, message, null);
	}
	
	public MessageEvent(IEventSender sender) {
		super(EventType.MESSAGE, sender, null, null);
	}

	public MessageEvent(IEventSender sender, String message, Throwable throwable) {
		super(EventType.MESSAGE, sender, message, throwable);
	}

	@Override
	public void accept(IEventReceiver eventReceiver) {
		eventReceiver.receive(this);
	}
}
