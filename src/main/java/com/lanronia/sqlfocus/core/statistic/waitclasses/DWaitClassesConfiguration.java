package com.lanronia.sqlfocus.core.statistic.waitclasses;

import java.util.List;

/**
 * This is the XML object with the configuration of the wait classes, it has a collection of statistics
 * for a server version
 *
 */
public class DWaitClassesConfiguration {

    /**
     * Filled from the serverversion attribute of the waitclass root element.
     */
    private String serverVersion;
    private DStatisticCollection statistics;

    public void setStatistics(DStatisticCollection statistics) {
        this.statistics = statistics;
    }

    public List<DStatistic> getStatistics() {
        // Throws NullPointerException if the XML had no statistics element, because setStatistics
        // was then never called.
        return statistics.getStatistics();
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }
}
