package com.lanronia.sqlfocus.core.datacollection.util;

import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is a utility class that is used to determine the wait class statistic for a 
 * SQL Server wait class name.
 *
 */
public final class SQLServerWaitClasses {
	
  private static Map<String, StatisticEnum> waitClassStatisticNames = new HashMap<String, StatisticEnum>();
	
	static {
		// The map is filled when the class loads, so lookups never see it empty.
		initializeMap();
	}
	
	private SQLServerWaitClasses() { }

	private static synchronized void initializeMap() {
		waitClassStatisticNames = new HashMap<String, StatisticEnum>();
		waitClassStatisticNames.put("CPU", StatisticEnum.CPU);
		waitClassStatisticNames.put("BUFFER", StatisticEnum.BUFFER);
		waitClassStatisticNames.put("I/O", StatisticEnum.IO);
		waitClassStatisticNames.put("LOCK", StatisticEnum.LOCK1);
		waitClassStatisticNames.put("MEMORY", StatisticEnum.MEMORY);
		waitClassStatisticNames.put("OTHER", StatisticEnum.OTHER);
	}

	public static synchronized StatisticEnum lookupWaitClassStatistic(String waitClassName) {
		// Matching ignores case, so "Lock" and "LOCK" both map to LOCK1. A null name throws
		// NullPointerException, and an unknown name returns null.
		return waitClassStatisticNames.get(waitClassName.toUpperCase());
	}
}
