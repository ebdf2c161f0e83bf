/*
 * Declares notifyaddlogo and notifyDeleteButton, two callbacks that each take a Boolean.
 */
package com.evtanix.optimize;

public interface UiNotificationListener {
    void notifyaddlogo(Boolean p0);

    void notifyDeleteButton(Boolean p0);
}
