/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.evtanix.optimize;

class UnusedStub {
}
