/*
 * Decodes a fixed 8-byte record header made of two packed 32-bit words, followed by an optional
 * label whose length comes from the top byte of the second word.
 */
package com.evtanix.optimize;

import java.io.IOException;

public class RecordHeader  {
	
	protected int code;
	protected int kind;
	protected int enabled;
	protected int position;
	protected int level;
	protected int mode;
	protected String label;
	
	private RecordHeader(){
	}
	
	protected static RecordHeader read(DataInputWrapper in) {
		RecordHeader result = null;
		try {
			long  values = in.readUnsignedInt();
			short code = (short)(values & 0x03FF);
			byte kind = (byte)((values & 0xC00) >> 10);
			byte enabled = (byte)((values & 0x1000) >> 12);
			// First word: code in bits 0-9, kind in bits 10-11, enabled in bit 12 and position in
			// bits 13-31.
			int position = (int)((values & 0xFFFFE000) >> 13);

			values = in.readUnsignedInt();
			short level = (short)(values & 0xFF);
			int mode = (int)((values & 0xFFFF00) >> 8);
			// Second word: level in bits 0-7, mode in bits 8-23 and label length in bits 24-31, so
			// the label is 0 to 255 bytes.
			int length = (int)((values & 0xFF000000) >> 24);
			String label = null;
			if(length > 0) {
				byte[] bytes = new byte[length];
				in.readFully(bytes);
				// The label uses the platform default charset, unlike the UTF-8 strings in
				// RecordEntry.
				label = new String(bytes);
			}			
			
			result = new RecordHeader();
			result.code = code;
			result.kind = kind;
			result.enabled = enabled;
			result.position = position;
			result.level = level;
			result.mode = mode;
			result.label = label;
			
		} catch(IOException e) {
		}
		
		// Null when either word or the label cannot be fully read.
		return result;
	}

}
