/*
 * Mutable request for a data model: the constructor fixes the receiver, partial flag and request
 * type, then callers add isolations, orderings and a row limit before handing the request on. The
 * getters return the live list and map, so anything added later is visible to whoever holds the
 * request.
 */
package com.lanronia.sqlfocus.core.datamodeling;

import com.lanronia.sqlfocus.core.statistic.IIsolation;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataRequest implements IDataRequest {

	private IDataModelReceiver receiver;
	private boolean partial;
	private DataRequestEnum dataRequestType;
	/**
	 * Stays 0 until setNumberLimitation is called; what 0 means is left to the consumer.
	 */
	private int rowsCountLimit;
	/**
	 * A LinkedHashMap iterates statistics in the order they were first added; adding a statistic
	 * again replaces its direction but keeps its place.
	 */
	private Map<StatisticEnum, OrderingEnum> ordering;
	private List<IIsolation> isolations = new ArrayList<IIsolation>();

	public DataRequest(IDataModelReceiver receiver, boolean partial, DataRequestEnum dataRequestType) {
		this.receiver = receiver;
		this.partial = partial;
		this.dataRequestType = dataRequestType;
		ordering = new LinkedHashMap<StatisticEnum, IDataRequest.OrderingEnum>();
	}

	@Override
	public IDataModelReceiver getDataModelReceiver() {
		return receiver;
	}

	@Override
	public List<IIsolation> getIsolations() {
		return isolations;
	}
	
	public void addIsolation(IIsolation isolation) {
		isolations.add(isolation);
	}

	@Override
	public boolean isPartial() {
		return partial;
	}

	@Override
	public DataRequestEnum getType() {
		return dataRequestType;
	}

	@Override
	public int getRowsCountLimit() {
		return rowsCountLimit;
	}

	public void setNumberLimitation(int number) {
		rowsCountLimit = number;
	}

	@Override
	public Map<StatisticEnum, OrderingEnum> getOrdering() {
		return ordering;
	}

	/**
	 * The parameters come as order then statistic, the reverse of the map's key and value.
	 */
	public void addOrdering(OrderingEnum order, StatisticEnum statistic) {
		ordering.put(statistic, order);
	}
}
