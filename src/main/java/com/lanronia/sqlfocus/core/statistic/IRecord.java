/*
 * Exposes one row: its source table and its values keyed by statistic.
 */
package com.lanronia.sqlfocus.core.statistic;

import java.util.Map;

public interface IRecord {
	
	public ITable getTable();
	public Map<StatisticEnum, Object> getValues();
	
}
