/*
 * Callback that takes a finished data model; DataRequest hands one out through
 * getDataModelReceiver.
 */
package com.lanronia.sqlfocus.core.datamodeling;

public interface IDataModelReceiver {

	public void receive(IDataModel dataModel);

}
