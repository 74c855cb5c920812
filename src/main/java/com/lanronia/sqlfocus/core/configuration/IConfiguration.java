/*
 * Bundles what collection needs for one server: test, datasource-time and initialization SQL,
 * statistics, artifacts, tables and collection jobs. Tables resolve by TableType or by name, and
 * getStatistic redeclares the IStatisticProvider lookup by StatisticEnum; IConfigurationFactory
 * builds instances and IDataCollector exposes its own.
 */
package com.lanronia.sqlfocus.core.configuration;

import com.lanronia.sqlfocus.core.statistic.IStatistic;
import com.lanronia.sqlfocus.core.statistic.IStatisticProvider;
import com.lanronia.sqlfocus.core.statistic.ITable;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;
import com.lanronia.sqlfocus.core.statistic.TableType;

import java.util.Collection;

public interface IConfiguration extends IStatisticProvider {

    Collection<ITestSQL> getTestSQLs();

    String getDatasourceTimeSQL();
    
    Collection<IStatistic> getStatistics();
    
    Collection<IArtifact> getArtifacts();

    Collection<ITable> getTables();

    String getInitializationSQL();

    @Override
    IStatistic getStatistic(StatisticEnum statisticEnum);

    Collection<ICollectSQL> getCollectSQLs();
    
    ITable getTable(TableType type);

    ITable getTable(String name);
}
