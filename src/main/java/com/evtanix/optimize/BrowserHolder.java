/*
 * Holds one Browser reference, set once in the constructor and kept in a final field.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.Browser;

public class BrowserHolder {
    final Browser browser;

    public BrowserHolder(Browser browser) {
        this.browser = browser;
    }
}
