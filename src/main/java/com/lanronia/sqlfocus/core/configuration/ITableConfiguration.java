/*
 * Pairs an ITable with its definition, DDL and index SQL text.
 */
package com.lanronia.sqlfocus.core.configuration;

import com.lanronia.sqlfocus.core.statistic.ITable;

public interface ITableConfiguration {

    ITable getTable();

    String getDefinition();

    String getDdl();

    String getIndexes();
}
