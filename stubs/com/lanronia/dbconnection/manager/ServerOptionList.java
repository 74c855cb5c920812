package com.lanronia.dbconnection.manager;

/**
 * Stand-in for the database connection module's list of server options, which can't be had:
 * the plug-in only passes it on, so the type alone is given.
 */
public class ServerOptionList {
}
