/*
 * Combines sending and receiving events with an initialize step that may throw SessionException.
 */
package com.lanronia.sqlfocus.core.event;

import com.lanronia.sqlfocus.core.session.SessionException;

public interface IEventSenderReceiver extends IEventSender, IEventReceiver {

	public void initialize() throws SessionException;
}
