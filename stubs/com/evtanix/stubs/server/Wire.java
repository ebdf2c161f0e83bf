// Stand-in for the broker's quote/trading server: little-endian byte helpers and the
// FD FD FD FD + 8 hex digits + 00 framing that the client's SendThread/ReceiveThread use.
package com.evtanix.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Little-endian writer/reader and frame I/O (both directions use the same framing). */
final class Wire {
	private Wire() {
	}

	/** Growable little-endian output, the mirror of the client's DataInputWrapper. */
	static final class Out {
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();

		Out u8(int v) {
			buf.write(v & 0xff);
			return this;
		}

		Out u16(int v) {
			buf.write(v & 0xff);
			buf.write((v >> 8) & 0xff);
			return this;
		}

		Out i32(int v) {
			for (int i = 0; i < 4; i++)
				buf.write((v >> (8 * i)) & 0xff);
			return this;
		}

		Out i64(long v) {
			for (int i = 0; i < 8; i++)
				buf.write((int) (v >> (8 * i)) & 0xff);
			return this;
		}

		Out bytes(byte[] b) {
			buf.write(b, 0, b.length);
			return this;
		}

		/** UTF-16LE, as the client's CountingDataOutput.writeChars writes. */
		Out chars(String s) {
			return bytes(s.getBytes(StandardCharsets.UTF_16LE));
		}

		int size() {
			return buf.size();
		}

		byte[] toBytes() {
			return buf.toByteArray();
		}
	}

	/** Little-endian reader over a byte range. */
	static final class In {
		final byte[] b;
		int pos;
		final int end;

		In(byte[] b, int off, int len) {
			this.b = b;
			this.pos = off;
			this.end = off + len;
		}

		int remaining() {
			return end - pos;
		}

		int u8() {
			need(1);
			return b[pos++] & 0xff;
		}

		int u16() {
			need(2);
			int v = (b[pos] & 0xff) | (b[pos + 1] & 0xff) << 8;
			pos += 2;
			return v;
		}

		int i32() {
			need(4);
			int v = 0;
			for (int i = 0; i < 4; i++)
				v |= (b[pos + i] & 0xff) << (8 * i);
			pos += 4;
			return v;
		}

		byte[] bytes(int n) {
			need(n);
			byte[] copy = new byte[n];
			System.arraycopy(b, pos, copy, 0, n);
			pos += n;
			return copy;
		}

		private void need(int n) {
			if (n < 0 || pos + n > end)
				throw new IllegalArgumentException("short packet");
		}
	}

	static int getI32(byte[] b, int off) {
		return new In(b, off, 4).i32();
	}

	static int getU16(byte[] b, int off) {
		return new In(b, off, 2).u16();
	}

	/**
	 * Reads one frame body. Like the client's ReceiveThread it scans for four 0xFD bytes, reads
	 * 8 hex digits and a 0 terminator; frames with a bad terminator or length <= 0 are skipped.
	 * Returns null at end of stream.
	 */
	static byte[] readFrame(InputStream in) throws IOException {
		while (true) {
			int run = 0;
			while (run < 4) {
				int c = in.read();
				if (c < 0)
					return null;
				run = (c == 0xfd) ? run + 1 : 0;
			}
			byte[] hdr = new byte[9];
			readFully(in, hdr);
			if (hdr[8] != 0)
				continue;
			int len;
			try {
				len = Integer.parseInt(new String(hdr, 0, 8, StandardCharsets.US_ASCII), 16);
			} catch (NumberFormatException e) {
				continue;
			}
			if (len <= 0)
				continue;
			byte[] body = new byte[len];
			readFully(in, body);
			return body;
		}
	}

	/** Writes FD FD FD FD, the body length as 8 lowercase hex digits, 00, then the body. */
	static void writeFrame(OutputStream out, byte[] body) throws IOException {
		byte[] frame = new byte[13 + body.length];
		for (int i = 0; i < 4; i++)
			frame[i] = (byte) 0xfd;
		String hex = String.format("%08x", body.length);
		System.arraycopy(hex.getBytes(StandardCharsets.US_ASCII), 0, frame, 4, 8);
		frame[12] = 0;
		System.arraycopy(body, 0, frame, 13, body.length);
		out.write(frame);
		out.flush();
	}

	private static void readFully(InputStream in, byte[] b) throws IOException {
		int filled = 0;
		while (filled < b.length) {
			int count = in.read(b, filled, b.length - filled);
			if (count < 0)
				throw new EOFException();
			filled += count;
		}
	}
}
