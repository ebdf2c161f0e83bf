/*
 * Implements a session over a plain TCP socket. onConnectState starts an OpenSessionThread, which
 * connects and then starts one receive thread and one send thread over the socket's streams.
 * onPacket counts outgoing bytes, logs them and queues the buffer, waking the send thread under
 * the queue monitor. disconnect closes the streams and socket and stops both threads. It then sets
 * status 7, marks the session closed and drops the callback and listener.
 */
package com.evtanix.optimize;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 这里实现Socket连接
 */
public class SocketSession extends Session {
	/*── 内部数据结构 start ──*/

	static byte[] header = new byte[13];

	/**
	 * Only the length of the static header, 13, is used: it sizes every frame header that is built
	 * or read.
	 */
	Socket socket;

	OutputStream output;
	InputStream input;
	private ReceiveThread receiveThread;
	private SendThread sendThread;
	Queue sendQueue = new LinkedList();
	/**
	 * Shared by the receive thread for bodies up to 10 KB; larger bodies get their own array.
	 */
	byte[] receiveBuffer = new byte[10 * 1024];

	public SocketSession(int port) {
		super(port);
	}

	@Override
	public void onConnectState(boolean reconnect) {
		OpenSessionThread openSession = new OpenSessionThread(this,
				"connectionThread", reconnect);
		openSession.start();
	}

	final void startReceiveThread() {
		receiveThread = new ReceiveThread(this, "ReceiveThread");
		receiveThread.start();
	}

	final void startSendThread() {
		sendThread = new SendThread(this, "SendThread");
		sendThread.start();
	}

	/**
	 * The receive thread is only flagged, not interrupted. In disconnect, closeSocket runs first,
	 * so that thread's blocking read fails rather than waiting on the flag.
	 */
	private synchronized void stopThreads() {
		if (sendThread != null) {
			sendThread.setStopped(true);
			if (sendThread.isAlive()) {
				sendThread.interrupt();
			}
			sendThread = null;
		}
		if (receiveThread != null) {
			receiveThread.setStopped(true);
			receiveThread = null;
		}
	}

	/**
	 * Each stream and the socket are closed in separate steps, so a failed shutdown or close still
	 * leaves that field null.
	 */
	final synchronized void closeSocket() {
		if (output != null) {
			try {
				socket.shutdownOutput();
				output.close();
			} catch (IOException e) {
				// ignore
			} finally {
				output = null;
			}
		}
		if (input != null) {
			try {
				socket.shutdownInput();
				input.close();
			} catch (IOException e) {
				// ignore
			} finally {
				input = null;
			}
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				socket = null;
			}
		}
	}

	// this method will only be called in the sending thread
	static byte[] buildHeader(int bodyLength) {
		byte[] header = new byte[SocketSession.header.length];
		// For example, a 1024-byte body gives hex "400", copied to indexes 9 to 11. Indexes 4 to
		// 11 then read "00000400" and index 12 is zero, the form ReceiveThread parses.
		int i;
		for (i = 0; i < 4; i++)
			header[i] = (byte) 0xfd;
		for (int j = 0; j < 8; j++)
			header[i + j] = (byte) '0';
		String lenStr = Integer.toHexString(bodyLength);
		System.arraycopy(lenStr.getBytes(), 0, header, header.length
				- 1
				- (lenStr.length()), lenStr.length());
		header[header.length - 1] = 0;
		return header;
	}

	@Override
	public void onPacket(byte[] packetBuffer, boolean isSocketData,
			int frameId, int packageId) {
		if (packetBuffer != null) {
			// 这里用来计算发送过的数据量
			attempt += packetBuffer.length;
			// Adds the received byte total, which ReceiveThread keeps in maxAttempts, to give
			// combined sent and received bytes for the logs.
			int tmp = attempt + maxAttempts;
			if(Logger.isRemoteLogEnabled()) {
				Logger.sendTrace(
						"info",
						frameId,
						-1,
						packageId,
						"Socket_send::info=send buffer.length=" + packetBuffer.length + "B, sendTotalDataUsage=" + attempt + "B, " + attempt * 1.0 / 1024.0 + "KB, " + attempt * 1.0 / 1024.0 / 1024.0 + "MB, total="
								+ tmp + "B, " + tmp * 1.0 / 1024.0 + "KB, " + tmp * 1.0 / 1024.0 / 1024.0 + "MB");
			}
			Logger.info("DataUsage", "send frameid=" + frameId + ", packageid=" + packageId +",buffer.length=" + packetBuffer.length + "B, sendTotalDataUsage=" + attempt + "B, " + attempt * 1.0 / 1024.0 + "KB, " + attempt * 1.0 / 1024.0 / 1024.0 + "MB, total="
					+ tmp + "B, " + tmp * 1.0 / 1024.0 + "KB, " + tmp * 1.0 / 1024.0 / 1024.0 + "MB");
			Logger.error("Socket", "send frameid=" + frameId + ", packageid=" + packageId +",buffer.length=" + packetBuffer.length);
			synchronized (sendQueue) {
				sendQueue.offer(packetBuffer);
				sendQueue.notify();
			}
		}
	}

	@Override
	public synchronized void disconnect() {
		closeSocket();
		stopThreads();
		if (status != 7)
			setStatus(7);
		closed = true;
		callback = null;
		listener = null;
	}
}
