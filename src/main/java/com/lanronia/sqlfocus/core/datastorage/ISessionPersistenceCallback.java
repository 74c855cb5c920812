/*
 * Listener that reports whether a cancel was requested.
 */
package com.lanronia.sqlfocus.core.datastorage;

import java.util.EventListener;

public interface ISessionPersistenceCallback extends EventListener {
	public boolean isCancelRequested();
}
