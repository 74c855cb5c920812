/*
 * Holds, for one IStatistic, its definition plus the where, group-by, from and table SQL
 * fragments.
 */
package com.lanronia.sqlfocus.core.configuration;

import com.lanronia.sqlfocus.core.statistic.IStatistic;

public interface IStatisticConfiguration {

    IStatistic getStatistic();
    
    String getDefinition();

    String getWhere();
    
    String getGroupBy();

    String getFrom();
    
    String getTable();
    
}
