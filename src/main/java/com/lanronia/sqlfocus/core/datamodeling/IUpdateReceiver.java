/*
 * Callback that takes the boolean outcome of an update request.
 */
package com.lanronia.sqlfocus.core.datamodeling;

public interface IUpdateReceiver {
	public void receive(boolean result);
}
