/*
 * One test statement with its ServerMode, SQL, message and level string.
 */
package com.lanronia.sqlfocus.core.configuration;

public interface ITest {

    ServerMode getServerMode(); 

    String getSQL();
    
    String getMessage();

    String getLevel();
}
