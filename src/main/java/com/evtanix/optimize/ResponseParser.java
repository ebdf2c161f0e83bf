/*
 * Decodes one payload slice, buffer[offset, offset+size), according to the runtime type of base.
 * Tables and curves skip six leading bytes and then read counts, ids and values. DataRecord reads
 * a code and two strings, and AppointDataResult reads counted (control id, attribute, string)
 * triples. Any other type is left untouched. Reading past the slice throws and is caught, so
 * anything stored before the failure stays in base.
 */
package com.evtanix.optimize;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the payload of kinds 0 ("tb"/"cv"), 1 and 3 into the response object, little-endian
 * (layout in tools/payload.md). Strings are a u16 char count followed by UTF-16LE chars.
 */
public final class ResponseParser {

	private ResponseParser() {
	}

	// 文本类型包的数据类型
	public static Object typeFor(final int kind) {
		return Integer.valueOf(kind);
	}

	public static void parse(final byte[] buffer, final int offset, final int size, final ResponseBase base) {
		if (base == null || buffer == null) {
			return;
		}
		// wrap sets position to offset and limit to offset+size, so positions are absolute indexes
		// into buffer and reads stop at the slice end.
		final ByteBuffer in = ByteBuffer.wrap(buffer, offset, size).order(ByteOrder.LITTLE_ENDIAN);
		try {
			if (base instanceof QueryResponse) {
				in.position(offset + 6);
				readTable(in, (QueryResponse) base);
			} else if (base instanceof ChartStyle) {
				in.position(offset + 6);
				final ChartStyle curve = (ChartStyle) base;
				// Keeps a copy of everything from index 0 through the end of this payload,
				// including the bytes before offset.
				curve.bytes = new byte[offset + size];
				System.arraycopy(buffer, 0, curve.bytes, 0, curve.bytes.length);
				readCurve(in, curve);
			} else if (base instanceof DataRecord) {
				// No skip here: DataRecord and AppointDataResult start reading right at offset.
				final int code = in.getInt();
				final String title = readString(in);
				((DataRecord) base).setText(code, title, readString(in));
			} else if (base instanceof AppointDataResult) {
				final AppointDataResult result = (AppointDataResult) base;
				final int count = in.getInt();
				for (int i = 0; i < count; i++) {
					final int ctrlId = in.getInt();
					final int attr = in.getInt();
					result.put(ctrlId, attr, readString(in));
				}
			}
		} catch (RuntimeException e) {
			// 数据不完整：保留已解析部分
			Logger.error("ResponseParser", "parse failed: " + e);
		}
	}

	private static void readTable(final ByteBuffer in, final QueryResponse table) {
		final int rows = in.getInt();
		final int cols = in.getInt();
		final int[] ids = new int[cols];
		final String[] names = new String[cols];
		for (int c = 0; c < cols; c++) {
			ids[c] = in.getInt();
			names[c] = readString(in);
		}
		table.setTable(rows, ids, names);
		// After all ids and names come the columns one by one, each with all row texts and then
		// all row colours. Example with rows=2, cols=1: id, name, text0, text1, colour0, colour1.
		for (int c = 0; c < cols; c++) {
			final String[] texts = new String[rows];
			final int[] colors = new int[rows];
			for (int r = 0; r < rows; r++) {
				texts[r] = readString(in);
			}
			for (int r = 0; r < rows; r++) {
				colors[r] = in.getInt();
			}
			table.putColumn(ids[c], texts, colors);
		}
		final int extras = in.getInt();
		for (int i = 0; i < extras; i++) {
			final int id = in.getInt();
			final int type = in.getInt();
			table.putExtra(id, type, readValue(in, type));
		}
	}

	private static void readCurve(final ByteBuffer in, final ChartStyle curve) {
		final int points = in.getInt();
		final int series = in.getInt();
		curve.points = points;
		for (int s = 0; s < series; s++) {
			final int id = in.getInt();
			final double[] line = new double[points];
			for (int p = 0; p < points; p++) {
				line[p] = in.getDouble();
			}
			curve.put(id, line);
		}
		final int count = in.getInt();
		for (int i = 0; i < count; i++) {
			final int id = in.getInt();
			final int type = in.getInt();
			curve.put(id, readValue(in, type));
		}
	}

	private static Object readValue(final ByteBuffer in, final int type) {
		// Bits 0x7000 choose the value kind: type 0x2005 masks to 0x2000 and reads an int, while
		// 0x1005 or 0x3005 read a string.
		if ((type & 0x7000) == 0x2000) {
			return Integer.valueOf(in.getInt());
		}
		return readString(in);
	}

	// 与DataInputWrapper.readUTF相同：长度为0时返回null
	private static String readString(final ByteBuffer in) {
		// The count is in two-byte chars: bytes 03 00 followed by six bytes give a 3-char string.
		final int length = in.getShort() & 0xFFFF;
		// After the mask only 0 can reach here, and it yields null rather than an empty string.
		if (length <= 0) {
			return null;
		}
		final char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = in.getChar();
		}
		return new String(chars);
	}
}
