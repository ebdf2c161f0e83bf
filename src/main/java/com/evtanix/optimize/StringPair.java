package com.evtanix.optimize;

/**
 * A pair of string key and value
 */
public class StringPair {
    // The key string of this pair
    protected String key;
    // The value string of this pair
    protected String value;
    
    /**
     * Constructor for creating a string pair
     */
    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
    
    /**
     * Get the value string
     */
    public String getValue() {
        return value;
    }
    
    /**
     * Get the key string
     */
    public String getKey() {
        return key;
    }
}
