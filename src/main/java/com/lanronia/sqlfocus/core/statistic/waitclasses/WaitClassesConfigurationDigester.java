package com.lanronia.sqlfocus.core.statistic.waitclasses;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.sqlfocus.core.SQLFocusCorePlugin;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.digester.Digester;
import org.eclipse.core.runtime.Path;
import org.xml.sax.SAXException;

/**
 * Builds one wait class configuration per server version from the XML files under the bundle's
 * waitclasses folder.
 */
public class WaitClassesConfigurationDigester {

    private static final String CONFIG_LOCATION = "/waitclasses";
    private static final String ID = "id";
    private static final String SERVERVERSION = "serverversion";

    /**
     * Kept across calls, so a second load still holds the versions found by earlier loads.
     */
    private Map<ServerVersion, DWaitClassesConfiguration> configs = new HashMap<ServerVersion, DWaitClassesConfiguration>();

    public Map<ServerVersion, IWaitClassesConfiguration> loadWaitClassesConfiguration(EnumServerType serverType) {
        try {
            // get config Location
            // A missing folder yields null, which the loop below treats as empty.
            Enumeration<?> entryPaths = SQLFocusCorePlugin.getDefault().getBundle().getEntryPaths(CONFIG_LOCATION);

            // load each statistic description
            while (entryPaths != null && entryPaths.hasMoreElements()) {
                loadDirectory(entryPaths.nextElement().toString(), serverType);
            }
        } catch (Exception e) {
            // Read errors are only printed; whatever was parsed before the error is still
            // returned.
            e.printStackTrace();
        }

        // transform to actual configuration
        Map<ServerVersion, IWaitClassesConfiguration> waitClassesConfigs = new TreeMap<ServerVersion, IWaitClassesConfiguration>();
        // A TreeMap is used, so the result is ordered by ServerVersion and needs ServerVersion
        // keys to be comparable.
        for (ServerVersion sv : configs.keySet()) {
            WaitClassesConfiguration config = new WaitClassesConfiguration();

            for (DStatistic dStat : configs.get(sv).getStatistics()) {
                // An id with no matching StatisticEnum constant throws IllegalArgumentException,
                // which this method does not catch.
                config.addStatistic(StatisticEnum.valueOf(dStat.getId()));
            }
            waitClassesConfigs.put(sv, config);
        }
        return waitClassesConfigs;
    }

    /**
     * If entry is xml loads statistic, else (that is the case of a folder) traverse it for xml entries
     * @param entryPath uri of entry
     * @param serverType the enum server type
     */
    private void loadDirectory(String entryPath, EnumServerType serverType) {

        // load xml descriptions
        if (entryPath.endsWith(".xml")) {

            populateWaitClassesConfiguration(entryPath);

        } else {
            // Only folders named like the server type (ignoring case) are entered. XML files
            // directly in a visited folder, including the top folder, are loaded for every server
            // type.
            String folderName = new Path(entryPath).lastSegment();
            if (folderName.equalsIgnoreCase(serverType.getClassName())) {
                Enumeration<?> entryPaths = SQLFocusCorePlugin.getDefault().getBundle()
                        .getEntryPaths(entryPath);

                // load each statistic description
                while (entryPaths != null && entryPaths.hasMoreElements()) {
                    loadDirectory(entryPaths.nextElement().toString(), serverType);
                }
            }
        }
    }

    /**
     * Parses one file into a DWaitClassesConfiguration. A later file with the same server version
     * replaces the earlier one.
     */
    private void populateWaitClassesConfiguration(String entryPath) {
        try {

            Digester digester = new Digester();
            // Files are read without DTD or schema validation.
            digester.setValidating(false);
            // the beans are this plug-in's classes, which the digester's own class loader can't see
            digester.setClassLoader(WaitClassesConfigurationDigester.class.getClassLoader());

            // fill object with XML object as entry
            String waitClassElement = "waitclass";
            digester.addObjectCreate(waitClassElement, DWaitClassesConfiguration.class);
            digester.addSetProperties(waitClassElement, SERVERVERSION, "serverVersion");

            String statisticCollectionElement = "waitclass/statistics";
            digester.addObjectCreate(statisticCollectionElement, DStatisticCollection.class);
            digester.addSetNext(statisticCollectionElement, "setStatistics");

            String statisticElement = "waitclass/statistics/statistic";
            digester.addObjectCreate(statisticElement, DStatistic.class);
            digester.addSetProperties(statisticElement, ID, ID);
            digester.addSetNext(statisticElement, "addStatistic");

            // parse config Object
            DWaitClassesConfiguration config = (DWaitClassesConfiguration) digester.parse(SQLFocusCorePlugin
                    .getDefault().getBundle().getResource(entryPath));

            // add Object to the collection
            configs.put(new ServerVersion(config.getServerVersion()), config);

        } catch (SAXException saxException) {
            // A file that fails to parse is skipped, and the other files still load.
            saxException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
