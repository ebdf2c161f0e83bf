/*
 * Reads framed packets from the session's input until stopped or the stream fails. Each frame is a
 * 13-byte header followed by the body: four 0xfd sync bytes, eight hex digits of body length, then
 * a zero byte. The body goes to the session callback with the session id and count. End of stream,
 * a short body or an exception sets send flag 10 and ends the thread, and the running flag is
 * cleared on every exit.
 */
package com.evtanix.optimize;

import java.io.IOException;

class ReceiveThread extends ControlledThread {
	final SocketSession session;

	public ReceiveThread(SocketSession session, String name) {
		super(name);
		this.session = session;
	}

	@Override
	public void run() {
		setRunning(true);
		byte[] header = new byte[SocketSession.header.length];
		try {
			while (!isStopped()) {
				int i = 0;
				int b = -1;
				// sync
				while (i < 4) {
					b = session.input.read();

					if (b == -1) {
						Logger.verbose("Socket",
								"Sever disconnect the session");
						session.setSendFlag(10);
						return;
					}
					if (b == 0xfd) {
						header[i] = (byte) b;
						i++;
						continue;
					}
					i = 0;
				}
				// read packet
				for (; i < 13; i++) {
					b = session.input.read();
					header[i] = (byte) b;
				}

				// Only the last header byte, index 12, decides here whether the frame is taken; if
				// it is not zero, the loop goes back to the sync search.
				if (b == 0) {
					String lenStr = new String(header, 4, 8);
					int len = 0;
					try {
						// For example the digits 00000400 give 1024; a length that is not positive
						// or not hex skips the frame and resumes the sync search.
						len = Integer.parseInt(lenStr, 16);
						if (len <= 0)
							continue;
					} catch (NumberFormatException e) {
						e.printStackTrace();
						continue;
					}
					byte[] receiveData = session.receiveBuffer;
					int totalRead = 0;
					int bytesRead = 0;

					// A body longer than the shared 10 KB buffer gets its own array. If the length
					// reaches the free heap, flag 13 is set instead and the body bytes stay in the
					// stream.
					if (len > session.receiveBuffer.length) {
						// unusual, just allocate it.
						if (len >= Runtime.getRuntime().freeMemory()) {
							session.setSendFlag(13);
							continue;
						}
						receiveData = new byte[len];
					}

					while ((totalRead != len) && (bytesRead != -1)) {
						bytesRead = session.input.read(receiveData, totalRead,
								len - totalRead);
						totalRead += bytesRead;
					}
					if (totalRead != len) {
						Logger.verbose("Socket",
								"Sever disconnect the session");
						session.setSendFlag(10);
						return;
					}
					if (session.callback != null) {
						try {
							Logger.logSpeed(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");

							session.maxAttempts += len;
							Logger.error("DataUsage", "dataLen=" + len + ",receiveTotalDataUsage=" + session.maxAttempts + "B, " + session.maxAttempts * 1.0 / 1024.0 + "KB, " + session.maxAttempts * 1.0 / 1024.0 / 1024.0 + "M");
							Logger.logSpeed(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");
							if(Logger.isRemoteLogEnabled()) {
								Logger.sendTrace("info", -1, -1, -1, "Socket_ReceiveThread_run::dataLen=" + len + ",sessionTpe=" + session.getSessionId() + ",sessionId=" + SocketSession.sessionCount);
							}
							session.callback.onDataReceived(receiveData, 0, len,
									session.getSessionId(), SocketSession.sessionCount);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (IOException e) {
			Logger.verbose("Socket", "Receive thread IO exception happend "
					+ e.getMessage());
			e.printStackTrace();
			session.setSendFlag(10);
		} catch (Exception e) {
			Logger.verbose("Socket",
					"Receive thread exception happend " + e.getMessage());
			e.printStackTrace();
			session.setSendFlag(10);
		} finally {
			setRunning(false);
		}
	}
}
