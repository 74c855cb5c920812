package com.lanronia.sqlfocus.core.statistic;

import com.lanronia.sqlfocus.core.configuration.ServerMode;

/**
 * Interfaz que identifica una estadística que se puede obtener de la base de datos. 
 * Esta estadística mapea a una columna de la tabla de la base de datos.
 */
public interface IStatistic {
	
	/**
	 * Devuelve un enumerado con el enum que identifica la estadística 
	 * @return enumerado de la estadística
	 */
	StatisticEnum getEnum();		
	
	/**
	 * Devuelve el nombre de la estadística.
	 * Cada instancia tendrá un string diferente en función del 
	 * gestor de la base de datos al que se conecte. 
	 * @return String con el nombre de la estadística  
	 */
	String getName();			
	
	/**
	 * Devuelve la descripción de la estadística.	 
	 * @return String con la descripción de la estadística 
	 */
	String getDescription();		
	
	/**
	 * Devuelve un enumerado que indica el tipo de datos de la estadística.
	 * @return tipo de dato de la esatadística  
	 */
	DataType getType();
	
	/**
	 * Devuelve el modo de funcionamiento del servidor (Session o Instance)
	 * al que pertenece esta estadística.
	 * @return modo de funcionamiento del servidor
	 */
	ServerMode getServerMode();
	
	/**
	 * Indica si la estadística es cuantitativa. 
	 * Si una estadística es cuantitativa significa que tiene sentido sumarla creándose un valor agregado.
	 * @return boolean con true si la estadística es cuantitativa, false en otro caso
	 */
	boolean isQuantitative();
	
	/**
	 * Indica si se trata de una columna añadida por el usuario 
	 * (a través de las tablas de DBO) 
	 * @return true si la columna es de usuario, false en otro caso
	 */
	public boolean isUser();

}
