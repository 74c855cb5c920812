/*
 * Tests AbstractEventSenderReceiver through Recorder, a subclass whose receive overloads add "name
 * kind" strings to a list. send must reach each registered receiver exactly once, and since
 * delivery can happen after send returns, the test waits for it. Each event type's accept must
 * call its own overload, and a second initialize must throw.
 */
package com.lanronia.sqlfocus.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lanronia.sqlfocus.core.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Events sent to registered receivers, each reaching its own receive overload.
 */
public class AbstractEventSenderReceiverTest {

	/**
	 * Records, for each event it receives, its name and the overload that took the event.
	 */
	private static final class Recorder extends AbstractEventSenderReceiver {
		private final String name;
		/**
		 * Shared by the sender and its receivers, so one list shows every delivery.
		 */
		private final List<String> received;

		Recorder(String name, List<String> received) {
			this.name = name;
			this.received = received;
		}

		@Override
		public void receive(StartEvent event) {
			received.add(name + " start");
		}

		@Override
		public void receive(StopEvent event) {
			received.add(name + " stop");
		}

		@Override
		public void receive(CloseEvent event) {
			received.add(name + " close");
		}

		@Override
		public void receive(FailEvent event) {
			received.add(name + " fail");
		}

		@Override
		public void receive(MessageEvent event) {
			received.add(name + " " + event.getMessage());
		}
	}

	@Test
	public void everyReceiverRegisteredGetsTheEventOnce() throws Exception {
		// Synchronized because receivers can add to it from threads other than the test's.
		List<String> received = Collections.synchronizedList(new ArrayList<String>());
		AbstractEventSenderReceiver sender = new Recorder("sender", received);
		Recorder first = new Recorder("first", received);
		sender.registerReceiver(first);
		// Registering the same receiver twice and a null receiver must leave two deliveries, with
		// no failure.
		sender.registerReceiver(first);
		sender.registerReceiver(new Recorder("second", received));
		sender.registerReceiver(null);

		// The sender doesn't deliver to itself, so no "sender hello" is expected.
		sender.send(new MessageEvent(sender, "hello"));
		// Polls for up to 100 × 50 ms = 5 s until both receivers have recorded.
		for (int i = 0; i < 100 && received.size() < 2; i++) {
			Thread.sleep(50);
		}
		// The extra wait gives a duplicate delivery time to show up before the assertion.
		Thread.sleep(100);
		List<String> sorted = new ArrayList<String>(received);
		// Sorted because the order between receivers isn't fixed.
		Collections.sort(sorted);
		assertEquals(Arrays.asList("first hello", "second hello"), sorted);
	}

	@Test
	public void eachEventReachesItsOwnOverload() {
		List<String> received = new ArrayList<String>();
		Recorder receiver = new Recorder("receiver", received);
		for (IEvent event : new IEvent[] { new StartEvent(null, true), new StopEvent(null), new CloseEvent(null), new FailEvent(null),
				new MessageEvent(null, "message") }) {
			// accept dispatches on the event's own type, so each event lands in the matching
			// overload.
			event.accept(receiver);
		}
		assertEquals(Arrays.asList("receiver start", "receiver stop", "receiver close", "receiver fail", "receiver message"), received);
	}

	@Test
	public void initializesOnce() throws Exception {
		// A null list is enough because initialize doesn't deliver anything to a receive overload.
		Recorder recorder = new Recorder("recorder", null);
		recorder.initialize();
		// The second call throws a RuntimeException carrying the message
		// Messages.AbstractEventSenderReceiver_0.
		assertEquals(Messages.AbstractEventSenderReceiver_0, assertThrows(RuntimeException.class, recorder::initialize).getMessage());
	}
}
