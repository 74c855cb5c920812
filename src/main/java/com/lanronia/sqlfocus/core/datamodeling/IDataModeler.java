/*
 * Modeler that sends and receives events and takes data and update requests; initialize binds it
 * to the provider that builds the models and applies the updates.
 */
package com.lanronia.sqlfocus.core.datamodeling;

import com.lanronia.sqlfocus.core.event.IEventReceiver;
import com.lanronia.sqlfocus.core.event.IEventSender;
import com.lanronia.sqlfocus.core.session.SessionException;

public interface IDataModeler extends IEventReceiver, IEventSender {

	/**
	 * Initialize this modeler if data provider is available.
	 */
	public void initialize(IDataModelProvider dataModelProvider) throws SessionException;

	public void addDataRequest(IDataRequest request);

	public void addUpdateRequest(IUpdateRequest request);

}
