/*
 * Builds models from data requests and applies update requests, returning a success flag.
 */
package com.lanronia.sqlfocus.core.datamodeling;

public interface IDataModelProvider {
	public IDataModel buildModel(IDataRequest request);
	public boolean updateData(IUpdateRequest request);
}
