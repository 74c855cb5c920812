/*
 * One SQL statement of a collection, flagged by whether it returns results.
 */
package com.lanronia.sqlfocus.core.configuration;

public interface ICollectionPiece {
    
    String getCollectionSQL();
    
    boolean returnsResults();
}
