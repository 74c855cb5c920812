package com.lanronia.talon.core.license;

import com.lanronia.dbconnection.EnumServerType;

/**
 * Stand-in for the licence server, which can't be had: it always refuses, whatever the feature
 * and platform.
 */
public final class ETLicenseManager {

	private ETLicenseManager() {
	}

	public static boolean isFeatureLicensed(String feature, EnumServerType platform) {
		return false;
	}
}
