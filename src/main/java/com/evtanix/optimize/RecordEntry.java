/*
 * Reads one variable-length record entry: a packed 32-bit word, an optional value-and-name block,
 * an optional text block and a 32-bit timestamp. Instances are only built by read and have no
 * setters.
 */
package com.evtanix.optimize;

import java.io.IOException;

public class RecordEntry {

	private int flag;
	private int kind;
	private int index;
	private int value;
	private String name;
	private String text;
	private long timestamp;

	public long getTimestamp() {
		return timestamp;
	}

	private RecordEntry() {
	}

	public int getKind() {
		return kind;
	}

	public int getIndex() {
		return index;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public static RecordEntry read(DataInputWrapper in) {
		RecordEntry result = null;

		try {
			long values = in.readUnsignedInt();
			byte flag = (byte) (values & 0x0F);
			byte kind = (byte) ((values & 0xF0) >> 4);
			// The 32-bit word splits into flag (bits 0-3), kind (bits 4-7) and index (bits 8-31).
			int index = (int) ((values & 0xFFFFFF00) >> 8);
			values = in.readUnsignedByte();
			int value = 0;
			String name = null;
			if (values > 0) {
				value = in.readUnsignedShort();
				// The length byte counts the 2-byte value plus the name bytes, so a length of 5
				// gives a value and a 3-byte name, while 1 or 2 gives a value and no name.
				values -= 2;
				if (values > 0) {
					byte[] bytes = new byte[(int) values];
					in.readFully(bytes);
					name = new String(bytes, "UTF-8");
				}
			}
			values = in.readUnsignedByte();
			String text = null;
			if (values > 0) {
				byte[] bytes = new byte[(int) values];
				in.readFully(bytes);
				// Both strings decode as UTF-8, and a zero length leaves them null rather than
				// empty.
				text = new String(bytes, "UTF-8");
			}
			values = in.readUnsignedInt();
			long timestamp = values;

			result = new RecordEntry();
			result.flag = flag;
			result.index = index;
			result.kind = kind;
			result.value = value;
			result.name = name;
			result.text = text;
			result.timestamp = timestamp;
		} catch (IOException e) {
		}
		// Null if the stream ends or fails anywhere inside the entry.
		return result;
	}

}
