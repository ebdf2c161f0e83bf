/*
 * Empty type that serves as a tag parameter for MoreListAdapter's public constructor.
 */
package com.evtanix.optimize;

public class ConstructorTag {
}
