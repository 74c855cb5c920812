package com.lanronia.sqlfocus.core.datacollection.util;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

/**
 * This is the static utility class used to lookup Wait Class Statistics for different databases.
 * 
 */
public final class WaitClassUtil {

	/**
	 * Do not allow the class to be instantiated.
	 */
	private WaitClassUtil() { }
	
	/**
	 * Looks up the Wait Class Statistic based on the Server type
	 * @return the WaitClass for the SQL wait event
	 */
	public static StatisticEnum lookupWaitClassStatistic(EnumServerType serverType, String waitClassName) {
		// Stays null for any server type not tested below, and also when the database-specific
		// lookup finds no match.
		StatisticEnum result = null;
		if (serverType == EnumServerType.DB2) {
			result = DB2WaitClasses.lookupWaitClassStatistic(waitClassName);
		}
		else if (serverType == EnumServerType.ORACLE) {
			// The Oracle mapping is empty until OracleWaitClasses.updateMap has run at least once,
			// so this returns null before then.
			result = OracleWaitClasses.lookupWaitClassStatistic(waitClassName);
		}
		else if (serverType == EnumServerType.SQLSERVER) {
			result = SQLServerWaitClasses.lookupWaitClassStatistic(waitClassName);
		}
		else if (serverType == EnumServerType.SYBASE) {
			result = SybaseWaitClasses.lookupWaitClassStatistic(waitClassName);
		}
		return result;
	}
}
