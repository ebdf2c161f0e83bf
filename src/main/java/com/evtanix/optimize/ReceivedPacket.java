/*
 * One queued item from PackageDeliverer.enqueue: a private byte copy and two ints for decode.
 */
package com.evtanix.optimize;

class ReceivedPacket {
    public byte[] data;
    public int decodeArg1;
    public int decodeArg2;
    final PackageDeliverer owner;

    ReceivedPacket(final PackageDeliverer owner) {
        this.owner = owner;
    }
}
