package com.lanronia.sqlfocus.core.datacollection.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import org.junit.Test;

/**
 * Wait-class statistics by server type, in a JVM of its own: DB2 answers before any other DB2
 * lookup ran, Oracle and Sybase once their tables are loaded.
 */
public class WaitClassUtilTest {

	@Test
	public void looksUpEachServerTypesWaitClassIgnoringCase() throws Exception {
		// DB2 answers without any table loaded; matching ignores case.
		assertEquals(StatisticEnum.LOCK1_TIME, WaitClassUtil.lookupWaitClassStatistic(EnumServerType.DB2, "Lock"));
		assertEquals(StatisticEnum.BUFFER, WaitClassUtil.lookupWaitClassStatistic(EnumServerType.SQLSERVER, "buffer"));
		StorageConnection connection = new StorageConnection();
		// Oracle and Sybase classes need their tables loaded first, even when the tables are
		// empty.
		OracleWaitClasses.updateMap(new ServerVersion("10.2"), connection);
		SybaseWaitClasses.updateMap(new ServerVersion("15.0"), connection);
		assertEquals(StatisticEnum.USER_IO, WaitClassUtil.lookupWaitClassStatistic(EnumServerType.ORACLE, "User I/O"));
		assertEquals(StatisticEnum.IO, WaitClassUtil.lookupWaitClassStatistic(EnumServerType.SYBASE, "i/o"));
		// A class with no matching statistic gives null.
		assertNull(WaitClassUtil.lookupWaitClassStatistic(EnumServerType.DB2, "Waiting"));
	}
}
