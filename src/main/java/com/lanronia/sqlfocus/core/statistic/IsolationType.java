package com.lanronia.sqlfocus.core.statistic;

/**
 * Enum con los diferentes valores del aislamiento que se pueden seleccionar
 * de un iIsolation.
 */
public enum IsolationType {
	
	/**
	 * Isolation.EQUALS - = 
	 */
	EQUALS ("="),
	/**
	 * Isolation.GTE - >= 
	 */
	GTE (">="),
	/**
	 * Isolation.LTE - <= 
	 */
	LTE ("<="),
	/**
	 * Isolation.GT - > 
	 */
	GT (">"),
	/**
	 * Isolation.LT - < 
	 */	
	LT ("<"),
	/**
	 * Isolation.IN - in (valores) 
	 */	
	IN (" IN "),
	/**
	 * Isolation.NULL - is Null 
	 */		
	NULL (" IS NULL "),
	/**
	 * Isolation.NOT_EQUALS - different than
	 */	
	NOT_EQUALS ("<>"),
	/**
	 * Isolation.LIKE - % 
	 */		
	LIKE (" LIKE ");
	
	/**
	 * The SQL operator written into queries. IN, IS NULL and LIKE have spaces around them, so they
	 * can be joined straight to the column and value.
	 */
	private String symbol;
	
	private IsolationType (String symbol) {
		this.symbol = symbol;
	}
	
	public String getSymbol () {
		return this.symbol;
	}
	
	/**
	 * Looks for an exact match on the symbol, spaces included. For example "IN" does not match IN,
	 * but " IN " does. Returns null when nothing matches, including when symbol is null.
	 */
	public static IsolationType getIsolationTypeBySymbol (String symbol) {
		for (IsolationType isolationType : values()) {
			if (isolationType.symbol.equals(symbol)){
				return isolationType;
			}
		}
		return null;
	}

}
