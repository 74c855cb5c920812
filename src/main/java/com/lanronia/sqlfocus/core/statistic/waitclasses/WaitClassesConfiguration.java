/*
 * Builds an ordered list of statistic enum values, one value per call, and exposes that list as
 * the wait classes configuration.
 */
package com.lanronia.sqlfocus.core.statistic.waitclasses;

import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of Wait Classes
 */
public class WaitClassesConfiguration implements IWaitClassesConfiguration {

    private List<StatisticEnum> statistics = new ArrayList<StatisticEnum>();

    public void addStatistic(StatisticEnum statistic) {
        statistics.add(statistic);
    }

    @Override
    public List<StatisticEnum> getStatistics() {
        // Returns the field itself rather than a copy.
        return statistics;
    }
}
