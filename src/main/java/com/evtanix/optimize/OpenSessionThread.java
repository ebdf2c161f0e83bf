/*
 * Opens the session's socket on its own thread, proceeding only when the status is 7. With a
 * timeout armed, it moves the status to 1, then 3. It connects to the address and the port from
 * getLevel, sizes the buffers, takes the streams and starts the receive and send threads. If the
 * session closed during the connect, the socket is closed and nothing starts. A failure sets
 * status 12 or 8, but only while the timeout task is still set.
 */
package com.evtanix.optimize;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class OpenSessionThread extends Thread {
	final SocketSession session;
	final boolean reconnect;
	OpenSessionThread(SocketSession session, String name, boolean reconnect) {
		super(name);
		this.session = session;
		this.reconnect = reconnect;
	}

	@Override
	public void run() {
		if (session.getStatus() != 7)
			return;
		try {
			session.setStatus(1);

			session.scheduleTimeout();

			if (reconnect)
				session.disableDnsCache();
			String destAddr = session.getAddress();

			// On the fourth and sixth retry the host name is resolved here to a numeric address,
			// under status 2. That address is then used for the label, the connect and the token.
			if(session.getRetries() == 4 || session.getRetries() == 6) {
				session.setStatus(2);

				InetAddress inetAddress = InetAddress.getByName(destAddr);
				String ipAddr = inetAddress.getHostAddress();
				if(ipAddr == null || ipAddr.length() == 0)
					throw new UnknownHostException();
				destAddr = ipAddr;
			}
			session.setLabel(destAddr);
			session.setStatus(3);

			session.socket = new Socket(destAddr, session.getLevel());
			if (session.closed) {
				session.closeSocket();
				return;
			}
			session.socket.setSendBufferSize(1024);
			// Session id 0 gets a 10 KB receive buffer and other sessions 1 KB; the send buffer is
			// 1 KB in both cases.
			if(session.getSessionId() == 0)
				session.socket.setReceiveBufferSize(10 * 1024);
			else
				session.socket.setReceiveBufferSize(1024);
			session.input = session.socket.getInputStream();
			session.output = session.socket.getOutputStream();
			session.cancelTimeout();

			if (session.socket != null) {
				session.setToken(destAddr);
			}

			session.startReceiveThread();
			session.startSendThread();
		} catch (UnknownHostException e) {
			Logger.error("sendlog", "Socket openSession 1 " + e.getMessage() + "," + (session.timeoutTask == null));
			e.printStackTrace();
			if (session.timeoutTask != null){
				if(session.status == 2){
					session.setStatus(12);
				}else{
					session.setStatus(8);
				}
			}
		} catch (IOException e) {
			Logger.error("sendlog", "Socket openSession 2 " + e.getMessage() + "," + (session.timeoutTask == null));
			e.printStackTrace();
			if (session.timeoutTask != null)
				session.setStatus(8);
		} catch (Exception e) {
			Logger.error("sendlog", "Socket openSession 3 " + e.getMessage() + "," + (session.timeoutTask == null));
			e.printStackTrace();
			if (session.timeoutTask != null)
				session.setStatus(8);
		} finally {
			session.cancelTimeout();
		}
	}
}
