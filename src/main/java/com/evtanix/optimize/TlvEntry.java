/*
 * One tag-length-value element: a tag byte, a one-byte length and that many data bytes, written by
 * write and read back by read.
 */
package com.evtanix.optimize;

import java.io.IOException;

public class TlvEntry {

	private int tag;
	private byte[] data;

	public TlvEntry(int tag, byte[] data) {
		super();
		this.tag = tag;
		this.data = data;
	}

	public int getSize() {
		// Size is tag byte plus length byte plus data; with null data a zero length byte is
		// written.
		return (data != null) ? data.length + 2 : 2;
	}

	public int getTag() {
		return this.tag;
	}

	public byte[] getData() {
		return this.data;
	}

	public void write(CountingDataOutput output) {
		try {
			output.writeByte(tag);
			if (data != null) {
				// read treats the length byte as unsigned, so data of up to 255 bytes round-trips.
				output.writeByte(data.length);
				output.write(data);
			} else {
				output.writeByte(0);
			}
		} catch (IOException e) {
		}
	}

	public static TlvEntry read(DataInputWrapper input) {
		TlvEntry result = null;
		try {
			// The tag is read as a signed byte, so tags from 128 up come back negative.
			int tag = input.readByte();
			int length = input.readUnsignedByte();
			byte[] data = null;
			// A zero length gives null data, the same state that write encodes as a zero length
			// byte.
			if (length > 0) {
				data = new byte[length];
				input.read(data);
			}
			result = new TlvEntry(tag, data);
		} catch (IOException e) {
			// silent
		}
		// Null when the stream fails anywhere inside the entry.
		return result;
	}
}
