// Stand-in for the broker's quote/trading server: one request packet as the client's
// CommunicationManager.sendRequest writes it (PacketHeader2 + text + binary data).
package com.evtanix.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request header (little-endian, as PacketHeader2.writeHeader writes it):
 * u16 headerLength (28), i32 packageId, i32 type, u16 frameId, i32 textLength, i32 f16,
 * i32 dataLength, i32 stats; then the text (1 byte per char when type has 0x1000000, else
 * UTF-16LE), then the binary data.
 */
final class Request {
	static final int ASCII_TEXT = 0x1000000;
	static final int ENCRYPTED = 0x10000000;
	/** type of the bare header the client sends when a connection opens, asking the server's status */
	static final int SERVER_STATUS = 0x06;

	int headerLength;
	int packageId;
	int type;
	int frameId;
	int field12;
	int field16;
	int dataLength;
	String text = "";
	byte[] data = new byte[0];
	/** The session key an encrypted login (frame 2602) carries RSA-wrapped in its text slot, opened. */
	byte[] loginKey;
	/** All key=value lines of the text, in order (later keys win in {@link #params}). */
	final List<String[]> lines = new ArrayList<>();
	/** The page requests the text carries (one per instance id); see {@link #parseText}. */
	final List<PageRequest> pages = new ArrayList<>();

	/** One page request inside a packet: a page id, the instance id that waits, its keys. */
	static final class PageRequest {
		int pageId = -1;
		int instanceId = -1;
		final Map<String, String> params = new LinkedHashMap<>();

		String get(String key) {
			return params.get(key);
		}

		String get(String key, String def) {
			String v = params.get(key);
			return v == null ? def : v;
		}

		int getInt(String key, int def) {
			return Num.parseInt(params.get(key), def);
		}

		@Override
		public String toString() {
			return "page " + pageId + " inst " + instanceId + " " + params;
		}
	}

	static Request parse(byte[] body) {
		Request r = new Request();
		Wire.In in = new Wire.In(body, 0, body.length);
		r.headerLength = in.u16();
		r.packageId = in.i32();
		r.type = in.i32();
		r.frameId = in.u16();
		r.field12 = in.i32();
		r.field16 = in.i32();
		r.dataLength = in.i32();
		int headerLen = Math.max(24, Math.min(r.headerLength, body.length));
		int rest = body.length - headerLen;
		if ((r.type & ENCRYPTED) != 0) {
			// Encrypted requests cannot be read here (the AES key travels RSA-encrypted).
			r.data = new byte[rest];
			System.arraycopy(body, headerLen, r.data, 0, rest);
			return r;
		}
		int dataLen = (r.dataLength >= 0 && r.dataLength <= rest) ? r.dataLength : 0;
		int textLen;
		if (r.field12 >= 0 && r.field12 + dataLen == rest)
			textLen = r.field12;
		else
			textLen = rest - dataLen;
		if (textLen > 0 && dataLen > 0 && r.frameId == 2602 && (r.type & ASCII_TEXT) == 0) {
			// the login's text slot holds RSA(u16 sequence + 16-byte key) (CommunicationManager.rsaEncrypt)
			r.loginKey = LoginKey.unwrap(java.util.Arrays.copyOfRange(body, headerLen, headerLen + textLen));
		} else if (textLen > 0) {
			if ((r.type & ASCII_TEXT) != 0)
				r.text = new String(body, headerLen, textLen, StandardCharsets.ISO_8859_1);
			else
				r.text = new String(body, headerLen, textLen & ~1, StandardCharsets.UTF_16LE);
		}
		r.data = new byte[dataLen];
		System.arraycopy(body, headerLen + textLen, r.data, 0, dataLen);
		r.parseText();
		return r;
	}

	boolean isEncrypted() {
		return (type & ENCRYPTED) != 0;
	}

	/** Value of the first line with this key (header keys), or null. */
	String first(String key) {
		for (String[] kv : lines)
			if (kv[0].equals(key))
				return kv[1];
		return null;
	}

	/**
	 * Splits the text into key=value lines (CRLF, LF or a lone CR; blank lines skipped) and groups
	 * them into page requests. The grouping follows the client's RequestBuilder (see
	 * /work/tools/payload.md): the keys before the first page marker are header keys, copied into
	 * every page request.
	 */
	void parseText() {
		for (String raw : text.split("\r\n|\n|\r")) {
			String line = raw.trim();
			if (line.isEmpty())
				continue;
			int eq = line.indexOf('=');
			String key = eq < 0 ? line : line.substring(0, eq).trim();
			String value = eq < 0 ? "" : line.substring(eq + 1).trim();
			lines.add(new String[] { key.toLowerCase(), value });
		}
		TextFormat.group(this);
	}

	@Override
	public String toString() {
		return "frame " + frameId + " pkg " + packageId + " type 0x" + Integer.toHexString(type) + " text="
				+ text.replace("\r\n", "|").replace('\n', '|') + (data.length > 0 ? " data[" + data.length + "]" : "");
	}
}
