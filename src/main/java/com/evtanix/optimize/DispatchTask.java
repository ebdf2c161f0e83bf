/*
 * Carries fetch's arguments to a TaskExecutor thread, where run calls CacheStore.dispatch to write
 * the value or pass it to the callback.
 */
package com.evtanix.optimize;

class DispatchTask implements Runnable {
    final CacheStore owner;
    final String key;
    final int flags;
    final RequestCallback listener;
    /**
     * Despite its name, this holds the LoadResult to save, not a callback.
     */
    final LoadResult callback;
    final Object arg;

    DispatchTask(CacheStore owner, String key, int flags, RequestCallback listener, LoadResult callback, Object arg) {
        this.owner = owner;
        this.key = key;
        this.flags = flags;
        this.listener = listener;
        this.callback = callback;
        this.arg = arg;
    }

    @Override
    public void run() {
        this.owner.dispatch(this.key, this.flags, this.listener, this.callback, this.arg);
    }
}
