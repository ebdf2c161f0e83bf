/*
 * Builds and parses a framed message: a 4-byte header (unsigned 16-bit length, type byte, flags
 * byte) followed by TlvEntry elements. The length starts at 4 and grows by each added entry's
 * size, so for messages built with addEntry it matches the bytes that write emits. parse reads the
 * header and then entries until its input is used up, while the encode helpers build a message,
 * write it into memory and return the bytes.
 */
package com.evtanix.optimize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class TlvMessage {

	private int length;
	private int type;
	private int flags;

	private Vector entries;

	public TlvMessage() {
		super();
		// 0x10 is the default type for new messages; the encode helpers overwrite it with their
		// cmd argument.
		this.type = 0x10;
		this.length = 4;
	}

	public void write(CountingDataOutput out) {
		try {
			// writing header
			out.writeShort(this.length);
			out.writeByte(this.type);
			out.writeByte(this.flags);

			// writing entries
			int cnt = this.getEntryCount();
			// Entries go out in insertion order, each as tag, length byte and data.
			for (int i = 0; i < cnt; i++) {
				TlvEntry entry = (TlvEntry) this.entries.elementAt(i);
				entry.write(out);
			}
		} catch (IOException e) {
		}
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFlags() {
		return this.flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getEntryCount() {
		return (this.entries != null) ? this.entries.size() : 0;
	}

	public TlvEntry getEntry(int index) {
		if (index < 0 || index >= this.getEntryCount()) {
			return null;
		}
		return (TlvEntry) this.entries.elementAt(index);
	}

	public void addEntry(int tag, byte[] data) {
		if (this.entries == null) {
			this.entries = new Vector();
		}
		TlvEntry entry = new TlvEntry(tag, data);
		// The running length is kept in step with the entries here, so write needs no size pass;
		// an entry with 3 data bytes adds 5.
		this.length += entry.getSize();
		this.entries.add(entry);
	}

	public static TlvMessage parse(byte[] buffer, int start, int size) {
		TlvMessage result = null;
		int len = buffer.length - start;
		// len < 4 rejects buffers too short for the header; the remaining-length check is against
		// the buffer end, not against size.
		if (((start | size) < 0) || (size > len) || (len < 4)) {
			return result;
		}

		ByteArrayInputStream in = new ByteArrayInputStream(buffer, start, size);
		DataInputWrapper dip = new DataInputWrapper(in);
		try {
			result = new TlvMessage();
			result.length = dip.readUnsignedShort();
			result.type = dip.readByte();
			result.flags = dip.readByte();

			Vector entries = new Vector();
			// The loop runs until the byte-array stream is exhausted, so the entry run is bounded
			// by size rather than by the stored length field.
			while (dip.available() > 0) {
				TlvEntry entry = TlvEntry.read(dip);
				if (entry != null) {
					entries.add(entry);
				}
			}
			// A message with no entries keeps entries null, like a freshly built one, and
			// getEntryCount reports 0.
			result.entries = (entries.isEmpty()) ? null : entries;
		} catch (IOException e) {
			result = null;
		} finally {
			try {
				dip.close();
			} catch (IOException e) {
				// silent
			}
		}
		return result;
	}

	public static byte[] encodeEmpty(int service, int cmd) {
		TlvMessage msg = new TlvMessage();
		// service goes into the flags byte and cmd into the type byte; StuffDecoder reads them
		// back the same way, with flags 41 selecting record decoding.
		msg.setFlags(service);
		msg.setType(cmd);

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		CountingDataOutput out = new CountingDataOutput(buffer);
		msg.write(out);
		// With no entries the output is exactly the 4-byte header: 00 04, cmd, service.
		byte[] val = buffer.toByteArray();

		try {
			out.close();
		} catch (IOException e) {
		}

		return val;
	}

	public static byte[] encodeString(int service, int cmd, String s) {
		byte[] val = null;
		// A null or empty string gives null, not a header-only message.
		if (s != null && s.length() > 0) {
			TlvMessage msg = new TlvMessage();
			// The string becomes a tag-18 entry in the platform default charset; for "abc" the
			// length field is 9 and the output is 00 09, cmd, service, 18, 3, then the three
			// bytes.
			msg.addEntry(18, s.getBytes());
			msg.setFlags(service);
			msg.setType(cmd);

			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			CountingDataOutput out = new CountingDataOutput(buffer);
			msg.write(out);
			val = buffer.toByteArray();

			try {
				out.close();
			} catch (IOException e) {
			}
		}

		return val;
	}

	public static byte[] encodeList(int service, int cmd, List entries) {
		TlvMessage msg = new TlvMessage();
		msg.setFlags(service);
		msg.setType(cmd);

		for (int i = 0; i < entries.size(); i++) {
			// Entries are copied by tag and data into new TlvEntry objects, so the list must hold
			// TlvEntry instances; an empty list gives the same bytes as encodeEmpty.
			msg.addEntry(((TlvEntry) entries.get(i)).getTag(), ((TlvEntry) entries.get(i)).getData());
		}

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		CountingDataOutput out = new CountingDataOutput(buffer);
		msg.write(out);
		byte[] val = buffer.toByteArray();

		try {
			out.close();
		} catch (IOException e) {
		}

		return val;
	}
}
