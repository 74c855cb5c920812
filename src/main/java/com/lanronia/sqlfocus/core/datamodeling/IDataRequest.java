/*
 * Read-only view of a data request: its type, the receiver for the built model, isolations,
 * partial flag, row limit and sort direction per statistic.
 */
package com.lanronia.sqlfocus.core.datamodeling;

import com.lanronia.sqlfocus.core.statistic.IIsolation;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.util.List;
import java.util.Map;

public interface IDataRequest {
	
	public DataRequestEnum getType();
	
	public IDataModelReceiver getDataModelReceiver();
	
	public List<IIsolation> getIsolations();

	public boolean isPartial();
	
	public int getRowsCountLimit();
	
	public Map<StatisticEnum, OrderingEnum> getOrdering();
	
	public enum OrderingEnum {
		ASC, DESC;
	}

}
