package com.lanronia.sqlfocus.core.session;

/**
 * Presents a delegate and conforms to the Observer pattern
 * for listening to <i>session state</i> transitions.
 * 
 */

public interface SessionStateListener {
	
	/**
	 * Called once per state transition with both the previous and the current state.
	 */
	public void sessionStateChanged(SessionStateEvent e);

}
