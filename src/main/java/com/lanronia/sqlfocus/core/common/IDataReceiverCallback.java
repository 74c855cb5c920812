package com.lanronia.sqlfocus.core.common;

/**
 * Callback interface used by asynchronous calls between different
 * Data Collection, Data Storage and Data Modeling modules.
 * 
 */
public interface IDataReceiverCallback {

	/**
	 * @param status
	 *            - status of the asynchronous execution.
	 * @param throwable
	 *            - used as a message and detailed exception container for
	 *            engines and/or applications.
	 */
	public void receive(boolean status, Throwable throwable);

}
