package com.evtanix.optimize;

/**
 * Has no members.
 */
public class FirstPageAdapterSentinel {
    // Empty marker class used to disambiguate the constructor of JTFirstPageMenuAdapter
}
