/*
 * Empty type that JdzCpylbWebViewClient takes as an extra constructor argument.
 */
package com.evtanix.optimize;

public class JdzCpylbWebViewClientMarker {
}
