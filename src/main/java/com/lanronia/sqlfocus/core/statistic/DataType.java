package com.lanronia.sqlfocus.core.statistic;

/**
 * En enum con lo diferentes tipos de datos que se pueden manejar dentro de un estadística. 
 */
public enum DataType {
	/** Cualquier dato como string */
	TEXT, 
	/** Una fecha y hora */
	DATETIME, 
	/** Número entero de 4 bytes (Int) */
	NUMBER, 
	/** Número real */
	FLOAT, 
	/** Número entero de 8 bytes (Long) */
	BIGINT,
	/** Un intervalo de tiempo  */
	INTERVAL;

}
