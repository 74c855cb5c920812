/*
 * Builds an IConfiguration either from a live datasource or from an explicit server type and
 * version, reporting failures as ConfigurationException.
 */
package com.lanronia.sqlfocus.core.configuration;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;

public interface IConfigurationFactory {

    IConfiguration getConfiguration(IETDatasource datasource) throws ConfigurationException;

    IConfiguration getConfiguration(EnumServerType serverType, ServerVersion serverVersion) throws ConfigurationException;

}
