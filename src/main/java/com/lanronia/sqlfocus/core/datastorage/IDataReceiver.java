/*
 * Takes batches of records tagged with their table type; the second form also takes an
 * IDataReceiverCallback.
 */
package com.lanronia.sqlfocus.core.datastorage;

import com.lanronia.sqlfocus.core.common.IDataReceiverCallback;
import com.lanronia.sqlfocus.core.statistic.IRecord;
import com.lanronia.sqlfocus.core.statistic.TableType;

import java.util.Collection;

public interface IDataReceiver {

	public void receive(Collection<IRecord> records, TableType tableType);
	public void receive(Collection<IRecord> records, TableType tableType, IDataReceiverCallback callback);
	
}
