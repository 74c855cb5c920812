/*
 * Caches latch id to name maps per server version, loaded from a storage table over an
 * IDataStorageConnection; updateMap must load a version before lookupLatch reads it. Every method
 * is static synchronized, so check-then-load runs once per version.
 */
package com.lanronia.sqlfocus.core.datacollection.util;

import com.lanronia.common.datasource.logging.ETLogFactory;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.sqlfocus.core.SQLFocusCorePlugin;
import com.lanronia.sqlfocus.core.datastorage.IDataStorageConnection;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;

public final class OracleLatchNames {

	private static final Log LOG = ETLogFactory.getLog(SQLFocusCorePlugin.getDefault(), OracleLatchNames.class);
	
	private static Map<String, Map<String, String>> latches = new HashMap<String, Map<String, String>>();
	
	private OracleLatchNames() {}

	public static synchronized void updateMap(ServerVersion dsMilestoneVersion, IDataStorageConnection connection) {
		updateMap(dsMilestoneVersion, dsMilestoneVersion, connection);
	}
	
	public static synchronized void updateMap(ServerVersion dsMilestoneVersion, ServerVersion dsCurrentVersion, IDataStorageConnection connection) {
		// The empty map is registered before querying, so a failed query leaves it empty and later
		// calls for that version return early.
		if (latches.get(dsCurrentVersion.toString()) != null) {
			return;
		} else {		
		    latches.put(dsCurrentVersion.toString(), new HashMap<String, String>());
			
			// Rows are filtered by milestone version but cached under the current version; the SQL
			// prefixes each name with 'latch: '.
			String latchesQuery = "SELECT LATCH_ID, 'latch: ' || LATCH_NAME AS \"LATCH_NAME\" FROM EMBT_DBO_ORACLE_LATCH" +
					  " WHERE DS_MILESTONE_VERSION = '" + dsMilestoneVersion.toString() + "'";		    
			
			try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(latchesQuery)) {
                
                while (rs.next()) {
                	latches.get(dsCurrentVersion.toString()).put(rs.getString(StatisticEnum.LATCH_ID.name()), rs.getString(StatisticEnum.LATCH_NAME.name()));
                }
            } catch (SQLException e) {
                LOG.error(e.getMessage(), e);
            } 
		}
	}	
	
	public static synchronized String lookupLatch(ServerVersion dsMilestoneVersion, String latchId) {
		// An unloaded version makes the outer get return null, so this throws
		// NullPointerException; unknown ids give 'latch free'.
		String latchName = latches.get(dsMilestoneVersion.toString()).get(latchId);
		
		return (latchName != null) ? latchName : "latch free";
	}
}
