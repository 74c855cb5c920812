package com.lanronia.sqlfocus.core.util;

/**
 * Entry point for starting a profile from command line arguments.
 */
public interface IProfileManager {

    /**
     * Call this will trigger profiling from command line (if the command line parameters are correctly set)
     */
    public void profileFromCommandLine();
}
