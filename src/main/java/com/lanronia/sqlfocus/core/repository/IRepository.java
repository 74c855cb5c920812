/*
 * Lists the stored session metadata, removes a session by its metadata, and reports the
 * repository's server type.
 */
package com.lanronia.sqlfocus.core.repository;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.sqlfocus.core.session.ISessionMetadata;

import java.util.List;

public interface IRepository {
	public List<ISessionMetadata> getSessionMetadata();
	public void removeSession(ISessionMetadata sessionMetadata);
	public EnumServerType getServerType();
}
