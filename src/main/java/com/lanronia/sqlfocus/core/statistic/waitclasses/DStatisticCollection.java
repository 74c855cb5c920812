/*
 * Gathers statistic elements in the order they are added and hands back its own backing list, so
 * later additions show through.
 */
package com.lanronia.sqlfocus.core.statistic.waitclasses;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection of statistic elements
 * @see DStatistic
 */
public class DStatisticCollection {

    private ArrayList<DStatistic> statistics = new ArrayList<DStatistic>();

    public void addStatistic(DStatistic statistic) {
        statistics.add(statistic);
    }

    public List<DStatistic> getStatistics() {
        return statistics;
    }
}
