package com.lanronia.sqlfocus.core;

import com.lanronia.common.datasource.logging.ETLogFactory;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.sqlfocus.core.configuration.ConfigurationException;
import com.lanronia.sqlfocus.core.configuration.IConfiguration;
import com.lanronia.sqlfocus.core.configuration.IConfigurationFactory;
import com.lanronia.sqlfocus.core.datacollection.IDataCollector;
import com.lanronia.sqlfocus.core.datacollection.IDataCollectorFactory;
import com.lanronia.sqlfocus.core.datamodeling.IDataModeler;
import com.lanronia.sqlfocus.core.datamodeling.IDataModelerFactory;
import com.lanronia.sqlfocus.core.datastorage.IDataStorage;
import com.lanronia.sqlfocus.core.datastorage.IDataStorageFactory;
import com.lanronia.sqlfocus.core.event.IEventReceiver;
import com.lanronia.sqlfocus.core.event.IEventReceiverFactory;
import com.lanronia.sqlfocus.core.event.IEventSender;
import com.lanronia.sqlfocus.core.event.IEventSenderFactory;
import com.lanronia.sqlfocus.core.repository.IRepository;
import com.lanronia.sqlfocus.core.session.ISession;
import com.lanronia.sqlfocus.core.session.ISessionMetadata;
import com.lanronia.sqlfocus.core.session.SessionException;
import com.lanronia.sqlfocus.core.session.SessionMetadataParameter;
import com.lanronia.sqlfocus.core.sessionmanager.ISessionManager;
import com.lanronia.sqlfocus.core.sessionmanager.ISessionManagerFactory;
import com.lanronia.sqlfocus.core.statistic.IStatisticProvider;
import com.lanronia.talon.core.license.ETLicenseManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.logging.Log;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class SQLFocusCorePlugin extends Plugin 
{
    /**
     * getDefault() runs during static initialization, so it returns null here unless an instance
     * was constructed before the class initialized; the logger is built with whatever it returns.
     */
    private static Log log =  ETLogFactory.getLog(getDefault(), SQLFocusCorePlugin.class);
    
    //The shared instance
    private static SQLFocusCorePlugin plugin = null;
    
    //Factories to create ISessionManager(s), IDataStorage(s), and IDataCollector(s)
    private static ISessionManagerFactory sessionManagerFactory = null;
    private static IDataCollectorFactory dataCollectorFactory = null;
    private static IDataStorageFactory dataStorageFactory = null;    
    private static IDataModelerFactory dataModelerFactory = null;    
    private static IConfigurationFactory configurationFactory = null;
    
    private static String sessionManagerFactoryId;
    private static String dataCollectorFactoryId;
    private static String dataStorageFactoryId;   
    private static String dataModelerFactoryId;   
    private static String configurationFactoryId;
    
    /**
     * Maps extension ids to factory objects; ids of the five core factories are present, and event
     * sender or receiver factories are added only when non-null.
     */
    private static Map<String, Object> factoryMap;    
    /**
     * Receiver id to the sender ids it registers with, built from the eventreceiver extension
     * point.
     */
    private static Map<String,List<String>> receiverstoSenderMap;
    
    private final static String PERIOD = ".";
    public final static String PLUGIN_ID = "com.lanronia.sqlfocus.core";
    public final static String FOCUS_EXTENSION = "oar";
    public final static String FOCUS_EXTENSION_QUALIFIED = PERIOD + FOCUS_EXTENSION;
    public final static String FOCUS_APPLICATION_VERSION = "3.7";
    public final static String PROFILING_ATTRIBUTE = "profiling";
    public final static String ID = "id";
    public final static String CLASS = "class";
    public final static String EVENT_RECEIVER = "eventreceiver";
    
    /**
     * The constructor.
     */
    public SQLFocusCorePlugin() {
		super();
		// The shared instance is set when the runtime constructs the plugin and cleared in stop,
		// so getDefault() returns null outside that window.
		plugin = this;
    }
    
    /** {@inheritDoc} */
    public void start(BundleContext context) throws Exception {
		super.start(context);
    }
    
    /** {@inheritDoc} */
    public void stop(BundleContext context) throws Exception {
    	plugin = null;
		super.stop(context);
    }

    /**
     * Returns the shared instance.
     */
    public static SQLFocusCorePlugin getDefault() {
    	
		return plugin;
    }

    /**
     * Retrieve the extension id and class instance for a singleton extension point
     * @param extensionId - the fully qualified id of the extension which represents the extension point we're looking for
     * @return two elements - the unique id of extension point and the factory wrapper of the extension; they stay null if anything goes wrong
     */
    @SuppressWarnings("unchecked")
	private static <E> Object[] getSingletonExtension(String extensionId, Class<E> clazz)
    {
        // Element 0 holds the extension id and element 1 the created object; both stay null unless
        // exactly one extension with exactly one configuration element exists.
        Object result[] = new Object[2];
        
        try 
        {
	        IExtensionRegistry registry = Platform.getExtensionRegistry();
	        IExtensionPoint ep = registry.getExtensionPoint(extensionId);
	        IExtension[] extensions = ep.getExtensions();
	        // Zero or several contributions to a singleton point leave both results null, which
	        // later makes initialize() return false.
	        if ( extensions.length == 1 )
	        {
	            IConfigurationElement[] ce = extensions[0].getConfigurationElements();
	            if ( ce.length == 1 )
	            {
	            	result[0] = ce[0].getAttribute(ID); 
	            	String instanceMethod = ce[0].getAttribute("instantiation");
	        		// Without an "instantiation" attribute the registry creates the class itself;
	        		// otherwise the named static no-arg method is invoked to obtain the instance.
	        		if (instanceMethod == null)	
	        		{
						result[1] = ce[0].createExecutableExtension(CLASS); 	 
					}
					else
					{
						//load the class
						String pluginId = ce[0].getContributor().getName();
						// The class is loaded through the contributing bundle so that classes
						// private to that bundle can be resolved.
						Class implClazz = Platform.getBundle(pluginId).loadClass(ce[0].getAttribute(CLASS));
						
						//create the instance through the static instantiation method
	                    result[1] = implClazz.getMethod(instanceMethod, new Class[] {}).invoke(null, new Object[] {});
					}
	            }
	        }
        } 
        catch (Exception e)
        {
            // Any failure is swallowed here; callers see only null entries in the result.
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Builds receiver id to sender ids; several extensions naming the same receiver have their
     * sender lists concatenated, and a receiver id missing from an extension becomes a null key.
     */
    private static Map<String,List<String>> getReceiverstoSenders() 
	{
    	IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint ep = registry.getExtensionPoint(PLUGIN_ID+".eventreceiver");
		IExtension[] extensions = ep.getExtensions();
		Map<String,List<String>> results = new HashMap<String,List<String>>();
		for(int i = 0; i < extensions.length; i++)
		{			
			IConfigurationElement[] ce = extensions[i].getConfigurationElements();
			String receiverId = null;
			List<String> senderIds = new ArrayList<String>();
			for(int j = 0; j < ce.length; j++)
			{
				try
				{
					if(ce[j].getName().equals(EVENT_RECEIVER))
					{
						receiverId = ce[j].getAttribute(ID);
					}
					else if(ce[j].getName().equals("eventsender"))
					{
						senderIds.add(ce[j].getAttribute(ID));
					}
				}
				catch(Exception ex)
				{
					//do nothing
				}
			}
			// Merge with any list already stored for this receiver rather than replacing it.
			List<String> list = results.get(receiverId) == null ? new ArrayList<String>() : results.get(receiverId);
			list.addAll(senderIds);
			results.put(receiverId, list);
		}
		return results;
	}
    
    /**
     * Loads and initializes the factories needed by SQLFocusCorePlugin
     * @return true if the factories were successfully loaded; false otherwise
     */
    @SuppressWarnings("unchecked")
    private synchronized static boolean initialize()
	{
		// Reloads only when one of these four factories is missing; configurationFactory is not in
		// this check, so a null configuration factory alone does not trigger a reload, yet still
		// makes the method return false.
		if (sessionManagerFactory == null || dataCollectorFactory == null || dataStorageFactory == null || dataModelerFactory == null)
		{
			//clear existing factories
			sessionManagerFactory = null;
			dataCollectorFactory = null;
			dataStorageFactory = null;			
			dataModelerFactory = null;			
    		
		    //retrieve session manager factory
		    Object[] idToExtension = getSingletonExtension(PLUGIN_ID+".sessionmanagerfactory",
		    								ISessionManagerFactory.class);
		    sessionManagerFactoryId = (String) idToExtension[0];
		    sessionManagerFactory = (ISessionManagerFactory) idToExtension[1];
		    		    		    
		    //retrieve data collector factory
		    idToExtension = getSingletonExtension(PLUGIN_ID+".datacollectorfactory"
		    											, IDataCollectorFactory.class);
		    
		    dataCollectorFactoryId = (String) idToExtension[0];
		    dataCollectorFactory = (IDataCollectorFactory) idToExtension[1];
		    
		    //retrieve configuration factory
		    idToExtension = getSingletonExtension(PLUGIN_ID+".configurationfactory", 
		    										IConfigurationFactory.class);
		    
		    configurationFactoryId =  (String) idToExtension[0];
		    configurationFactory = (IConfigurationFactory) idToExtension[1];
		    
		    //retrieve data modeler factory
		    idToExtension = getSingletonExtension(PLUGIN_ID+".datamodelerfactory",
		    								IDataModelerFactory.class);
		    dataModelerFactoryId = (String) idToExtension[0];
		    dataModelerFactory = (IDataModelerFactory) idToExtension[1];
		    
		    //retrieve data storage factory
		    idToExtension = getSingletonExtension(PLUGIN_ID+".datastoragefactory",
		    								IDataStorageFactory.class);
		    dataStorageFactoryId = (String) idToExtension[0];
		    dataStorageFactory = (IDataStorageFactory) idToExtension[1];
		    
		    // The map is rebuilt on every reload; if two factories share an id, the later put
		    // wins.
		    factoryMap = new HashMap<String,Object>();
		    factoryMap.put(sessionManagerFactoryId, sessionManagerFactory);
		    factoryMap.put(dataCollectorFactoryId, dataCollectorFactory);
		    factoryMap.put(configurationFactoryId, configurationFactory);
		    factoryMap.put(dataStorageFactoryId, dataStorageFactory);
		    factoryMap.put(dataModelerFactoryId, dataModelerFactory);
		    
		    // Ids of the core factories are excluded so an event extension reusing one of those
		    // ids cannot replace a core factory; excluded ids come back with null values and are
		    // skipped below.
		    Map<String,Object> senderFactoryMap = retrieveExtensions(PLUGIN_ID+".eventsender",IEventSenderFactory.class, factoryMap.keySet());
		    for ( Map.Entry<String,Object> entry : senderFactoryMap.entrySet() )
		    {
		    	if ( entry.getValue() != null )
		    	{
		    		factoryMap.put(entry.getKey(),entry.getValue());
		    	}
		    	
		    }
		    
		    // Receivers are excluded against the key set that already includes the senders just
		    // added.
		    Map<String,Object> receiverFactoryMap = retrieveExtensions(PLUGIN_ID+"."+EVENT_RECEIVER,IEventReceiverFactory.class, factoryMap.keySet());
		    for ( Map.Entry<String,Object> entry : receiverFactoryMap.entrySet() )
		    {
		    	if ( entry.getValue() != null )
		    	{
		    		factoryMap.put(entry.getKey(),entry.getValue());
		    	}
		    	
		    }
		    
		    // Read after the factories so the sender and receiver ids it lists can be looked up in
		    // factoryMap.
		    receiverstoSenderMap = getReceiverstoSenders();
		}
		
		// All five factories must be present for callers to proceed.
		if (sessionManagerFactory != null &&
			dataCollectorFactory != null &&
			dataStorageFactory != null &&
			dataModelerFactory != null &&
			configurationFactory != null)
		{
			return true;
		}
		
		return false;
	}    
    
    /**Retrieve the extensions without resolving factories
     * 
     * @param extensionPointId - the id of an extension point (i.e. com.lanronia.sqlfocus.core.eventsender)
     * @param idsToExclude - the ids of the extensions that don't need to be retrieved
     * @return a mapping between extension ids and extensions; empty if an id is declared twice with a class
     */
    @SuppressWarnings("unchecked")
	private static Map<String,Object> retrieveExtensions(String extensionPointId, Class clazz, Set<String> idsToExclude)
    {
    	IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtensionPoint ep = registry.getExtensionPoint(extensionPointId);
        IExtension[] extensions = ep.getExtensions();
        Map<String,Object> extMap = new HashMap<String,Object>();
 
        for ( int i = 0; i < extensions.length; i++)
        {
            IConfigurationElement[] configElements = extensions[i].getConfigurationElements();
            
            for ( int j = 0; j < configElements.length; j++)
            {
            	try
            	{
            		String id = configElements[j].getAttribute(ID);
            		
            		// An element without a class only names an extension declared elsewhere, such as the
            		// sender a receiver registers with; several receivers may name the same one.
            		if  ( !extMap.containsKey(id) || configElements[j].getAttribute(CLASS) == null )
            		{
            			//add extension whose id is not already in the map
	            		if ( !idsToExclude.contains(id) )
						{
							extMap.put(id, configElements[j].createExecutableExtension(CLASS));
						}
						else
						{
							//this way we pass a description for the extension, but the extension is null
							extMap.put(id, null);
						}
						
            		}
            		else
            		{
            			//id declared twice: return an empty map
            			return MapUtils.EMPTY_MAP;
            		}
            	}
            	catch ( CoreException e )
            	{
            		//do nothing
            	}
            }
        }
    
        return extMap;
    } 
    
    /**
     * Obtains a session manager initialized with its data storage, data collector and data modeler,
     * after registering the event receivers with their senders.
     * @return session manager on successful execution; null on failure
     */
	
	public synchronized ISessionManager getSessionManager() throws SessionException
	{
	    // Every call creates fresh sender and receiver instances and a new registration graph, so
	    // receivers are not shared between session managers.
	    if ( !initialize() )
	    {
	        log.error(Messages.SQLFocusCorePlugin_0);
	        return null;
	    }
	    
	    //construct instances of all extensions that have been retrieved
	   Map<String,Object> instanceMap = new HashMap<String,Object>();
       // Only event sender and receiver factories are instantiated here; lookups for the core
       // factory ids below read instanceMap, which this loop fills only for those two factory
       // kinds.
       for (String key : factoryMap.keySet() )
       {
           if ( factoryMap.get(key) instanceof IEventSenderFactory )
         {
               instanceMap.put(key,((IEventSenderFactory)factoryMap.get(key)).getInstance());
           }
           else if ( factoryMap.get(key) instanceof IEventReceiverFactory )
         {
               instanceMap.put(key,((IEventReceiverFactory)factoryMap.get(key)).getInstance());
           }
       }
       //register receivers with their respective senders
       for ( String receiverId : receiverstoSenderMap.keySet() )
       {
           // Each sender id must resolve to a created sender instance, or the cast and call fail.
           for ( String senderId : receiverstoSenderMap.get(receiverId) )
           {
               ((IEventSender)instanceMap.get(senderId)).registerReceiver((IEventReceiver)instanceMap.get(receiverId));
           }
       }
       
	   
	   // The core factory interfaces extend the event sender and receiver factory interfaces, so
	   // the loop above placed their instances in instanceMap too.
	   ISessionManager sessionManager =  (ISessionManager)instanceMap.get(sessionManagerFactoryId);
	   IDataCollector dataCollector = (IDataCollector) instanceMap.get(dataCollectorFactoryId);
	   IDataStorage dataStorage =  (IDataStorage) instanceMap.get(dataStorageFactoryId);
	   IDataModeler dataModeler =  (IDataModeler) instanceMap.get(dataModelerFactoryId);
		
	   //initialize the session manager with its components
	   sessionManager.initialize(dataStorage, dataCollector, dataModeler);
		
	   return sessionManager;
	}
	
	/**
	* Retrieve an instance of an IRepository
	* @param parameter object to be passed to the dataStorageFactory
	* @return IRepository upon successful execution; null on error
	*/
	public synchronized IRepository getRepository(Object parameter)
	{
	   if ( !initialize() )
	   {
	       log.error(Messages.SQLFocusCorePlugin_0);
	       return null;
	   }
	   return dataStorageFactory.getRepository(parameter);
	}
	
	/**
	* Returns the session metadata supplied by the sessionManagerFactory
	* @param parameter instructs the sessionManagerFactory as to which metadata to return
	* @return ISessionMetadata on successful execution; null on error
	*/
	public ISessionMetadata getSessionMetadata(SessionMetadataParameter parameter)
	{
	   if ( !initialize() )
	   {
	       log.error(Messages.SQLFocusCorePlugin_0);
	       return null;
	   }
	   return sessionManagerFactory.getSessionMetadata(parameter);
	}
	
	/**
	 * Retrieves an existing session manager or null if no matching session manager exists
	 * @param sessionId the session id whose session manager we want to return
	 * @return ISessionManager with an id that matches @param sessionId
	 */
	public ISessionManager getSessionManager(String sessionId)
	{
	    // Does not call initialize(), so this returns null until some initializing method has run.
	    return sessionManagerFactory == null ? null : sessionManagerFactory.getSessionManager(sessionId);
	}
	
	/**
	 * Retrieves all ISessionManager(s) that have been created and added to ISessionManagerFactory
	 * @return ISessionManager Collection
	 */
	public Collection<ISessionManager> getSessionManagers()
	{
	    return sessionManagerFactory == null ? null : sessionManagerFactory.getSessionManagers();
	}
	
	/**
	 * Retrieves the IStatisticProvider that is loaded by the configurationFactory
	 * @param type the EnumServerType of the intended server
	 * @param version the ServerVersion of the intended server
	 * @return IStatisticProvider instance if one was found; null otherwise
	 */
	public IConfiguration getStatisticProvider(EnumServerType type, ServerVersion version)
	{
	    if ( !initialize() )
	    {
	        log.error(Messages.SQLFocusCorePlugin_0);
	        return null;
	    }
	    
	    IConfiguration provider = null;
	    
	    try
	    {
	        provider = configurationFactory.getConfiguration(type,version);
	    }
	    catch (ConfigurationException e)
	    {
	        //do nothing
	    }
	    
	    return provider;
	}

	/**
	 * Retrieves the IStatisticProvider that is loaded by the configurationFactory
	 * @param sessionId the id whose ISession whose IStatisticProvider will be used
	 * @return IStatisticProvider instance if one was found; null otherwise
	 */
	public IStatisticProvider getStatisticProvider(String sessionId)
	{
	    IStatisticProvider provider = null;
	    
	    ISessionManager manager = getSessionManager(sessionId);
	    
	    if ( manager != null )
	    {
	        ISession session = manager.getSession();
	        
	        if ( session != null )
	        {
	            ISessionMetadata metadata = session.getMetadata();
		        
		        // Metadata is dereferenced without a null check, so a session must always carry
		        // metadata.
		        provider = getStatisticProvider(metadata.getServerType(),metadata.getServerVersion());
	        }
	    }
	    
	    return provider;
	}
	
	/**
	 * Retrieves the IStatisticProvider that is loaded by the configurationFactory
	 * @param manager the ISessionManager whose IStatisticProvider will be used
	 * @return IStatisticProvider instance if one was found; null otherwise
	 */
	public IStatisticProvider getStatisticProvider(ISessionManager manager)
	{
	    IStatisticProvider provider = null;
	    
	    if ( manager != null )
	    {
	        ISession session = manager.getSession();
	        
	        if ( session != null )
	        {
	            ISessionMetadata metadata = session.getMetadata();
	            
	            provider = getStatisticProvider(metadata.getServerType(),metadata.getServerVersion());
	        }
	    }
	    
	    return provider;
	}
	
	public static <E> List<E> retrieveExtensionPoints(String extId, Class<E> clazz)
	{
		IExtensionRegistry reg = Platform.getExtensionRegistry();
	    IExtensionPoint ep = reg.getExtensionPoint(extId);
	    IExtension[] extensions = ep.getExtensions();
	    // The list is wrapped as synchronized; elements failing with CoreException are left out,
	    // and the unchecked cast to E is not verified until elements are used.
	    List<E> extList = Collections.synchronizedList(new ArrayList<E>());
	    
	    for ( int i = 0; i < extensions.length; i++ )
	    {
	        IExtension ext = extensions[i];
	        
	        //Populate list with implementations of desired interface
	        IConfigurationElement[] ce = ext.getConfigurationElements();
	        for ( int j = 0; j < ce.length; j++ )
	        {
	            try
	            {
	                extList.add((E) ce[j].createExecutableExtension(CLASS));
	            }
	            catch ( CoreException e )
	            {
	                //do nothing
	            }
	        }
	    }
	    
	    return extList;
	}
	 /**
	  * Caches the license answer per server type so the license manager is asked once per platform
	  * per plugin instance.
	  */
	 private Map<EnumServerType, Boolean> profilerLicensed = new HashMap<EnumServerType, Boolean>();
	 public synchronized boolean isProfilerLicensed(EnumServerType platform)
	   {
	       if (this.profilerLicensed.get(platform) == null)
	           this.profilerLicensed.put(platform, ETLicenseManager.isFeatureLicensed(PROFILING_ATTRIBUTE, platform));
	       
	       // Auto-unboxing is safe here because the value was stored just above whenever it was
	       // missing.
	       return this.profilerLicensed.get(platform);   
	   }
}
