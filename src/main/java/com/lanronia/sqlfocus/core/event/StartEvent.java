/*
 * START event that carries either a message or a command-line-mode flag. Each constructor sets one
 * of them, and the message is null when the flag is given.
 */
package com.lanronia.sqlfocus.core.event;

public class StartEvent extends AbstractEvent {

	/**
	 * Stays false when the event is built with the message constructor.
	 */
	private boolean cmdLineMode;
	
	public StartEvent(IEventSender sender, String message) {
		super(EventType.START, sender, message, null);
	}
	
	public StartEvent(IEventSender sender, boolean commandLineMode) {
		super(EventType.START, sender, null, null);
		this.cmdLineMode = commandLineMode;
	}

	@Override
	public void accept(IEventReceiver eventReceiver) {
		eventReceiver.receive(this);
	}
	
	public boolean isCmdLineMode() {
		return this.cmdLineMode;
	}
}
