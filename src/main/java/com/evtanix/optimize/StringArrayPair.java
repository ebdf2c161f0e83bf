package com.evtanix.optimize;

/**
 * A pair of name and value arrays; the code does not show the two lengths being kept in step.
 */
public class StringArrayPair {
    public String[] names;
    public String[] values;
    
    private StringArrayPair() {
    }

    // Gives outside code access to the private constructor.
    public StringArrayPair(PrivateConstructorMarker marker) {
        this();
    }
}
