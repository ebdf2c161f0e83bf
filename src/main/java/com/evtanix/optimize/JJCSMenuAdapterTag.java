/*
 * Empty class; JJCSMenuAdapter's public constructor takes one as its second argument.
 */
package com.evtanix.optimize;

public class JJCSMenuAdapterTag {


}
