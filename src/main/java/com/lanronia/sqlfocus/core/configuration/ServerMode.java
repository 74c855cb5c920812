/*
 * Normal or cluster mode; collection pieces and tests are keyed by it.
 */
package com.lanronia.sqlfocus.core.configuration;

public enum ServerMode {
    NORMAL,
    CLUSTER
}
