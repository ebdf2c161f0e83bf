/*
 * ThreadFactory that wraps each Runnable in a new, unstarted Thread and gives every such thread
 * the same fixed name.
 */
package com.evtanix.optimize;

import java.util.concurrent.ThreadFactory;

class ThreadPoolFactory implements ThreadFactory {
    final LoginManager owner;

    ThreadPoolFactory(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "SingleThreadPool_PingSpeedRecordMode_2");
    }
}
