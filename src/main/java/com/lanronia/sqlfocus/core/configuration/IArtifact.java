/*
 * Exposes an artifact's id, SQL text, integer type and class name.
 */
package com.lanronia.sqlfocus.core.configuration;

public interface IArtifact {
    
    String getId();
    
    String getSql();
    
    int getType();
    
    String getClassName();
}
