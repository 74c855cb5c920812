package com.lanronia.sqlfocus.core.util;

import com.lanronia.dbconnection.EnumServerType;

/**
 * This class offer functions needed by others classes when trying to profile, like unique ids etc
 *
 */
public final class ProfileUtils {
    // Constants
    private static final String UNDERSCORE = "_";

    /**
     * Util class no constructor for instance
     */
    private ProfileUtils() {
    }

    /**
     * Generates unique datasource id for a db, at most 32 characters long
     *
     * @param alias
     * @param serverType
     * @return a unique id
     */
    public static String getUniqueDatasourceId(String alias, EnumServerType serverType) {
        // The id is the alias and the server class name, both upper-cased and joined by an
        // underscore.
        String dsId = alias.toUpperCase() + UNDERSCORE + serverType.getClassName().toUpperCase();
        if (dsId.length() > 32) {
            // Cuts the alias so the total is exactly 32. Example: with a 6-character class name
            // and a 30-character alias the id would be 37 long, so the alias is cut to 25 and 25 +
            // 1 + 6 = 32.
            dsId = alias.toUpperCase().substring(0, 31 - serverType.getClassName().length()) + UNDERSCORE
                    + serverType.getClassName().toUpperCase();
        }
        return dsId;
    }

}
