/*
 * Picks the IStorageConfiguration matching a session's metadata, reporting failure as
 * ConfigurationException.
 */
package com.lanronia.sqlfocus.core.configuration.storage;

import com.lanronia.sqlfocus.core.configuration.ConfigurationException;
import com.lanronia.sqlfocus.core.session.ISessionMetadata;

public interface IStorageConfigurationFactory {

    public IStorageConfiguration getConfiguration(ISessionMetadata dsMetadata) throws ConfigurationException;
}
