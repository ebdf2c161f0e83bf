/*
 * Splits one binary record into a 16-byte key, a RecordHeader and a PacketHeader, read in that
 * order from one stream, since each reader starts where the previous one stopped.
 */
package com.evtanix.optimize;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class StuffRecord {

	private byte[] key;
	private RecordHeader header;
	private PacketHeader body;

	private StuffRecord() {
	}

	public RecordHeader getHeader() {
		return header;
	}

	public PacketHeader getBody() {
		return body;
	}

	protected static StuffRecord parse(byte[] buffer, int offset, int len) {
		StuffRecord result = null;
		int length = buffer.length - offset;
		// 25 bytes is the smallest record: 16 key bytes, 8 for the two RecordHeader words and 1
		// for the PacketHeader byte; the check measures what remains of the buffer after offset.
		if (((offset | len) < 0) || (len > length) || (length < 25)) {
			return result;
		}
		ByteArrayInputStream in = new ByteArrayInputStream(buffer, offset, len);
		DataInputWrapper dip = new DataInputWrapper(in);
		try {
			byte[] key = new byte[16];
			dip.read(key);
			RecordHeader header = RecordHeader.read(dip);
			// A header or body that fails to read discards the whole record.
			if (header == null)
				return result;
			PacketHeader body = PacketHeader.read(dip);
			if (body == null)
				return result;
			result = new StuffRecord();
			result.key = key;
			result.header = header;
			result.body = body;

		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		} finally {
			try {
				dip.close();
			} catch (IOException e) {
			}
		}
		return result;

	}
}
