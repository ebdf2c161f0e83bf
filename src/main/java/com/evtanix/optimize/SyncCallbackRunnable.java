/*
 * Runnable that, when run, calls its owner's upload with false.
 */
package com.evtanix.optimize;

class SyncCallbackRunnable implements Runnable {
    
    final BehaviorLogger owner;
    
    SyncCallbackRunnable(BehaviorLogger parent) {
        owner = parent;
    }

    @Override
    public void run() {
       owner.upload(false);
    }
}
