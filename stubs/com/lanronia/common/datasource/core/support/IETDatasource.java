package com.lanronia.common.datasource.core.support;

/**
 * Stand-in for the datasource module's datasource, which can't be had: the plug-in only passes
 * it on to the contributed factories, so the type alone is given.
 */
public interface IETDatasource {
}
