package com.lanronia.sqlfocus.core.log;

import com.lanronia.common.datasource.logging.ETLogFactory;
import com.lanronia.sqlfocus.core.SQLFocusCorePlugin;
import com.lanronia.sqlfocus.core.repository.IHSQLRepository;
import com.lanronia.sqlfocus.core.session.ISessionMetadata;
import com.lanronia.sqlfocus.core.sessionmanager.ISessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Writes one session's log file; callers enqueue lines and this thread drains the queue to disk.
 */
class Log extends Thread implements ILog {

	/**
	 * Static initialization requires the plugin instance to already exist.
	 */
	private static final org.apache.commons.logging.Log LOG = ETLogFactory.getLog(SQLFocusCorePlugin.getDefault(), Log.class);
	
	private static final char SEPARATOR = '|';
	
	private Set<ILogEntryType> logEntryTypes;
	private String sessionId;
	
	private FileOutputStream fos;
	
	private boolean isOpen;
	
	/**
	 * Guarded by this object's monitor, not by mutex; mutex guards isOpen and the stream.
	 */
	private LinkedList<String> queue;
	
	private final Object mutex = new Object();
	
	public Log(String sessionId) {
		super("Log_" + sessionId);
		this.sessionId = sessionId;
		logEntryTypes = new HashSet<ILogEntryType>();
		queue = new LinkedList<String>();
	}
	
	/* (non-Javadoc)
	 * @see com.lanronia.sqlfocus.core.log.ILog#close()
	 */
	@Override
	public void close() {
		
		try {
			synchronized (mutex) {
				// The summary line is written only while the session manager is still registered.
				ISessionManager sessionManager = SQLFocusCorePlugin.getDefault().getSessionManager(sessionId);
				if(sessionManager != null) {
					ISessionMetadata metadata = sessionManager.getSession().getMetadata();
					StringBuilder sb = new StringBuilder();
					sb.append(metadata.getName());			sb.append(SEPARATOR);
					sb.append(metadata.getServerType().toString() + ' ' + metadata.getServerVersion().getPeriodSeparatedString());		sb.append(SEPARATOR);
					sb.append(metadata.getStartTime());		sb.append(SEPARATOR);
					sb.append(metadata.getEndTime());		sb.append(SEPARATOR);
					sb.append(metadata.getLength());
					// Queued behind the lines logged before, so the writer thread writes it last.
					synchronized (this) {
						queue.offer(sb.toString());
					}
				}
				isOpen = false;
			}
			// The writer thread drains the queue before it ends; it starts here if nothing was logged.
			synchronized (this) {
				if(!isAlive()) {
					start();
				}
			}
			join();
			fos.close();
		}
		catch(Throwable t) {
			// Any failure, including a null stream if open never succeeded, is rethrown unchecked;
			// isOpen is still cleared below.
			throw new RuntimeException(t);
		}
		finally {
			synchronized (mutex) {
				// Clearing isOpen makes the writer thread exit its loop once the queue is drained,
				// and makes later log calls no-ops.
				isOpen = false;
			}
			// Closes the stream also when the summary failed, once the writer thread has drained.
			try {
				join();
				fos.close();
			}
			catch(Exception e) { }
		}	
	}
	
	/* (non-Javadoc)
	 * @see com.lanronia.sqlfocus.core.log.ILog#log(com.lanronia.sqlfocus.core.log.ILogEntry)
	 */
	@Override
	public void log(ILogEntry logEntry) {
		
		boolean open = false;
		
		synchronized (mutex) {
			open = isOpen;
		}
		
		// Entries logged before open or after close are dropped.
		if(open && logEntry != null) {
			
			// Thread.start may run only once, so two threads logging their first entries check and
			// start it under this object's monitor.
			synchronized (this) {
				if(!this.isAlive()) {
					this.start();
				}
			}
			
			long time;
			
			// write the entry type header the first time this type is seen
			synchronized (this) {
				// The type's header line precedes its first entry so a reader can interpret later
				// lines; types are matched by name.
				if(!logEntryTypes.contains(logEntry.getLogEntryType())) {
					queue.offer(logEntry.getLogEntryType().toString());
					logEntryTypes.add(logEntry.getLogEntryType());
				}
			}
			
			// add data to the log entry
			time = System.currentTimeMillis(); 
			logEntry.addData(LogEntryType.TIME_E, time);
			
			// Duration is end minus start, e.g. start 1000 and end 1250 give 250 ms; a missing
			// start value throws NullPointerException.
			time = time - (Long) logEntry.getData(LogEntryType.TIME_S);
			logEntry.addData(LogEntryType.TIME, time);
			
			String line = logEntry.toString();
			
			synchronized (this) {
				queue.offer(line);
				// The writer thread never waits on this monitor, so the notify has no effect; the
				// thread instead polls every 250 ms.
				notify();
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lanronia.sqlfocus.core.log.ILog#open()
	 */
	@Override
	public void open() {
		try{
			ISessionManager sessionManager = SQLFocusCorePlugin.getDefault().getSessionManager(sessionId);
			if(sessionManager != null){		
				
				synchronized (mutex) {
					
					// An HSQL repository gets its log in its extract location with no rotation.
					if(sessionManager.getSession().getMetadata().getRepository() instanceof IHSQLRepository)
					{
						File f = ((IHSQLRepository)sessionManager.getSession().getMetadata().getRepository()).getExtractLocation().addTrailingSeparator().append("session.log").toFile();
						
						fos = new FileOutputStream(f);
						isOpen = true;
						return;
					}
					
					// rotate the existing logs in the plugin state location
					try
					{
						File f0 = SQLFocusCorePlugin.getDefault().getStateLocation().append(Logger.LOGS[0]).toFile();
						File f1 = SQLFocusCorePlugin.getDefault().getStateLocation().append(Logger.LOGS[1]).toFile();
						File f2 = SQLFocusCorePlugin.getDefault().getStateLocation().append(Logger.LOGS[2]).toFile();
						
						// Rotation moves oldest first: delete _2, then _1 to _2, then current to
						// _1. Any step failing aborts the open and leaves logging disabled.
						if(f2.exists() && !f2.delete()) {
							LOG.warn(Messages.bind(Messages.Log_0, f2.getAbsolutePath()));
							return;
						}
						
						if(f1.exists() && !f1.renameTo(f2)) {
							LOG.warn(Messages.bind(Messages.Log_1, f1.getAbsolutePath(), f2.getAbsolutePath()));
							return;
						}
						
						if(f0.exists() && !f0.renameTo(f1)) {
							LOG.warn(Messages.bind(Messages.Log_1, f0.getAbsolutePath(), f1.getAbsolutePath()));
							return;
						}
						
						fos = new FileOutputStream(f0);
						isOpen = true;
						
					}catch(Exception e){
						// Other failures here are only logged, so the log stays closed rather than
						// failing the session.
						LOG.warn(Messages.Log_2, e);
					}
				}
			}
		}catch(Throwable exp){
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
		
	}
	
	/**
	 * Polls every 250 ms until isOpen is cleared and the lines queued until then are written.
	 */
	public void run() {
		
		boolean open = true;
		String line = null;
		
		while(open || line != null) {
			
			synchronized (mutex) {
				open = isOpen;
			}
			
			synchronized (this) {
				line = queue.poll();
			}
			
			if(line == null) {
				try {
					sleep(250);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else {
				try {
					fos.write(line.getBytes());
				}
				catch (IOException e) { }
			}
		}
	}
}
