/*
 * Pool that hands out storage connections through acquire, takes them back through release, and
 * shuts down.
 */
package com.lanronia.sqlfocus.core.datastorage;

public interface IDataStorageConnectionPool {

	public IDataStorageConnection acquire() throws DataStorageException;
	public void release(IDataStorageConnection connection);
	public void shutdown() throws DataStorageException;

}
