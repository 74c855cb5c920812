/*
 * Update request for a single statistic: the constructor takes the receiver, statistic and value,
 * and callers then add isolations to the live list that getIsolations returns.
 */
package com.lanronia.sqlfocus.core.datamodeling;

import com.lanronia.sqlfocus.core.statistic.IIsolation;
import com.lanronia.sqlfocus.core.statistic.IStatistic;

import java.util.ArrayList;
import java.util.List;

public class UpdateRequest implements IUpdateRequest {

	private IUpdateReceiver receiver;
	private IStatistic statistic;
	private Object value;
	private List<IIsolation> isolations = new ArrayList<IIsolation>();

	public UpdateRequest(IUpdateReceiver receiver, IStatistic statistic, Object value) {
		// Only user statistics may be updated; any other statistic fails here with an unchecked
		// exception before a field is set.
		if (statistic.isUser() == false) {
			throw new RuntimeException("Not a user statistic!");
		}
		this.receiver = receiver;
		this.statistic = statistic;
		this.value = value;
	}

	@Override
	public IStatistic getStatistic() {
		return statistic;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public IUpdateReceiver getUpdateReceiver() {
		return receiver;
	}

	@Override
	public List<IIsolation> getIsolations() {
		return isolations;
	}

	public void addIsolation(IIsolation isolation) {
		isolations.add(isolation);
	}

}
