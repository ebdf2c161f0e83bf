// Stand-in for the broker's quote/trading server: encoders for the reply payloads the client's
// ResponseParser reads (table "tb", curve "cv", text, control values), per /work/tools/payload.md.
package com.evtanix.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Payloads {
	private Payloads() {
	}

	static final int TYPE_INT = 0x2000;
	static final int TYPE_TEXT = 0x1000;

	static final int BLACK = 0xFF000000;
	static final int RED = 0xFFFF0000;
	static final int GREEN = 0xFF009900;

	/** Red above the reference, green below, black when equal. */
	static int colour(long value, long reference) {
		return value > reference ? RED : value < reference ? GREEN : BLACK;
	}

	static void str(Wire.Out out, String s) {
		if (s == null || s.isEmpty()) {
			out.u16(0);
			return;
		}
		out.u16(s.length());
		out.chars(s);
	}

	static void val(Wire.Out out, Object v) {
		if (v instanceof Integer) {
			out.i32(TYPE_INT).i32((Integer) v);
		} else {
			out.i32(TYPE_TEXT);
			str(out, v == null ? null : v.toString());
		}
	}

	/** A table: columns (id, name) in display order, rows of text + colour, and extras. */
	static final class Table {
		final List<Integer> ids = new ArrayList<>();
		final List<String> names = new ArrayList<>();
		final List<String[]> rows = new ArrayList<>();
		final List<int[]> colours = new ArrayList<>();
		final Map<Integer, Object> extras = new LinkedHashMap<>();

		Table column(int id, String name) {
			ids.add(id);
			names.add(name);
			return this;
		}

		/** Adds a row; values/colours follow the column order (missing colours are black). */
		Table row(String[] values, int[] rowColours) {
			rows.add(values);
			colours.add(rowColours);
			return this;
		}

		Table extra(int id, Object value) {
			extras.put(id, value);
			return this;
		}

		/** Sets the 34056 (total rows of the query) and 34055 (first row) extras. */
		Table paging(int total, int start) {
			extras.put(34056, total);
			extras.put(34055, start);
			return this;
		}

		byte[] encode() {
			Wire.Out out = new Wire.Out();
			out.bytes(new byte[] { 't', 'b', 0, 0, 0, 0 });
			int cols = ids.size();
			out.i32(rows.size()).i32(cols);
			for (int c = 0; c < cols; c++) {
				out.i32(ids.get(c));
				str(out, names.get(c));
			}
			for (int c = 0; c < cols; c++) {
				for (String[] row : rows)
					str(out, c < row.length ? row[c] : "");
				for (int[] rowColours : colours)
					out.i32(rowColours != null && c < rowColours.length ? rowColours[c] : BLACK);
			}
			out.i32(extras.size());
			for (Map.Entry<Integer, Object> e : extras.entrySet()) {
				out.i32(e.getKey());
				val(out, e.getValue());
			}
			return out.toBytes();
		}
	}

	/** A curve: series of doubles by id (1 = the x axis), plus typed values. */
	static final class Curve {
		final Map<Integer, double[]> series = new LinkedHashMap<>();
		final Map<Integer, Object> values = new LinkedHashMap<>();

		byte[] encode() {
			Wire.Out out = new Wire.Out();
			out.bytes(new byte[] { 'c', 'v', 0, 0, 0, 0 });
			double[] x = series.get(1);
			int points = x != null ? x.length : series.isEmpty() ? 0 : series.values().iterator().next().length;
			out.i32(points).i32(series.size());
			for (Map.Entry<Integer, double[]> e : series.entrySet()) {
				out.i32(e.getKey());
				double[] seriesValues = e.getValue();
				for (int i = 0; i < points; i++)
					out.i64(Double.doubleToLongBits(i < seriesValues.length ? seriesValues[i] : 0));
			}
			out.i32(values.size());
			for (Map.Entry<Integer, Object> e : values.entrySet()) {
				out.i32(e.getKey());
				val(out, e.getValue());
			}
			return out.toBytes();
		}
	}

	/** Kind 1: i32 textId, str title, str content. */
	static byte[] text(int textId, String title, String content) {
		Wire.Out out = new Wire.Out();
		out.i32(textId);
		str(out, title);
		str(out, content);
		return out.toBytes();
	}

	/** Kind 3 control values: ctrlId -> {attr, value}. */
	static final class Ctrls {
		final Map<Integer, Object[]> ctrls = new LinkedHashMap<>();

		Ctrls put(int id, int attr, String value) {
			ctrls.put(id, new Object[] { attr, value });
			return this;
		}

		Ctrls put(int id, String value) {
			return put(id, 0, value);
		}

		byte[] encode() {
			Wire.Out out = new Wire.Out();
			out.i32(ctrls.size());
			for (Map.Entry<Integer, Object[]> e : ctrls.entrySet()) {
				out.i32(e.getKey());
				out.i32((Integer) e.getValue()[0]);
				str(out, (String) e.getValue()[1]);
			}
			return out.toBytes();
		}
	}
}
