/*
 * Task callback for SerialTaskQueue: handle a packet, report expiry, judge progress.
 */
package com.evtanix.optimize;

public interface PacketTaskHandler {
    void handle(ResponseBase dataPacket, SerialTaskQueue queue);

    boolean isExpired();

    boolean handleProgress(Object... array);
}
