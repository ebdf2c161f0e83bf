// Stand-in for the broker's quote/trading server: one reply packet in the layout the client's
// PacketHeader2.parse / ConnectionManager.parseFrame read.
package com.evtanix.stubs.server;

/**
 * Reply header, 24 bytes little-endian (the client parses 24 and decodes the payload from offset
 * 24): u16 headerLength=24, i32 packageId (echo of the request's, or -1 for a push), i32 type (low
 * 4 bits = payload kind; the 0x10000000 encryption bit is never set), u16 frameType (the instance
 * id of the receiving component: the client dispatches on it), i32 user-data length (0; the
 * payload length for kind 7), i32 page id, i32 payload length. The payload follows
 * (/work/tools/payload.md § B).
 */
final class Reply {
	static final int KIND_TABLE = 0; // "tb" table or "cv" curve, told apart by the payload prefix
	static final int KIND_TEXT = 1; // DataRecord
	static final int KIND_CTRL = 3; // AppointDataResult
	static final int KIND_KEY = 4; // 16-byte key; all 0x01 = login accepted
	static final int KIND_BINARY6 = 6; // BinaryMessage(3), client sets frameType 8890
	static final int KIND_BINARY7 = 7; // BinaryMessage(2) sized by the length field, 8889
	static final int KIND_BINARY9 = 9; // BinaryMessage(4)
	static final int KIND_STUFF = 10; // StuffDecoder TLV, 8888
	static final int KIND_BINARY11 = 11; // BinaryMessage(5)

	int packageId;
	int kind;
	int frameType;
	int pageId;
	byte[] payload;

	Reply(int packageId, int kind, int frameType, int pageId, byte[] payload) {
		this.packageId = packageId;
		this.kind = kind;
		this.frameType = frameType;
		this.pageId = pageId;
		this.payload = payload == null ? new byte[0] : payload;
	}

	byte[] toBody() {
		Wire.Out out = new Wire.Out();
		out.u16(24);
		out.i32(packageId);
		out.i32(kind & 0x0fffffff & ~Request.ENCRYPTED);
		out.u16(frameType);
		// @12 is 0 except for kind 7 (sized by it) and for kind 3 with page 2605, where 0 would
		// make the client treat the reply as an empty result.
		boolean sized = kind == KIND_BINARY7 || (kind == KIND_CTRL && pageId == 2605);
		out.i32(sized ? payload.length : 0);
		out.i32(pageId);
		out.i32(sized ? 0 : payload.length);
		out.bytes(payload);
		return out.toBytes();
	}

	@Override
	public String toString() {
		return "reply pkg " + packageId + " kind " + kind + " to inst " + frameType + " page " + pageId + " ["
				+ payload.length + " bytes]";
	}
}
