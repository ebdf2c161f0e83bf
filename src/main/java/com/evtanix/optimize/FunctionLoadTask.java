/*
 * Runnable that calls FunctionPermissionCache.loadFunctions on the executor thread and ignores the
 * map it returns; getFunction submits it.
 */
package com.evtanix.optimize;

class FunctionLoadTask implements Runnable {
    final FunctionPermissionCache owner;

    FunctionLoadTask(final FunctionPermissionCache functionPermissionCache) {
        super();
        this.owner = functionPermissionCache;
    }

    @Override
    public void run() {
        this.owner.loadFunctions();
    }
}
