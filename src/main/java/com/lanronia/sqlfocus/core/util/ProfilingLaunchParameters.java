/*
 * Holds the fixed keyword and prefix strings that make up the profiling command-line arguments,
 * plus a usage line showing how they combine.
 */
package com.lanronia.sqlfocus.core.util;

/**
 * Command line parameters used to launch profiling
 */
public final class ProfilingLaunchParameters {

    // parameter string control strings
    public static final String PROFILE_PARAMETER = "profile";
    /**
     * Each prefix ends in a colon and its value follows directly, as in ds:<data source> within
     * the usage line.
     */
    public static final String DATASOURCE_PARAMETER_PREFIX = "ds:";
    public static final String PROFILE_SESSION_LENGTH_PARAMETER_PREFIX = "duration:";
    public static final String PROFILE_SESSION_SAVE_FILE_PREFIX = "tofile:";
    public static final String HELP_PARAMETER_SIGN = "?";
    public static final String HELP_PARAMETER_WORD = "help";
    public static final String OVERWRITE_PARAMETER = "overwrite";

    public static final String HELP_DESCRIPTION =
            "dboptimizer.exe profile ds:<data source> duration:<profile session duration> tofile:<profile session save file.oar>";

    /**
     * Utility class no constructor for instance;
     */
    private ProfilingLaunchParameters () {
    }
}
