/*
 * Describes a collection job: SQL pieces grouped per ServerMode, readable as the whole map or one
 * mode's list, plus interval bounds, a CollectionType and its tables.
 */
package com.lanronia.sqlfocus.core.configuration;

import com.lanronia.sqlfocus.core.statistic.ITable;

import java.util.List;
import java.util.Map;

public interface ICollectSQL {

    int getMinimumInterval();
    
    int getMaximumInterval();
    
    Map<ServerMode, List<ICollectionPiece>> getCollectionPieces();

    List<ICollectionPiece> getCollectionPieces(ServerMode mode);
    
    CollectionType getCollectionType();

    ITable getMainTable();

    List<ITable> getTables();

}
