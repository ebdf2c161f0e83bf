/*
 * Callback taking a bar id and an item id through onPeroidOrTechChanage.
 */
package com.evtanix.optimize;

public interface PeroidTechChangeListener {
    void onPeroidOrTechChanage(int barId, int itemId);
}
