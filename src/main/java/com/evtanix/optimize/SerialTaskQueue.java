/*
 * Runs queued handlers one at a time on an AsyncTask worker thread. The worker waits on the
 * queue's monitor, takes the head task and calls its handler. The next task starts only once
 * onProgressUpdate, on the UI thread, learns the handler is done, or once the handler throws or
 * has expired.
 */
package com.evtanix.optimize;

import android.os.AsyncTask;

import java.util.Vector;

/**
 * SerialTaskQueue - 串行任务队列
 * 使用AsyncTask在后台线程串行处理任务队列
 */
public class SerialTaskQueue extends AsyncTask {

    private static SerialTaskQueue instance;

    private Vector queue;
    /**
     * Volatile because the worker thread and onProgressUpdate write it from different threads;
     * false means a task is in flight.
     */
    private volatile boolean ready;
    private QueuedTask current;

    @Override
    protected Object doInBackground(Object[] arrObj) {
        return processQueue((Void[]) arrObj);
    }

    /**
     * The queue is emptied before notifying, so the woken worker finds nothing and returns.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.queue.removeAllElements();
            instance.notifyWaiters();
        }
        instance = null;
    }

    protected Void processQueue(Void... args) {
        PacketTaskHandler handler;

        while (true) {
            synchronized (queue) {
                // Waits once when the queue is empty or the previous task is still running.
                if (queue != null && queue.isEmpty() || !ready) {
                    // 队列为空或当前任务未完成，等待通知
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // An empty queue after waking ends doInBackground with null; clearInstance relies on
            // this.
            if (queue == null || queue.isEmpty()) {
                return null;
            }
            ready = false;
            current = (QueuedTask) queue.remove(0);
            ResponseBase packet = current.packet;
            handler = current.handler;
            if (!handler.isExpired()) {
                try {
                    handler.handle(packet, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A throwing handler counts as finished, so the following tasks are not held
                    // up.
                    ready = true;
                }
            } else {
                current = null;
                ready = true;
            }
        }
    }

    private void notifyWaiters() {
        synchronized (queue) {
            queue.notify();
        }
    }

    @Override
    protected void onProgressUpdate(Object... array) {
        if (current != null) {
            // When handleProgress returns false, the current task stays in flight and the worker
            // keeps waiting.
            if (!current.handler.handleProgress(array)) {
                return;
            }
            current = null;
        }
        ready = true;
        if (!queue.isEmpty()) {
            notifyWaiters();
        }
    }
}
