/*
 * Holds a replaceable messaging delegate that can be set and read back.
 */
package com.lanronia.sqlfocus.core.messaging;

public interface IMessenger {
	public void setMessagingDelegate(IMessagingDelegate delegate);
	public IMessagingDelegate getMessagingDelegate();
}
