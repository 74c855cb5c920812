/*
 * Callback interface whose send method receives one envelope of messages.
 */
package com.lanronia.sqlfocus.core.messaging;

public interface IMessagingDelegate {
	public void send(IEnvelope msg);
}
