package com.evtanix.optimize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Builds reply bodies as tools/payload.md lays them out (24-byte header, then the payload), little-endian. */
final class Replies {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	final CountingDataOutput out = new CountingDataOutput(bytes);

	Replies i32(int v) throws IOException {
		out.writeInt(v);
		return this;
	}

	Replies f64(double v) throws IOException {
		out.writeDouble(v);
		return this;
	}

	/** u16 count of UTF-16 units, then the units (0 = null). */
	Replies str(String s) throws IOException {
		out.writeShort(s == null ? 0 : s.length());
		if (s != null) {
			out.writeChars(s);
		}
		return this;
	}

	Replies ascii(String s) throws IOException {
		out.write(s.getBytes("US-ASCII"));
		return this;
	}

	byte[] payload() {
		return bytes.toByteArray();
	}

	/** Header: u16 24, i32 package id, i32 type, u16 frameType (instance id), i32 @12, i32 @16, i32 payload length. */
	static byte[] packet(int packageId, int type, int instanceId, int f12, int f16, byte[] payload) throws IOException {
		return packet(packageId, type, instanceId, f12, f16, payload.length, payload);
	}

	/** f12 + f20 must fit in the payload (the receiver checks 24 + f12 + f20 <= frame length). */
	static byte[] packet(int packageId, int type, int instanceId, int f12, int f16, int f20, byte[] payload)
			throws IOException {
		Replies r = new Replies();
		r.out.writeShort(24);
		r.out.writeInt(packageId);
		r.out.writeInt(type);
		r.out.writeShort(instanceId);
		r.out.writeInt(f12);
		r.out.writeInt(f16);
		r.out.writeInt(f20);
		r.out.write(payload);
		return r.payload();
	}

	/** "tb"/"cv" + 4 zero bytes. The payload.md table example: 1 row, columns 2102 证券代码 / 2103 证券名称, total rows 1, first row 0. */
	static byte[] table(String prefix, String code, String name, int colour) throws IOException {
		return new Replies().ascii(prefix).i32(0).i32(1).i32(2)
				.i32(2102).str("证券代码").i32(2103).str("证券名称")
				.str(code).i32(colour).str(name).i32(0xFF000000)
				.i32(2).i32(34056).i32(0x2000).i32(1).i32(34055).i32(0x2000).i32(0).payload();
	}
}
