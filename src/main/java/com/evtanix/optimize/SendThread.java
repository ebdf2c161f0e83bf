/*
 * Drains the session's send queue on its own thread. It sets status 4 and waits on the queue
 * monitor until a buffer is available. It then writes the header from buildHeader and the body in
 * one write and flush. Each send adds the body length to the session's mode counter and sets send
 * flag 11. An exception sets flag 9, and the queue is cleared when the thread exits.
 */
package com.evtanix.optimize;

import java.io.IOException;

class SendThread extends ControlledThread {
	final SocketSession session;

	public SendThread(SocketSession session, String name) {
		super(name);
		this.session = session;
	}

	@Override
	public void run() {
		setRunning(true);
		session.setStatus(4);
		try {
			while (!isStopped()) {
				synchronized (session.sendQueue) {
					while (session.sendQueue != null
							&& session.sendQueue.isEmpty()) {
						try {
							session.sendQueue.wait();
						} catch (InterruptedException e) {
							// An interrupt from stopThreads ends the wait only when the stopped
							// flag is set; otherwise the thread goes back to waiting.
							if (this.isStopped())
								break;
						}
					}
				}
				if (session.sendQueue == null || session.sendQueue.isEmpty())
					continue;

				// Polled under the lock: other threads add to the same LinkedList, and an add during
				// an unlocked poll could lose a request.
				byte[] sendBuffer;
				synchronized (session.sendQueue) {
					sendBuffer = (byte[]) session.sendQueue.poll();
				}
				if (sendBuffer != null) {

					byte[] header = SocketSession.buildHeader(sendBuffer.length);
					byte[] buffer = new byte[header.length + sendBuffer.length];
					System.arraycopy(header, 0, buffer, 0, header.length);
					System.arraycopy(sendBuffer, 0, buffer, header.length,
							sendBuffer.length);
					session.output.write(buffer, 0, buffer.length);
					session.output.flush();
					if(Logger.isRemoteLogEnabled()) {
						Logger.sendTrace("info", -1, -1, -1,
								"Socket_SendThread_run::info=send ok");
					}
					session.mode += sendBuffer.length;
					session.setSendFlag(11);
				}
			}
		} catch (IOException e) {
			Logger.verbose("Socket", "Send thread IOException happend");
			e.printStackTrace();
			session.setSendFlag(9);
		} catch (Exception e) {
			Logger.verbose("Socket", "Send thread Exception happend");
			e.printStackTrace();
			session.setSendFlag(9);
		} finally {
			if (session.sendQueue != null){
				session.sendQueue.clear();
			}
			setRunning(false);
		}
	}
}
