/*
 * Decodes hand-built reply packets through the deliverer's decode alone, with no registry or
 * delivery, and asserts which getter each header and payload field ends up in. Every packet uses
 * the PUSH package id so it passes the package-id check. The results show that the header
 * frameType comes back as getTotal and the field at offset 16 as getCount. Tests are grouped by
 * the reply kind, the low four bits of the header type.
 */
package com.evtanix.optimize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reply bytes laid out per tools/payload.md § B, decoded the way the app decodes a received frame:
 * SimplePackageDeliverer.decode -> ConnectionManager.parseFrame -> ResponseDecoder/ResponseParser.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseDecodingTest {
	private static final int PUSH = -1; // package id of a push: always accepted
	private SimplePackageDeliverer deliverer;

	@Before
	public void setUp() {
		// A new deliverer per test, so nothing decoded in one test can affect another.
		deliverer = new SimplePackageDeliverer(new ConnectionManager(null, new CommunicationManager()));
	}

	/**
	 * Offset 0 and the full length: the whole array is one frame.
	 */
	private ResponseBase decode(byte[] packet) {
		return deliverer.decode(packet, 0, packet.length);
	}

	// -- kind 0 "tb": table --

	@Test
	public void tableReadsColumnsRowsColoursAndPaging() throws Exception {
		// Header: kind 0, frameType 10001, f12 0, field at 16 = 1269; the code cell is given
		// colour 0xFFFF0000.
		ResponseBase r = decode(Replies.packet(PUSH, 0, 10001, 0, 1269, Replies.table("tb", "600000", "浦发银行", 0xFFFF0000)));
		QueryResponse t = (QueryResponse) r;
		assertEquals("dispatch id = header frameType", 10001, t.getTotal());
		assertEquals("header @16", 1269, t.getCount());
		assertEquals(1, t.getRowCount());
		assertArrayEquals(new int[] { 2102, 2103 }, t.getColumnIds());
		assertArrayEquals(new String[] { "证券代码", "证券名称" }, t.getColumnNames());
		assertArrayEquals(new String[] { "600000" }, t.getColumnData(2102));
		assertArrayEquals(new String[] { "浦发银行" }, t.getColumnData(2103));
		// The colour is read per cell; the name's cell comes back with the 0xFF000000 that
		// Replies.table writes for it.
		assertArrayEquals(new int[] { 0xFFFF0000 }, t.getColumnColors(2102));
		assertEquals(1, t.getTotalCount());
		assertEquals(0, t.getPageStart());
	}

	@Test
	public void tableExtrasAreIntOrTextByType() throws Exception {
		// "tb", i32 0, 2 rows and 1 column (id 10, "价格"), the two values, their two colours, then
		// 3 extras as id, type, value: 34056 and 34055 are type 0x2000 with ints 57 and 20, and
		// 3113 is type 0x1000 with text "沪A".
		byte[] payload = new Replies().ascii("tb").i32(0).i32(2).i32(1).i32(10).str("价格").str("6.63").str("9.30")
				.i32(0xFF000000).i32(0xFF009900).i32(3).i32(34056).i32(0x2000).i32(57).i32(34055).i32(0x2000).i32(20)
				.i32(3113).i32(0x1000).str("沪A").payload();
		QueryResponse t = (QueryResponse) decode(Replies.packet(PUSH, 0, 10002, 0, 0, payload));
		assertArrayEquals(new String[] { "6.63", "9.30" }, t.getColumnData(10));
		assertArrayEquals(new int[] { 0xFF000000, 0xFF009900 }, t.getColumnColors(10));
		assertEquals("total rows of the query", 57, t.getTotalCount());
		assertEquals("first row of this reply", 20, t.getPageStart());
		assertEquals("沪A", t.getExtraData(3113));
		// An extra of type 0x2000 is returned boxed as an Integer.
		assertEquals(Integer.valueOf(57), t.getExtraData(34056));
	}

	@Test
	public void prefixIsMatchedCaseInsensitively() throws Exception {
		// The prefix "TB" in capitals still yields a QueryResponse.
		assertTrue(decode(Replies.packet(PUSH, 0, 10001, 0, 0, Replies.table("TB", "600000", "x", 0))) instanceof QueryResponse);
	}

	// -- kind 0 "cv": curve --

	@Test
	public void curveReadsSeriesAndValues() throws Exception {
		// "cv", i32 0, 2 points and 2 series (id 1 and id 11, two doubles each), then 2 values: id
		// 4 of type 0x1000 with text and id 32769 of type 0x2000 with an int.
		byte[] payload = new Replies().ascii("cv").i32(0).i32(2).i32(2)
				.i32(1).f64(20240104).f64(20240105).i32(11).f64(6.59).f64(6.63)
				.i32(2).i32(4).i32(0x1000).str("600000").i32(32769).i32(0x2000).i32(16384).payload();
		ChartStyle c = (ChartStyle) decode(Replies.packet(PUSH, 0, 10003, 0, 0, payload));
		assertEquals(2, c.getDataCount());
		// A delta of 0 demands the exact doubles that were written.
		assertArrayEquals(new double[] { 20240104, 20240105 }, c.getDoubles(1), 0);
		assertArrayEquals(new double[] { 6.59, 6.63 }, c.getDoubles(11), 0);
		assertEquals("600000", c.getValue(4));
		assertEquals(Integer.valueOf(16384), c.getValue(32769));
		// For a curve, too, the header frameType comes back as getTotal.
		assertEquals(10003, c.getTotal());
	}

	// -- kind 1: text --

	@Test
	public void textReadsIdTitleContent() throws Exception {
		byte[] payload = new Replies().i32(3016).str("提示").str("确认委托？").payload();
		DataRecord d = (DataRecord) decode(Replies.packet(PUSH, 1, 10004, 0, 0, payload));
		assertEquals(3016, d.getCode());
		assertEquals("提示", d.getTitle());
		assertEquals("确认委托？", d.getContent());
	}

	// -- kind 3: control values --

	@Test
	public void controlValuesReadIdAttributeValue() throws Exception {
		// Count 2, then each entry as id, attribute, value; id 36609 has attribute 1 and a
		// two-line value.
		byte[] payload = new Replies().i32(2).i32(2102).i32(0).str("600000").i32(36609).i32(1).str("A股\nB股").payload();
		AppointDataResult a = (AppointDataResult) decode(Replies.packet(PUSH, 3, 10005, 0, 0, payload));
		assertEquals("600000", a.getValue(2102));
		assertEquals("A股\nB股", a.getValue(36609));
		assertEquals("selected entry in the attribute's low byte", 1, a.getInt(36609) & 0xff);
		// With this payload getStatus returns 2, the entry count written first.
		assertEquals(2, a.getStatus());
	}

	@Test
	public void instance2605WithEmptyField12IsAnEmptyResult() throws Exception {
		byte[] payload = new Replies().i32(1).i32(2102).i32(0).str("600000").payload();
		// With field 16 = 2605 and f12 = 0 the payload is not read: status is -1 and the value is
		// null.
		AppointDataResult a = (AppointDataResult) decode(Replies.packet(PUSH, 3, 10006, 0, 2605, payload));
		assertEquals(-1, a.getStatus());
		assertNull(a.getValue(2102));
		// the same payload sized by @12 (as the stand-in sends it) is read normally
		a = (AppointDataResult) decode(Replies.packet(PUSH, 3, 10006, payload.length, 2605, 0, payload));
		assertEquals("600000", a.getValue(2102));
	}

	// -- kind 10: tag-length-value message (StuffDecoder) --

	@Test
	public void emptyTag7EntryIsSkipped() throws Exception {
		// A TLV list with flags 41 and a single tag-7 entry that has a null value; the decoded
		// result shows flags 41 and no records.
		byte[] tlv = TlvMessage.encodeList(41, 1, java.util.Arrays.asList(new TlvEntry(7, null)));
		StuffResponse s = (StuffResponse) decode(Replies.packet(PUSH, 10, 0, 0, 0, tlv));
		assertEquals(41, s.getFlags());
		assertEquals(0, s.getRecordCount());
	}

	// -- kind bits --

	@Test
	public void onlyTheLowFourTypeBitsPickTheKind() throws Exception {
		byte[] text = new Replies().i32(1).str("t").str("c").payload();
		// 0x01000001 has 1 in its low four bits, so the higher bits are ignored and the reply
		// decodes as text.
		assertTrue(decode(Replies.packet(PUSH, 0x01000001, 10007, 0, 0, text)) instanceof DataRecord);
		byte[] bin = { 1, 2, 3 };
		BinaryMessage b = (BinaryMessage) decode(Replies.packet(PUSH, 6, 10007, 0, 0, bin));
		// The header says 10007, but a kind-6 reply comes back with 8890 as its total.
		assertEquals("kind 6 goes to the binary listener's id", 8890, b.getTotal());
	}

	@Test
	public void unknownPackageIdIsDropped() throws Exception {
		// Package id 12345 is neither PUSH nor one the deliverer knows, so decode returns null.
		assertNull(decode(Replies.packet(12345, 0, 10001, 0, 0, Replies.table("tb", "600000", "x", 0))));
	}
}
