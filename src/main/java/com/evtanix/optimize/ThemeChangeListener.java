/*
 * Declares one no-argument callback, notifyThemeChanged, for objects that react to a theme change.
 */
package com.evtanix.optimize;

public interface ThemeChangeListener {

	public void notifyThemeChanged();

}
