/*
 * Node of a result tree with parent and child links, values keyed by statistic, and a clone that
 * returns an IDataResult.
 */
package com.lanronia.sqlfocus.core.datamodeling;

import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.util.Collection;
import java.util.Map;

public interface IDataResult extends IValuedData {

	public IDataResult getParent();
	public Collection<IDataResult> getChildren();
	public  Map<StatisticEnum, Object> getValues();

	public boolean hasChildren();
	
	public IDataResult clone();
}
