/*
 * Message strings loaded by NLS, which fills each static field from the key of the same name in
 * the bundle named after this class.
 */
package com.lanronia.sqlfocus.core.log;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {

	private static final String BUNDLE_NAME = Messages.class.getName();
	
	public static String Log_0;
	public static String Log_1;
	public static String Log_2;
	
	private Messages() { }
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
