package com.lanronia.sqlfocus.core.statistic;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;

import java.util.Collection;

/**
 * Gives the statistics of one database server type, from a minimum server version upward.
 */
public interface IStatisticProvider {
	/**
	 * Devuelve la estadística correspondiente al enumerado.
	 * @param statisticEnum enumerado de la estadística
	 * @return estadística
	 */
	IStatistic getStatistic (StatisticEnum statisticEnum);
	/**
	 * Looks a statistic up by its name rather than by its enum. That name is the one the server
	 * reports, which differs from one database manager to another.
	 */
	IStatistic getStatistic (String statisticName);
	
	/**
	 * The kind of database server this provider serves.
	 */
	EnumServerType getServerType();
	
	/**
	 * The lowest server version this provider's statistics apply to.
	 */
	ServerVersion getMinimumVersion();
	
	/**
	 * Obtiene la colección de todas las estadísticas
	 * que se utilicen para filtrar dentro de las estadísticas
	 * de este proveedor.
	 * @return colección de estadísticas filtrables
	 */
	Collection<IStatistic> getFilterableStatistics();
}
