package com.lanronia.sqlfocus.core.statistic;

/**
 * Clase que interface que permite el aislamiento de una estadística. 
 * Nos permite indicar sobre que estadística se quiere isolar el resultado de 
 * la base de datos y el tipo de aislamiento que se quiere.
 *	
 */
public class Isolation implements IIsolation {

	private StatisticEnum statistic;
	private IsolationType isolationType;
	private Object value;
	
	/**
	 * Crea una nueva interface de aislmaiento para una estadística.
	 */
	public Isolation(StatisticEnum statistic, IsolationType isolationType, Object value) {
		this.statistic = statistic;
		this.isolationType = isolationType;
		this.value = value;
	}
	
	public StatisticEnum getStatistic() {
		return this.statistic;
	}

	public IsolationType getType() {
		return this.isolationType;
	}	

	public Object getValue() {
		return this.value;
	}
	
	/**
	 * Any IIsolation can be equal to this one, not only an Isolation. Statistic and type are
	 * compared by identity, which works because both are enums. Value is compared with equals, and
	 * two null values count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof IIsolation)) {
			return false;
		}
		final IIsolation iso = (IIsolation) obj;
		return (this.getType() == iso.getType()) && (this.getStatistic() == iso.getStatistic()) && ((this.getValue()==iso.getValue()) || (this.getValue()!=null && this.getValue().equals(iso.getValue())));
	}
	
	/**
	 * Uses the same three fields as equals, so equal Isolation objects always get the same hash.
	 * This is needed when they are kept in sets or used with containsAll.
	 */
	@Override
	public int hashCode() {
		int hashCode = 3;
		hashCode = 19 * hashCode + (getStatistic() != null ? getStatistic().hashCode() : 0);
		hashCode = 19 * hashCode + (getType() != null ? getType().hashCode() : 0);
		hashCode = 19 * hashCode + (getValue() != null ? getValue().hashCode() : 0);
		return hashCode;
	}
	
	/**
	 * Throws NullPointerException if statistic or type is null. A null value is printed as "null".
	 */
	@Override
	public String toString () {
		return new StringBuilder (statistic.toString()).append(' ').append(this.isolationType.name()).append(' ').append(this.value==null ? "null" : this.value.toString()).toString();
	}

}
