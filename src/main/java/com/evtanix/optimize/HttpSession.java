package com.evtanix.optimize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The http transport (communicating type 524288): each packet is POSTed to
 * http://address:port/ with the same 13-byte frame header as the socket, and the reply body holds
 * zero or more framed packets, handed to the callback like the socket's. Http has no lasting
 * connection: opening only marks the session ready (status 5).
 */
public class HttpSession extends Session {
	private int operatorCode;
	private int frameId;

	public HttpSession(int sessionType) {
		super(sessionType);
	}

	/**
	 * Carrier code sent with each post (1 cmcc, 2 unicom, 3 telecom, 4 other).
	 */
	public void setOperatorCode(int operatorCode) {
		this.operatorCode = operatorCode;
	}

	/**
	 * The frame the refresh round belongs to, sent with each post.
	 */
	public void setFrameId(int frameId) {
		this.frameId = frameId;
	}

	@Override
	public void onConnectState(boolean reconnect) {
		if (reconnect) {
			disableDnsCache();
		}
		setLabel(getAddress());
		setStatus(1);
		setToken(getAddress());
		setStatus(5);
	}

	@Override
	public void onPacket(final byte[] packet, boolean waitAck, final int frameId, final int packageId) {
		if (packet == null || closed) {
			return;
		}
		new Thread("HttpSession") {
			@Override
			public void run() {
				post(packet);
			}
		}.start();
	}

	private void post(byte[] packet) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL("http://" + getAddress() + ":" + getLevel() + "/?operator=" + operatorCode
					+ "&frameid=" + frameId);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			out.write(SocketSession.buildHeader(packet.length));
			out.write(packet);
			out.close();
			attempt += packet.length;
			setSendFlag(11);

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			dispatchFrames(body.toByteArray());
		} catch (IOException e) {
			Logger.verbose("HttpSession", "post failed " + e.getMessage());
			setSendFlag(9);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Splits the reply into frames: four 0xfd bytes, eight hex digits of the length, a 0 byte and
	 * the body.
	 */
	private void dispatchFrames(byte[] data) {
		int pos = 0;
		while (pos + 13 <= data.length) {
			if ((data[pos] & 0xff) != 0xfd || (data[pos + 1] & 0xff) != 0xfd || (data[pos + 2] & 0xff) != 0xfd
					|| (data[pos + 3] & 0xff) != 0xfd || data[pos + 12] != 0) {
				pos++;
				continue;
			}
			int len;
			try {
				len = Integer.parseInt(new String(data, pos + 4, 8), 16);
			} catch (NumberFormatException e) {
				pos++;
				continue;
			}
			pos += 13;
			if (len <= 0 || pos + len > data.length) {
				continue;
			}
			maxAttempts += len;
			SessionCallback cb = callback;
			if (cb != null) {
				cb.onDataReceived(data, pos, len, getSessionId(), Session.sessionCount);
			}
			pos += len;
		}
	}

	@Override
	public synchronized void disconnect() {
		if (status != 7) {
			setStatus(7);
		}
		closed = true;
		callback = null;
		listener = null;
	}
}
