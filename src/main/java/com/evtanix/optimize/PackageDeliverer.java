/*
 * Bounded hand-off between a receiving thread and the DeliveryWorker thread. enqueue copies
 * incoming bytes into a ReceivedPacket on a LinkedList guarded by its own monitor and notifies the
 * worker, which calls the subclass's decode and deliver in queue order. start2 starts the worker,
 * which clears stopped; stop sets it again and empties the queue.
 */
package com.evtanix.optimize;

import java.util.LinkedList;

public abstract class PackageDeliverer {
    /**
     * True until the worker's run clears it; volatile because the worker reads it while other
     * threads call stop.
     */
    volatile boolean stopped;
    LinkedList queue;

    public PackageDeliverer() {
        this.stopped = true;
        this.queue = new LinkedList();
    }

    /**
     * Null data or zero length is ignored. Once 100 packets wait, a new one is dropped with a
     * printed RequestException. The bytes are copied, so the caller may reuse data; an offset or
     * length outside data makes the copy throw, uncaught here.
     */
    public void enqueue(final byte[] data, final int offset, final int length, final int socketId, final int sessionType) {
        if (data != null && length != 0) {
            if (Logger.isRemoteLogEnabled()) {
                Logger.sendTrace("info", -1, -1, -1, "PackageDeliverer_dataReceived::info=enter");
            }
            try {
                synchronized (this.queue) {
                    if (this.queue.size() >= 100) {
                        throw new RequestException("PackageDeliverer QueueFullException");
                    }
                    final byte[] copy = new byte[length];
                    System.arraycopy(data, offset, copy, 0, length);
                    final ReceivedPacket receivedPacket = new ReceivedPacket(this);
                    receivedPacket.data = copy;
                    receivedPacket.decodeArg1 = socketId;
                    receivedPacket.decodeArg2 = sessionType;
                    this.queue.add(receivedPacket);
                    this.queue.notify();
                    if (Logger.isRemoteLogEnabled()) {
                        Logger.sendTrace("info", -1, -1, -1, "PackageDeliverer_dataReceived::info=receiveQueue.notify()");
                    }
                }
            } catch (RequestException ex) {
                ex.printStackTrace();
            }
        }
    }

    public abstract ResponseBase decode(final byte[] data, final int type, final int len);

    public abstract void deliver(final ResponseBase response);

    public void stop() {
        this.stopped = true;
        synchronized (this.queue) {
            this.queue.clear();
            this.queue.notify();
        }
    }

    public void start2() {
        new Thread(new DeliveryWorker(this), "thread_PackageDeliverer").start();
    }
}
