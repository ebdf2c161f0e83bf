/*
 * Listener interface for help requests, stock selection by index and confirm-dialog answers.
 */
package com.evtanix.optimize;

public interface RePurchaseCallback {
    public abstract void requestHelp(ResponseBase dp);

    public abstract void notifySelectStock(int index);

    public abstract void notifyDialogClick(boolean which, int errorCode);
}
