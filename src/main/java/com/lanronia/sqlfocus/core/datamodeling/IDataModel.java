/*
 * Model built for a request: result rows, the statistics they cover, and a partial flag.
 */
package com.lanronia.sqlfocus.core.datamodeling;

import com.lanronia.sqlfocus.core.statistic.IStatistic;

import java.util.Collection;

public interface IDataModel {

	public Collection<IDataResult> getResults();
	public boolean isPartial();
	public Collection<IStatistic> getStatistics();

}
