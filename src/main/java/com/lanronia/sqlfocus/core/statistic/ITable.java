package com.lanronia.sqlfocus.core.statistic;

import java.util.Collection;
import java.util.List;

/**
 * Representa una Tabla de la base de datos.
 * Esta tabla tiene información que se puede mostrar al usuario en una sesión.
 */
public interface ITable { 

	/**
	 * Nombre de la tabla a la que se quiere acceder.
	 */
	String getName();
	/**
	 * Tipo de la tabla a la que se quiere acceder.
	 */
	TableType getType();	
	
	/**
	 * Colección de estadisticas con las que se identifica una tabla para un
	 * gestor concreto
	 */
	Collection<IStatistic> getStatistics();	
	/**
	 * The statistics that identify a row of this table, kept in order.
	 */
	List<IStatistic> getKeyStatistics();
	List<StatisticEnum> getStatisticEnums();
	/**
	 * The statistic that holds the time of each row.
	 */
	IStatistic getTimeStatistic();
	/**
	 * Tells whether this table is the one used for initialization.
	 */
	boolean isInitialization();	
}
