/*
 * Pairs a response packet with the handler SerialTaskQueue will run on it.
 */
package com.evtanix.optimize;

/**
 * QueuedTask - 队列任务容器
 * 将DataPacket和PacketTaskHandler封装为一个任务对象，便于串行队列处理
 */
public class QueuedTask {
    ResponseBase packet;
    PacketTaskHandler handler;
}
