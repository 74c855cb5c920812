package com.lanronia.sqlfocus.core.statistic.waitclasses;

import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.util.List;

/**
 * Configuration of the Wait Classes Screen for a specific versioning
 */
public interface IWaitClassesConfiguration {

    /**
     * Statistics in the order they were listed in the configuration file.
     */
    public List<StatisticEnum> getStatistics();
}
