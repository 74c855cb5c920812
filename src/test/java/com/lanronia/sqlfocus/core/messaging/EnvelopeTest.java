/*
 * Checks that an Envelope's type is ERROR when any of its messages is an error, and WARN
 * otherwise.
 */
package com.lanronia.sqlfocus.core.messaging;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * An envelope takes the type of its most severe message.
 */
public class EnvelopeTest {

	@Test
	public void isAnErrorWhenAnyMessageIsOneAndAWarningOtherwise() {
		IMessage warning = new Message("slow", MessageType.WARN, null);
		IMessage error = new Message("failed", MessageType.ERROR, new IllegalStateException());
		assertEquals(MessageType.ERROR, new Envelope(Arrays.asList(warning, error, warning)).getType());
		assertEquals(MessageType.WARN, new Envelope(Arrays.asList(warning, warning)).getType());
		// An envelope with no messages is still WARN, not null.
		assertEquals(MessageType.WARN, new Envelope(Collections.<IMessage>emptyList()).getType());
	}
}
