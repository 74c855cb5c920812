/*
 * Factory contract that yields an event sender of type T.
 */
package com.lanronia.sqlfocus.core.event;

public interface IEventSenderFactory<T extends IEventSender> {

	public T getInstance();
}
