/*
 * Runnable queued by loadFunctionsAsync; it reruns loadFunctions, which merges into the existing
 * map, and discards the result.
 */
package com.evtanix.optimize;

class FunctionReloadTask implements Runnable {
    final FunctionPermissionCache owner;

    FunctionReloadTask(final FunctionPermissionCache functionPermissionCache) {
        super();
        this.owner = functionPermissionCache;
    }

    @Override
    public void run() {
        this.owner.loadFunctions();
    }
}
