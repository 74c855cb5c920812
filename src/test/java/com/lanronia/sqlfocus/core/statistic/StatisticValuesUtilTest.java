/*
 * Checks how StatisticValuesUtil.getValue writes a value for each DataType, and when numbers are
 * grouped. The statistic is a proxy answering only its type and whether it is quantitative.
 */
package com.lanronia.sqlfocus.core.statistic;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * Statistic values as a person reads them (the tests run in the en_US locale and UTC).
 */
public class StatisticValuesUtilTest {

	private static IStatistic statistic(DataType type, boolean quantitative) {
		return (IStatistic) Proxy.newProxyInstance(IStatistic.class.getClassLoader(), new Class<?>[] { IStatistic.class },
				(proxy, method, args) -> method.getName().equals("getType") ? type : quantitative);
	}

	@Test
	public void writesEachDataTypeInItsForm() {
		assertEquals("abc", StatisticValuesUtil.getValue(statistic(DataType.TEXT, false), "abc", false));
		// 123456789 ms is 1 day 10 h 17 min 36.789 s after the epoch, so it reads 1970-01-02
		// 10:17:36.789 in UTC.
		assertEquals("1970-01-02 10:17:36.789", StatisticValuesUtil.getValue(statistic(DataType.DATETIME, false), 123456789L, false));
		assertEquals("1,234.50", StatisticValuesUtil.getValue(statistic(DataType.FLOAT, false), 1234.5, false));
		// A null value is written as an empty string.
		assertEquals("", StatisticValuesUtil.getValue(statistic(DataType.TEXT, false), null, false));
	}

	@Test
	public void groupsOnlyQuantitativeNumbers() {
		assertEquals("1,234,567", StatisticValuesUtil.getValue(statistic(DataType.BIGINT, true), 1234567L, false));
		// A value that isn't quantitative is written without grouping.
		assertEquals("1234567", StatisticValuesUtil.getValue(statistic(DataType.NUMBER, false), 1234567, false));
	}

	@Test
	public void writesIntervalsAsTimeWithThreeDigitMillisOrCompactAsSeconds() {
		// 3723005 ms is 1 h 2 min 3 s 5 ms.
		assertEquals("01:02:03.005", StatisticValuesUtil.getValue(statistic(DataType.INTERVAL, false), 3723005L, false));
		// In compact form, 1500 ms is written as seconds with three decimals.
		assertEquals("1.500", StatisticValuesUtil.getValue(statistic(DataType.INTERVAL, false), 1500L, true));
	}
}
