/*
 * Checks that DataRequest keeps its isolations in the order added and one ordering per statistic,
 * that FilterDataRequest is always of type FILTERS, and that UpdateRequest accepts only a
 * statistic that answers true. The statistics are dynamic proxies whose every method returns the
 * same boolean.
 */
package com.lanronia.sqlfocus.core.datamodeling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.lanronia.sqlfocus.core.datamodeling.IDataRequest.OrderingEnum;
import com.lanronia.sqlfocus.core.statistic.IIsolation;
import com.lanronia.sqlfocus.core.statistic.IStatistic;
import com.lanronia.sqlfocus.core.statistic.Isolation;
import com.lanronia.sqlfocus.core.statistic.IsolationType;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;

/**
 * Data and update requests carry what the caller set.
 */
public class RequestsTest {

	/**
	 * Every method returns the boolean user, so only boolean methods may be called on it. A call
	 * to one with another return type throws ClassCastException.
	 */
	private static IStatistic statistic(boolean user) {
		return (IStatistic) Proxy.newProxyInstance(IStatistic.class.getClassLoader(), new Class<?>[] { IStatistic.class },
				(proxy, method, args) -> user);
	}

	@Test
	public void dataRequestKeepsIsolationsAndOrderingsInTheOrderAdded() {
		DataRequest request = new DataRequest(null, true, DataRequestEnum.SESSIONS);
		IIsolation cpu = new Isolation(StatisticEnum.CPU, IsolationType.GT, 5);
		IIsolation user = new Isolation(StatisticEnum.USER_NAME, IsolationType.EQUALS, "scott");
		request.addIsolation(cpu);
		request.addIsolation(user);
		request.addOrdering(OrderingEnum.ASC, StatisticEnum.SQL_ID);
		request.addOrdering(OrderingEnum.DESC, StatisticEnum.CPU);
		// Ordering by SQL_ID again changes its direction but keeps its first place, so the map
		// reads {SQL_ID=DESC, CPU=DESC} and not three entries.
		request.addOrdering(OrderingEnum.DESC, StatisticEnum.SQL_ID);
		assertEquals(Arrays.asList(cpu, user), request.getIsolations());
		assertEquals("{SQL_ID=DESC, CPU=DESC}", request.getOrdering().toString());
	}

	@Test
	public void filterDataRequestIsAlwaysAFiltersOne() {
		// The type is FILTERS whatever the flag and statistic passed.
		assertEquals(DataRequestEnum.FILTERS, new FilterDataRequest(null, false, statistic(false)).getType());
	}

	@Test
	public void updateRequestTakesOnlyAUserStatistic() {
		IStatistic user = statistic(true);
		// The constructor keeps the very statistic instance it was given.
		assertSame(user, new UpdateRequest(null, user, 3).getStatistic());
		// A statistic answering false makes the constructor throw.
		assertThrows(RuntimeException.class, () -> new UpdateRequest(null, statistic(false), 3));
	}
}
