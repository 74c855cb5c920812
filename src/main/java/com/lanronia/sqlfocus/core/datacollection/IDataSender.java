/*
 * Manages the set of IDataReceiver targets that a sender delivers data to.
 */
package com.lanronia.sqlfocus.core.datacollection;

import com.lanronia.sqlfocus.core.datastorage.IDataReceiver;

import java.util.Collection;

public interface IDataSender {

	void addReceiver(IDataReceiver dataReceiver);

	void removeReceiver(IDataReceiver dataReceiver);

	Collection<IDataReceiver> getReceivers();
}
