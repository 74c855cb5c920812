/*
 * A data-modeling query for one DataRequestEnum type: the query text plus the statistics and table
 * names it involves.
 */
package com.lanronia.sqlfocus.core.configuration.storage;

import com.lanronia.sqlfocus.core.datamodeling.DataRequestEnum;
import com.lanronia.sqlfocus.core.statistic.IStatistic;

import java.util.List;

public interface IModelQuery {

    DataRequestEnum getType();
    
    String getQuery();

    List<IStatistic> getStatistics();

    List<String> getTables();
}
