package com.lanronia.sqlfocus.core.statistic.waitclasses;

/**
 * The XML object of a statistic element: its id names a StatisticEnum constant.
 * @see DStatisticCollection
 */
public class DStatistic {

    /**
     * Must name a StatisticEnum constant, but the setter does not check it.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
