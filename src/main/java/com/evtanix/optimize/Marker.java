/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.evtanix.optimize;

public abstract interface Marker
{
}
