/*
 * Groups a list of ITest entries under one test SQL.
 */
package com.lanronia.sqlfocus.core.configuration;

import java.util.List;

public interface ITestSQL {
    
    List<ITest> getTests();
}
