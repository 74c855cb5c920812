/*
 * Base for objects that both send and receive events. It keeps a receiver list, fans each sent
 * event out on new threads, ignores every event type by default and allows one initialize call.
 */
package com.lanronia.sqlfocus.core.event;

import com.lanronia.sqlfocus.core.Messages;
import com.lanronia.sqlfocus.core.session.SessionException;

import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractEventSenderReceiver implements IEventSenderReceiver {

	private Collection<IEventReceiver> receivers;
	
	protected boolean isInitialized;
	
	protected AbstractEventSenderReceiver() {
		receivers = new ArrayList<IEventReceiver>();
		this.isInitialized = false;
	}
	
	@Override
	public final void registerReceiver(IEventReceiver eventReceiver) {
		
		synchronized (receivers) {
			
			// Null receivers and receivers already present (matched by equals) are skipped, so
			// each receiver gets a given event once.
			if(eventReceiver != null && !receivers.contains(eventReceiver)) {
				receivers.add(eventReceiver);
			}
		}
	}
	
	/**
	 * Delivers the event to each registered receiver on its own thread.
	 */
	@Override
	public final void send(final IEvent event) {
		
		if(event != null) {
			synchronized (receivers) {
				for(final IEventReceiver receiver : receivers) {
					
					// Each receiver gets its own thread, so the order of delivery across receivers
					// and across successive events is not fixed. A receiver's exception is printed
					// and never reaches the sender.
					Thread t = new Thread("Send - " + event.getType()) {
						public void run() {
							try {
								event.accept(receiver);
							}
							catch(Exception e) {
								e.printStackTrace();
							}
						}
					};
					t.start();
				}
			}
		}
	}

	/**
	 * Empty defaults let subclasses override only the events they handle.
	 */
	@Override
	public void receive(StartEvent event) {
	}
	
	@Override
	public void receive(StopEvent event) {
	}
	
	@Override
	public void receive(CloseEvent event) {
	}
	
	@Override
	public void receive(FailEvent event) {
	}
	
	@Override
	public void receive(MessageEvent event) {
	}
	
	@Override
	public void initialize() throws SessionException {
		// A second call throws an unchecked exception rather than SessionException.
		if(isInitialized) {
			throw new RuntimeException(Messages.AbstractEventSenderReceiver_0);
		}
		this.isInitialized = true;
	}
}
