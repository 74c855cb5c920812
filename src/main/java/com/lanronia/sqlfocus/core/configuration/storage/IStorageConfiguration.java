/*
 * Storage-side configuration chosen for one server type, starting at a minimum server version. It
 * maps a StatisticEnum to its SQL fragments and a DataRequestEnum to a model query, and exposes
 * table configurations keyed by TableType and object DDL and test SQL keyed by string.
 */
package com.lanronia.sqlfocus.core.configuration.storage;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.sqlfocus.core.configuration.IObjectConfiguration;
import com.lanronia.sqlfocus.core.configuration.IStatisticConfiguration;
import com.lanronia.sqlfocus.core.configuration.ITableConfiguration;
import com.lanronia.sqlfocus.core.datamodeling.DataRequestEnum;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;
import com.lanronia.sqlfocus.core.statistic.TableType;

import java.util.Map;

public interface IStorageConfiguration {

    EnumServerType getServerType();

    ServerVersion getMinimumVersion();

    public IStatisticConfiguration getStatisticConfiguration(StatisticEnum statisticEnum);        
    
    public IModelQuery getModelQuery(DataRequestEnum dataRequest);

    public Map<TableType, ITableConfiguration> getTableConfigurations();

    public Map<String, IObjectConfiguration> getObjectConfigurations();

}
