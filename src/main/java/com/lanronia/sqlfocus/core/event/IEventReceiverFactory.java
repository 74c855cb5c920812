/*
 * Factory contract that yields an event receiver of type T.
 */
package com.lanronia.sqlfocus.core.event;

public interface IEventReceiverFactory<T extends IEventReceiver> {

	public T getInstance();
}
