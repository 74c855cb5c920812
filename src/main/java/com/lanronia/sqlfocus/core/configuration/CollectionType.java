/*
 * Names the collection modes; getType matches text case-insensitively, so "chunked" gives CHUNKED,
 * while null or unknown text falls back to NORMAL.
 */
package com.lanronia.sqlfocus.core.configuration;

public enum CollectionType {
    
    NORMAL,
    CHUNKED,
    INITIALIZATION;
    
    public static CollectionType getType(String collectionType) {
        
        for (CollectionType type : values()) {
            
            if (type.name().equalsIgnoreCase(collectionType)) {
                return type;
            }
        }
        return NORMAL;
    }
}
