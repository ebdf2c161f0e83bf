/*
 * Checks how RequestRegistry routes decoded replies to receivers. setUp resets the registry and
 * builds a SimplePackageDeliverer. arrive builds a packet for an instance id, then runs decode and
 * deliver on it, the same pair of steps the delivery thread takes. Receiver records every
 * ResponseBase it is handed, so each test asserts by counting and inspecting the got lists.
 */
package com.evtanix.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A decoded reply reaches the receivers registered under the instance id in its header (frameType),
 * through SimplePackageDeliverer as the app's delivery thread calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistryDispatchTest {
	private SimplePackageDeliverer deliverer;

	/**
	 * Also used by QuoteRoundTripTest. request() does nothing because these tests only feed
	 * replies in.
	 */
	static class Receiver implements DataReceiver {
		final List<ResponseBase> got = new ArrayList<ResponseBase>();

		public void request() {
		}

		public void receive(ResponseBase data) {
			got.add(data);
		}
	}

	@Before
	public void setUp() {
		// The registry is static, so init clears the ids and links left by earlier tests before
		// each one.
		RequestRegistry.init();
		deliverer = new SimplePackageDeliverer(new ConnectionManager(null, new CommunicationManager()));
	}

	private void arrive(int instanceId, byte[] payload, int type) throws Exception {
		// Package id -1 marks a push, which decode accepts; an unknown package id would decode to
		// null and nothing would reach deliver.
		byte[] packet = Replies.packet(-1, type, instanceId, 0, 0, payload);
		deliverer.deliver(deliverer.decode(packet, 0, packet.length));
	}

	@Test
	public void replyGoesOnlyToTheReceiverOfItsInstanceId() throws Exception {
		Receiver a = new Receiver(), b = new Receiver();
		int idA = RequestRegistry.register(a), idB = RequestRegistry.register(b);
		assertNotEquals(idA, idB);
		// Registering a receiver a second time returns the id it already holds instead of a new
		// one.
		assertEquals("a receiver keeps its id", idA, RequestRegistry.register(a));
		arrive(idB, Replies.table("tb", "000001", "平安银行", 0), 0);
		assertEquals(0, a.got.size());
		assertEquals("000001", ((QueryResponse) b.got.get(0)).getColumnData(2102)[0]);
	}

	@Test
	public void unregisteredReceiverGetsNothing() throws Exception {
		Receiver a = new Receiver();
		int id = RequestRegistry.register(a);
		RequestRegistry.unregister(a);
		arrive(id, Replies.table("tb", "600000", "x", 0), 0);
		assertEquals(0, a.got.size());
	}

	@Test
	public void fixedIdAndLinkedIdsAreServed() throws Exception {
		Receiver push = new Receiver(), linked = new Receiver();
		// A kind-6 binary reply goes to the listener on 8890 even though arrive gives header id 0.
		RequestRegistry.register(push, 8890);
		int linkedId = RequestRegistry.register(linked);
		arrive(0, new byte[] { 7 }, 6); // kind 6: binary, handed to the 8890 listener
		assertTrue(push.got.get(0) instanceof BinaryMessage);
		// After the link, replies for 8890 also reach linked. push ends with 2 and linked with 1,
		// because the first binary reply came before the link.
		RequestRegistry.link(8890, linkedId);
		arrive(0, new byte[] { 8 }, 6);
		assertEquals(2, push.got.size());
		assertEquals(1, linked.got.size());
	}

	/** an id merged into another, then freed and given to a new receiver: that one gets nothing of the other id */
	@Test
	public void freedLinkedIdKeepsNoLinkForItsNextReceiver() throws Exception {
		Receiver a = new Receiver(), b = new Receiver(), next = new Receiver();
		int idA = RequestRegistry.register(a), idB = RequestRegistry.register(b);
		RequestRegistry.link(idA, idB);
		RequestRegistry.unregister(idB);
		// The freed id is reused for a new receiver; the reply to idA must not follow the old link
		// to it.
		RequestRegistry.register(next, idB);
		arrive(idA, Replies.table("tb", "600000", "浦发银行", 0), 0);
		assertEquals(1, a.got.size());
		assertEquals(0, next.got.size());
	}

	@Test
	public void toastTextIdsAreNotDispatched() throws Exception {
		Receiver a = new Receiver();
		int id = RequestRegistry.register(a);
		// A text reply with id 1012 is withheld from the receiver, while id 3052 on the same
		// instance is delivered; getContent returns its content text.
		arrive(id, new Replies().i32(1012).str("提示").str("已是最新").payload(), 1);
		assertEquals(0, a.got.size());
		arrive(id, new Replies().i32(3052).str("提示").str("失败").payload(), 1);
		assertEquals("失败", ((DataRecord) a.got.get(0)).getContent());
	}
}
