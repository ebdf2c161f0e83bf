/*
 * Carries get's arguments to a TaskExecutor thread, where run calls CacheStore.loadAndDispatch to
 * load the value from disk or the callback.
 */
package com.evtanix.optimize;

class GroupDispatchTask implements Runnable {
    final CacheStore owner;
    final String key;
    final int flags;
    final RequestCallback listener;
    final Object arg;
    /**
     * The group that get looked up, into which the loaded result is put.
     */
    final LimitedCache group;

    GroupDispatchTask(CacheStore owner, String key, int flags, RequestCallback listener,Object arg,LimitedCache group) {
        this.owner = owner;
        this.key = key;
        this.flags = flags;
        this.listener = listener;
        this.arg = arg;
        this.group = group;
    }

    @Override
    public void run() {
        this.owner.loadAndDispatch(this.key, this.flags, this.listener, this.arg, this.group);
    }
}
