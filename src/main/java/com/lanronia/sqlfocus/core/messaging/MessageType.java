/*
 * Two severities; Envelope reports ERROR if any message is ERROR, otherwise WARN.
 */
package com.lanronia.sqlfocus.core.messaging;

public enum MessageType {
	WARN,
	ERROR
}
