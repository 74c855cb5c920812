package com.lanronia.sqlfocus.core.statistic;

/**
 *	Interfaz que permite el aislamiento de un estadística. 
 *	Nos permite indicar sobre que estadística se quiere isolar el resultado de 
 *	la base de datos y el tipo de aislamiento que se quiere.
 */
public interface IIsolation {
	
	/**
	 * Devuelve el tipo de estadística sobre el que se realiza el aislamiento.
	 * @return tipo de estadística
	 */
	public StatisticEnum getStatistic();	
	
	/**
	 * Devuelve el tipo de relación con el valor del aislamiento.
	 * @return tipo de relación del aislamiento
	 */
	public IsolationType getType();	
		
	/**
	 * Devuelve el valor que se utiliza como base de comparación del aislamiento.
	 * Dependiendo del tipo de estadística puede ser un valor numérico o un string.
	 * Por ejemplo se puede pedir que la estadística isolationtype = EQUALS, valor = 0
	 *  
	 * @return valor del aislamiento.
	 */
	public Object getValue();	
	
}
