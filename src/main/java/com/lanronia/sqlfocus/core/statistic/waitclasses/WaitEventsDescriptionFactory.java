package com.lanronia.sqlfocus.core.statistic.waitclasses;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.sqlfocus.core.SQLFocusCorePlugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

/**
 * This is the unique point of access to the different Wait Events descriptions for a specific server (ORACLE for the start)
 * The descriptions are stored as properties files having the name convention %SERVER%WaitEventDescription[_%LANGUAGE_ID%].properties
 * This class is a singleton that will serve all the request concerning the resource data in an efficient way
 */
public final class WaitEventsDescriptionFactory {

    /**
     * Created eagerly at class load. The maps are plain HashMaps with no locking.
     */
    private static final WaitEventsDescriptionFactory SINGLETON = new WaitEventsDescriptionFactory();
    private HashMap<EnumServerType, Properties> waitEventDescriptions = new HashMap<EnumServerType, Properties>();
    private HashMap<EnumServerType, URL> waitEventURLs = new HashMap<EnumServerType, URL>();

    private static final String WAITEVENTS = "waitevents";
    /**
     * Read once at class load, so later changes to the default locale are not picked up.
     */
    private static final String CURRENTLOCALE = Locale.getDefault().getLanguage();

    /**
     * Singleton, no public constructor for instance;
     */
    private WaitEventsDescriptionFactory () {
    }

    /**
     * get a static factory for the wait events descriptions
     *
     * @return instance of Wait events descriptor
     */
    public static WaitEventsDescriptionFactory singleton() {
        return SINGLETON;
    }

    /**
     * Get Wait events in resource bundle for a specific server type
     *
     * @param serverType
     * @return the wait event descriptions
     */
    public Properties getWaitEventDescriptions(EnumServerType serverType) {
        if (!waitEventDescriptions.containsKey(serverType)) {
            // Loaded at most once per server type; the cached result is reused even if it is
            // empty.
            loadWaitEventDescriptions(serverType);
        }
        return waitEventDescriptions.get(serverType);
    }

    /**
     * Get the description of a wait Event
     *
     * @param serverType
     * @param waitEvent
     * @return the description, or null if none
     */
    public String getWaitEventDescription(EnumServerType serverType, String waitEvent) {
        if (!waitEventDescriptions.containsKey(serverType)) {
            loadWaitEventDescriptions(serverType);
        }
        // Never fails on a missing map, because loading always stores a Properties, even an empty
        // one. It returns null when the event is unknown.
        return waitEventDescriptions.get(serverType).getProperty(waitEvent);
    }

    /**
     * Get the web address for server Wait Events descriptions
     *
     * @param serverType
     * @return the web address, or null if none
     */
    public URL getWaitEventsDexcriptionURL(EnumServerType serverType) {
        URL url = waitEventURLs.get(serverType);

        // Only ORACLE has a web address; other server types always get null.
        if (serverType == EnumServerType.ORACLE && url == null) {
            try {

                url = new URL("http://docs.example/wait-events/Wait_Events_Defined");
                waitEventURLs.put(EnumServerType.ORACLE, url);

            } catch (MalformedURLException e) {
                // malformed url error, should not happen
                throw new RuntimeException(e);
            }
        }
        return url;
    }

    /**
     * Loads Wait event descriptions for a specific server (including the locale).
     *
     * @param serverType
     */
    private void loadWaitEventDescriptions(EnumServerType serverType) {
        Properties descriptions = new Properties();
        // Stored before loading, so a failed load stays cached as empty and is not retried.
        waitEventDescriptions.put(serverType, descriptions);
        URL location = null;

        try {

            // retrieve default location, without locale
            location = SQLFocusCorePlugin.getDefault().getBundle().getResource("/" + WAITEVENTS + "/"
                    + serverType.getClassName() + "WaitEventDescription.properties");

            // look for location of wait event description
            @SuppressWarnings ("unchecked")
            Enumeration<URL> localizedLocations = SQLFocusCorePlugin
                    .getDefault()
                    .getBundle()
                    .findEntries(WAITEVENTS, serverType.getClassName() + "WaitEventDescription*", true);
            if (localizedLocations != null) {
                while (localizedLocations.hasMoreElements()) {
                    URL aLocation = localizedLocations.nextElement();
                    // The first entry whose path contains an underscore and the language code
                    // wins. If none matches, the unlocalized file is used.
                    if (aLocation.getPath().contains("_" + CURRENTLOCALE)) {
                        location = aLocation;
                        break;
                    }

                }
            }

            // load wait event descriptions
            if (location != null) {
                try (InputStream in = location.openStream()) {
                    descriptions.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            // Any failure leaves the descriptions empty rather than throwing.
            System.err.println("Could not load wait event description for " + serverType.getClassName());
        }
    }

}
