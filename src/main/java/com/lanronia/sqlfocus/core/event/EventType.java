/*
 * Kinds of event; each matches one receive overload in IEventReceiver.
 */
package com.lanronia.sqlfocus.core.event;

public enum EventType {

	START,
	STOP,
	CLOSE,
	FAIL,
	MESSAGE;
}
