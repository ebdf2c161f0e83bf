/*
 * Gives every PageLifecycleListener callback shown here an empty body, so this object can stand
 * where a page listener is required but no callback should do anything.
 */
package com.evtanix.optimize;

public class EmptyRuntimePage implements PageLifecycleListener {
    @Override
    public void onRemove() {
        
    }

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
        
    }
    @Override
    public void unlock() {
        
    }
    @Override
    public void onPageFinishInflate() {
        
    }
    @Override
    public void lock() {
        
    }
    @Override
    public void onForeground() {
        
    }
    @Override
    public void onBackground() {
        
    }
    @Override
    public void onActivity() {
        
    }
}
