/*
 * Consumer loop for a PackageDeliverer: it waits on the deliverer's queue monitor, takes one
 * packet at a time, decodes it and hands the result to deliver, until stop sets the flag and
 * empties the queue.
 */
package com.evtanix.optimize;

class DeliveryWorker implements Runnable {
    final PackageDeliverer deliverer;

    DeliveryWorker(final PackageDeliverer deliverer) {
        this.deliverer = deliverer;
    }

    @Override
    public void run() {
        deliverer.stopped = false;
        while (!deliverer.stopped) {
            synchronized (deliverer.queue) {
                // Wakes on notify from enqueue or stop; an interrupt is printed and the wait
                // resumes.
                while (!deliverer.stopped && deliverer.queue != null && deliverer.queue.isEmpty()) {
                    try {
                        deliverer.queue.wait();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // An empty queue here means stop woke the wait, so the thread ends.
            if (deliverer.queue == null || deliverer.queue.isEmpty()) {
                break;
            }
            // Decode and deliver run while the queue lock is held, so enqueue callers wait until
            // delivery returns.
            synchronized (deliverer.queue) {
                final ReceivedPacket receivedPacket = (ReceivedPacket) deliverer.queue.poll();
                if (receivedPacket != null) {
                    final ResponseBase decode = deliverer.decode(receivedPacket.data, receivedPacket.decodeArg1, receivedPacket.decodeArg2);
                    if (decode != null) {
                        Logger.info("PackageDeliverer", "receive frameid=" + decode.getCount() + " Pageid=" + decode.getSize() + " instanceid=" + decode.getTotal() + ",requestid=" + decode.getKind());
                    } else {
                        Logger.info("PackageDeliverer", "receive struct is null");
                    }
                    // deliver is called even when decode returned null.
                    deliverer.deliver(decode);
                }
            }
        }
    }
}
