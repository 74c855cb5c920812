/*
 * Lookup of values by statistic, with a key check and a flag for whether any values exist.
 */
package com.lanronia.sqlfocus.core.datamodeling;

import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

public interface IValuedData {

	public Object getValue(StatisticEnum statistic);
	
	public boolean containsKey(StatisticEnum statistic);
	
	public boolean hasValues();
	
}
