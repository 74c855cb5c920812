package com.lanronia.sqlfocus.core.event;

/**
 * An object that can send <code>IEvent</code> objects to a 
 * collection of registered <code>IEventReceiver</code> objects.
 * 
 * @see IEvent
 * @see IEventReceiver
 */
public interface IEventSender {

	/**
	 * Registers a new <code>IEventReceiver</code> 
	 * to be notified when an <code>IEvent</code> occurs.
	 * 
	 * @param eventReceiver - the <code>IEventReceiver</code> to register
	 */
	public void registerReceiver(IEventReceiver eventReceiver);
	
	/**
	 * Sends an <code>IEvent</code> to be received
	 * by all <code>IEventReceiver</code> objects
	 * registered with this <code>IEventSender</code>.
	 * 
	 * @param event - the <code>IEvent</code> to send
	 */
	public void send(IEvent event);
}
