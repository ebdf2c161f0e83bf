/*
 * Turns a raw TLV message into a StuffResponse: the message's flags and type are copied across,
 * and for flags value 41 each tag-7 entry's bytes are parsed as a StuffRecord.
 */
package com.evtanix.optimize;

import java.util.Vector;

public final class StuffDecoder {

	public static StuffResponse decode(byte[] data, int offset, int length) {
		StuffResponse resp = null;

		TlvMessage msg = TlvMessage.parse(data, offset, length);
		if (msg == null) {
			// Null when the TLV framing cannot be parsed.
			return resp;
		}
		resp = new StuffResponse();
		int type = msg.getFlags();
		int cmd = msg.getType();
		// Any other flags value gives a response with no records, so getRecordCount reports 0.
		switch (type) {
		case 41:
			int entryCnt = msg.getEntryCount(); 
			if (entryCnt != 0) {
				Vector records = new Vector(entryCnt);
				for (int i = 0; i < entryCnt; ++i) {
					TlvEntry entry = msg.getEntry(i);
					switch (entry.getTag()) {
					case 7: {
						// A tag-7 entry with zero length has null data and is skipped.
						byte[] r = entry.getData();
						if (r == null) {
							break;
						}
						// Records that fail to parse are dropped, so the record count can be lower
						// than the number of tag-7 entries.
						StuffRecord record = StuffRecord.parse(r, 0, r.length);
						if (record != null) {
							records.addElement(record);
						}
					} 
					break;
					default:
						break;
					}
				}
				resp.records = records;
			}
			break;
		}
		resp.flags = type;
		resp.type = cmd;
		return resp;
	}
}
