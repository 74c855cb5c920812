/*
 * Callbacks with one overload per event class; each event's accept picks the matching one.
 */
package com.lanronia.sqlfocus.core.event;

public interface IEventReceiver {

	public void receive(StartEvent event);
	
	public void receive(StopEvent event);
	
	public void receive(CloseEvent event);
	
	public void receive(FailEvent event);
	
	public void receive(MessageEvent event);
}
