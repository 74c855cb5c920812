/*
 * Checks StatisticUtils' comparison of isolations and lists, Isolation's equality, hashCode and
 * toString, StatisticUtils.getList, and IsolationType's lookup by symbol. Data models are dynamic
 * proxies: the model's every method returns a list of results, and each result answers its
 * USER_NAME value.
 */
package com.lanronia.sqlfocus.core.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanronia.sqlfocus.core.datamodeling.IDataModel;
import com.lanronia.sqlfocus.core.datamodeling.IDataResult;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Isolations compared and statistic values listed.
 */
public class StatisticUtilsTest {

	private static final IIsolation CPU = new Isolation(StatisticEnum.CPU, IsolationType.GT, 5);
	/**
	 * A NULL isolation carries no value.
	 */
	private static final IIsolation USER = new Isolation(StatisticEnum.USER_NAME, IsolationType.NULL, null);

	/**
	 * A model of results whose USER_NAME values are those given.
	 */
	private static IDataModel model(String... userNames) {
		List<IDataResult> results = new ArrayList<IDataResult>();
		for (String userName : userNames) {
			results.add((IDataResult) Proxy.newProxyInstance(IDataResult.class.getClassLoader(), new Class<?>[] { IDataResult.class },
					(proxy, method, args) -> args[0] == StatisticEnum.USER_NAME ? userName : "other"));
		}
		return (IDataModel) Proxy.newProxyInstance(IDataModel.class.getClassLoader(), new Class<?>[] { IDataModel.class }, (proxy, method, args) -> results);
	}

	@Test
	public void isolationsAreEqualWhateverTheirOrderAndCopies() {
		IIsolation userCopy = new Isolation(StatisticEnum.USER_NAME, IsolationType.NULL, null);
		// The lists compare as sets of equal values: [CPU, USER, USER] equals [userCopy, CPU]
		// despite the duplicate, the order and the separate copy.
		assertTrue(StatisticUtils.areIsolationsEqual(Arrays.asList(CPU, USER, USER), Arrays.asList(userCopy, CPU)));
		assertFalse(StatisticUtils.areIsolationsEqual(Arrays.asList(CPU), Arrays.asList(CPU, USER)));
		assertTrue(StatisticUtils.areIsolationsEqual(null, null));
		// Two null lists are equal, but a null list never equals a non-null one.
		assertFalse(StatisticUtils.areIsolationsEqual(Arrays.asList(CPU), null));
		assertTrue(StatisticUtils.areEqual(USER, userCopy));
		assertEquals(USER.hashCode(), userCopy.hashCode());
		// Isolations that differ only in value (5 against 6) are unequal.
		assertFalse(StatisticUtils.areEqual(CPU, new Isolation(StatisticEnum.CPU, IsolationType.GT, 6)));
		assertTrue(StatisticUtils.areEqual(null, null));
		assertFalse(StatisticUtils.areEqual(null, CPU));
		// toString is statistic, isolation type and value joined by spaces.
		assertEquals("USER_NAME NULL null", USER.toString());
	}

	@Test
	public void listsEachValueOnceInOrderOrASingleNull() {
		// From "scott", null, "sys", "scott" the null is dropped and the second "scott" is
		// skipped, leaving each value at its first place.
		assertEquals(Arrays.asList("scott", "sys"), StatisticUtils.getList(model("scott", null, "sys", "scott"), StatisticEnum.USER_NAME));
		// A model with no results gives a list of one null rather than an empty list.
		assertEquals(Collections.singletonList(null), StatisticUtils.getList(model(), StatisticEnum.USER_NAME));
	}

	@Test
	public void findsAnIsolationTypeByItsExactSymbol() {
		// The symbol must match exactly, surrounding spaces included.
		assertEquals(IsolationType.IN, IsolationType.getIsolationTypeBySymbol(" IN "));
		assertNull(IsolationType.getIsolationTypeBySymbol("IN"));
	}
}
