/*
 * Repository that also gives an archive location and an extract location as paths.
 */
package com.lanronia.sqlfocus.core.repository;

import org.eclipse.core.runtime.IPath;

public interface IHSQLRepository extends IRepository {
	public IPath getArchiveLocation();
	public IPath getExtractLocation();	
}
