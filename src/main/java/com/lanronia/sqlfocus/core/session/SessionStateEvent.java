package com.lanronia.sqlfocus.core.session;

import java.util.EventObject;

/**
 * This class models a session state transition event
 * that is propagated to listeners registered with
 * {@link ISession#addSessionListener(SessionStateListener)}
 * method.
 * 
 */
public class SessionStateEvent extends EventObject {
	
	/**
	 * Needed because EventObject is Serializable.
	 */
	private static final long serialVersionUID = 4384951591774448743L;
	private SessionState previousState;
	private SessionState currentState;
	/**
	 * Stays null when the three-argument constructor is used.
	 */
	private Throwable throwable;

	/**
	 * Create a {@code SessionStateEvent} of a session state transition
	 * occurred on {@code source}, and the two states that are referred in the
	 * event are specified in {@code previousState} and {@code currentState}.
	 * @param source
	 * @param previousState
	 * @param currentState
	 */
	public SessionStateEvent(ISession source, SessionState previousState, SessionState currentState) {
		// EventObject throws IllegalArgumentException when the source is null.
		super(source);
		this.previousState = previousState;
		this.currentState = currentState;
	}
	
	/**
	 * Create a {@code SessionStateEvent} of a session state transition
	 * occurred on {@code source}, and the two states and a {@code Throwable} that are
	 * referred in the event are specified in {@code previousState} and {@code currentState}
	 * and {@code throwable} .
	 * @param source
	 * @param previousState
	 * @param currentState
	 * @param throwable
	 */
	public SessionStateEvent(ISession source, SessionState previousState, SessionState currentState, Throwable throwable) {
		super(source);
		this.previousState = previousState;
		this.currentState = currentState;
		this.throwable = throwable;
	}
	
	/* (non-Javadoc)
	 * @see java.util.EventObject#getSource()
	 */
	@Override
	public ISession getSource() {
		// The cast is safe because both constructors accept only an ISession.
		return (ISession) super.getSource();
	}
	
	public SessionState getPreviousState() {
		return this.previousState;
	}
	
	public SessionState getCurrentState() {
		return this.currentState;
	}
	
	/**
	 * May be null; it is set only when the transition was caused by an error.
	 */
	public Throwable getThrowable() {
		return this.throwable;
	}
}
