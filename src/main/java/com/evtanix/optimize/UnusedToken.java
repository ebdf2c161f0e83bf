/*
 * Empty class passed as an extra constructor argument that the constructors taking it ignore.
 */
package com.evtanix.optimize;

public class UnusedToken {
}
