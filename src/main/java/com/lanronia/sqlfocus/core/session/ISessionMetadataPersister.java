package com.lanronia.sqlfocus.core.session;

import org.eclipse.core.runtime.IPath;

/**
 * Writes the metadata of one session and reads it back from a storage path.
 */
public interface ISessionMetadataPersister {
	/** Initializes the metadata encapsulation using persisted metadata at {@code metadataStorage} location */
	public ISessionMetadata readSessionMetadata(IPath metadataStorage) throws SessionException;
	
	/** Persists the metadata encapsulation */
	public IPath writeSessionMetadata() throws SessionException;
}
