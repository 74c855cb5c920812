package com.lanronia.sqlfocus.core.repository;

/**
 * A repository bound to a single datasource.
 */
public interface IDatasourceRepository extends IRepository {
	public String getDatasourceId();
	
	/** Returns {@code true} if this repository is <i>valid</i> <tt>false</tt> otherwise */
	public boolean isValid();
	
	/** Informs this repository that all sessions should be removed */
	public void removeAllSessions();
	
	/** Deletes all files and folders inside this repository */
	public void cleanRepository();
}
