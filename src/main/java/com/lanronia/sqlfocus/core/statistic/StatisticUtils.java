/*
 * Static helpers that compare isolation collections or single isolations, and that collect the
 * distinct string values of one statistic from a data model.
 */
package com.lanronia.sqlfocus.core.statistic;

import com.lanronia.sqlfocus.core.datamodeling.IDataModel;
import com.lanronia.sqlfocus.core.datamodeling.IDataResult;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class StatisticUtils {
	
	private StatisticUtils () {}
		
	/**
	 * Set-style check through mutual containsAll that ignores order and duplicates, so [a, a, b]
	 * matches [b, a].
	 */
	public static boolean areIsolationsEqual (final Collection <IIsolation> isolations1, final Collection <IIsolation> isolations2) {
		if (isolations1 == isolations2) {
			return true;
		} else if (isolations1 == null || isolations2 == null || !isolations1.containsAll(isolations2) || !isolations2.containsAll(isolations1)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Both null counts as equal; otherwise the first argument's equals decides.
	 */
	public static boolean areEqual (final IIsolation isolation1, final IIsolation isolation2) {
		if (isolation1 == isolation2) {
			return true;
		} else if (isolation1 == null || !isolation1.equals(isolation2)) {
			return false;
		}
		return true;
	}
	
	
	public static List<String> getList(IDataModel dataModel, StatisticEnum stat) {

		final List<String> list = new LinkedList<String>();
		for (IDataResult dataResult : dataModel.getResults()) {
			String value = (String)dataResult.getValue(stat);
			if (value != null && !list.contains(value))
				list.add(value);
		}
		
		// With no non-null values the list holds one null, never zero entries.
		if (list.isEmpty()) {
			list.add(null);
		}
		return list;
	}
			
}
