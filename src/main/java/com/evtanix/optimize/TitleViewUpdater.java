/*
 * Single-method callback handing an implementer a string for its custom title view.
 */
package com.evtanix.optimize;

public interface TitleViewUpdater {
    void updateCustomTitleView(String str);
}
