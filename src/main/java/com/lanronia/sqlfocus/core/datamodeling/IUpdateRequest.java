/*
 * Request to set one statistic to a value within the given isolations, with a receiver for the
 * outcome.
 */
package com.lanronia.sqlfocus.core.datamodeling;

import com.lanronia.sqlfocus.core.statistic.IIsolation;
import com.lanronia.sqlfocus.core.statistic.IStatistic;

import java.util.List;

public interface IUpdateRequest {
	
	public IStatistic getStatistic();
	
	public Object getValue(); 
	
	public IUpdateReceiver getUpdateReceiver();
	
	public List<IIsolation> getIsolations();

}
