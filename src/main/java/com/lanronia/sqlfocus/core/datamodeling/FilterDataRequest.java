/*
 * Data request whose type is fixed to FILTERS and which also carries the statistic to filter on,
 * returned by getFilterStatistic.
 */
package com.lanronia.sqlfocus.core.datamodeling;

import com.lanronia.sqlfocus.core.statistic.IStatistic;

public class FilterDataRequest extends DataRequest {

	private IStatistic filterStatistic;

	public FilterDataRequest(IDataModelReceiver receiver, boolean partial, IStatistic filterStatistic) {
		super(receiver, partial, DataRequestEnum.FILTERS);
		this.filterStatistic = filterStatistic;
	}

	public IStatistic getFilterStatistic() {
		return filterStatistic;
	}

}
