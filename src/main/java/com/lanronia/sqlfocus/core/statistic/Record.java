/*
 * Holds a table and a mutable hash map of statistic values; callers fill that map through
 * getValues, and toString lists the table, then one line per entry.
 */
package com.lanronia.sqlfocus.core.statistic;

import java.util.HashMap;
import java.util.Map;

public class Record implements IRecord {
	
	private ITable table;
	private Map <StatisticEnum, Object> values;
	
	public Record (final ITable table) {
		this.table = table;
		this.values = new HashMap <StatisticEnum, Object> ();
	}
	
	@Override
	public Map <StatisticEnum, Object> getValues() {
		return this.values;
	}
	
	@Override
	public ITable getTable() {
		return this.table;
	}	
	
	@Override
	public String toString () {
		String result = table.getName()+" ("+table.getType() +") [";
		// Entries print in hash-map order, not insertion order.
		for (final StatisticEnum stat : this.values.keySet()) {
			result += "\n  " + stat.toString() + " : " + this.values.get(stat);
		}
		result += " ]";
		return result;
	}	

}
