/*
 * Holds localized message strings as public static fields that NLS fills at class load, from the
 * properties bundle named after this class.
 */
package com.lanronia.sqlfocus.core;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {
private static final String BUNDLE_NAME = Messages.class.getName();
/**
 * Each field's name must match a key in that bundle, since NLS assigns values by field name.
 */
public static String AbstractEventSenderReceiver_0;
public static String FileUtils_0;
public static String FileUtils_1;
public static String FileUtils_2;
public static String FileUtils_3;
public static String FileUtils_4;
public static String FileUtils_5;
public static String FileUtils_6;
public static String SQLFocusCorePlugin_0;
static {
  // initialize resource bundles
  NLS.initializeMessages(BUNDLE_NAME, Messages.class);
}

private Messages() {}
}
