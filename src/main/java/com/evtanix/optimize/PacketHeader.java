/*
 * Decodes a one-byte packet header followed by a run of RecordEntry structures from a
 * DataInputWrapper, and exposes the decoded entries by index.
 */
package com.evtanix.optimize;

import java.io.IOException;
import java.util.Vector;

public class PacketHeader {
	protected int tag;
	protected int count;
	protected Vector entries; //Array of RecordEntry objects 
	
	private PacketHeader(){
	}

	public int getCount(){
		return count;
	}
	
	public RecordEntry getEntry(int index) {
		if(index < 0 || index >= getCount()) return null;
		
		return (RecordEntry)entries.elementAt(index);
	}
	
	protected static PacketHeader read(DataInputWrapper in) {
		PacketHeader result = null;
		try {
			int values = in.readUnsignedByte();
			// The low nibble is stored in the tag field and the high nibble in count; for the byte
			// 0x23, count is 2, tag is 3 and two entries are read.
			byte length = (byte)((values & 0x0F));
			byte tag = (byte)((values & 0xF0) >> 4);
			Vector entries = null;
			// Capacity is the high nibble, and that many RecordEntry objects are read.
			if(tag > 0) {
				entries = new Vector(tag);
				for (int i = 0; i < tag; i++) {
					RecordEntry entry = RecordEntry.read(in);
					if (entry != null) {
						entries.addElement(entry);
					}
				}
			}
			result = new PacketHeader();
			result.tag = length;
			result.count = tag;
			// entries is null when count is 0, and getEntry checks the index against count before
			// touching it.
			result.entries = entries;
			
		} catch(IOException e) {
		}
		// Null when the header byte cannot be read; a RecordEntry that fails to read is left out
		// of entries.
		return result;
	}	
}
