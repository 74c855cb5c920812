package com.lanronia.sqlfocus.core.statistic;

import java.sql.Timestamp;
import java.text.NumberFormat;

//utilidad para convertir valores de las estadisticas al formato en que queremos mostrarlo


public final class StatisticValuesUtil {
	
	private StatisticValuesUtil () {}
	
	private final static long	MS_IN_SECOND = 1000;
	private final static long	MS_IN_MINUTE = MS_IN_SECOND * 60;
	private final static long	MS_IN_HOUR = MS_IN_MINUTE * 60;
	
	private final static String	TIME_SEPARATOR = ":";
	private final static String	MILLIS_SEPARATOR = ".";
			
	/** NumberForm para número de dos cifras significativas */
	private static final NumberFormat	TIME_NUMBER_FORMAT = NumberFormat.getNumberInstance();
	/** NumberForm línea de tiempo compacta */
	private static final NumberFormat	COMPACT_TIME_NUMBER_FORMAT = NumberFormat.getNumberInstance();
	/** NumberForm para números enteros con separador de millares. */
	private static final NumberFormat	INT_NUMBER_FORMAT = NumberFormat.getNumberInstance();
	/** NumberForm para números enteros sin separador de millares. */
	private static final NumberFormat	INT_NUMBER_FORMAT_NG = NumberFormat.getNumberInstance();
	/** NumberForm para números flotantes con dos cifras decimales y separador de millares */	
	private static final NumberFormat	FLOAT_NUMBER_FORMAT = NumberFormat.getNumberInstance();
	/** NumberForm para milisegundos con tres cifras */
	private static final NumberFormat	MILLIS_NUMBER_FORMAT = NumberFormat.getNumberInstance();
	
	static {		
		INT_NUMBER_FORMAT_NG.setGroupingUsed(false);		
		TIME_NUMBER_FORMAT.setMinimumIntegerDigits (2);
		TIME_NUMBER_FORMAT.setGroupingUsed (false);	
		MILLIS_NUMBER_FORMAT.setMinimumIntegerDigits (3);
		MILLIS_NUMBER_FORMAT.setGroupingUsed (false);
		FLOAT_NUMBER_FORMAT.setMinimumFractionDigits (2);
		FLOAT_NUMBER_FORMAT.setMaximumFractionDigits (2);		
		COMPACT_TIME_NUMBER_FORMAT.setMinimumFractionDigits (3);
		COMPACT_TIME_NUMBER_FORMAT.setMaximumFractionDigits (3);		
	}
	
	/**
	 * Returns "" for a null value. TEXT, and any type with no case below, falls back to toString.
	 * DATETIME and INTERVAL must be a Long in milliseconds, or the cast fails. Quantitative
	 * numbers get thousands separators, for example 1,234,567. Other numbers do not, for example
	 * 1234567. All formats use the default locale.
	 */
	public static String getValue (final IStatistic statistic, final Object value, final boolean compact) {
		if (value != null) {
			switch (statistic.getType()) {			
				case DATETIME: return new Timestamp ((Long)value).toString();
				case NUMBER:
				case BIGINT: return statistic.isQuantitative() ? INT_NUMBER_FORMAT.format(value) : INT_NUMBER_FORMAT_NG.format(value);
				case FLOAT: return FLOAT_NUMBER_FORMAT.format(value);
				// Compact form shows seconds with three decimals, for example 1500 ms gives
				// "1.500". Otherwise the value is shown as hh:mm:ss.millis.
				case INTERVAL: return compact ? COMPACT_TIME_NUMBER_FORMAT.format(((float)((Long)value))/MS_IN_SECOND) : convertToTime ((Long)value);
			}
			return value.toString();
		}
		return "";
	}
	
	/**
	 * Splits ms into hours, minutes, seconds and what is left. For example 3723456 ms gives
	 * "01:02:03.456". Hours are not limited to 24, so 90000000 ms gives "25:00:00.000". Milliseconds
	 * are written with three digits, so 3723005 ms gives "01:02:03.005".
	 */
	private static String convertToTime (final long ms) {
		final long hoursMs = (ms / MS_IN_HOUR) * MS_IN_HOUR;
		final long minutesMs = ((ms - hoursMs) / MS_IN_MINUTE) * MS_IN_MINUTE;
		final long secondsMs = ((ms - hoursMs - minutesMs) / MS_IN_SECOND) * MS_IN_SECOND;
		final long millis = ms - hoursMs - minutesMs - secondsMs;
		final StringBuffer buffer = new StringBuffer();
		buffer.append (TIME_NUMBER_FORMAT.format(hoursMs / MS_IN_HOUR));
		buffer.append (TIME_SEPARATOR);
		buffer.append (TIME_NUMBER_FORMAT.format(minutesMs / MS_IN_MINUTE));
		buffer.append (TIME_SEPARATOR);
		buffer.append (TIME_NUMBER_FORMAT.format(secondsMs / MS_IN_SECOND));
		buffer.append (MILLIS_SEPARATOR);		
		buffer.append (MILLIS_NUMBER_FORMAT.format(millis));
		return buffer.toString ();
	}
	

}
