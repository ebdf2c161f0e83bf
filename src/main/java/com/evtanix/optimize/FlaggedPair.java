/*
 * Extends a key/value string pair with an id, a tcp port, an http port, a weight and an int of bit
 * flags, all fixed at construction and read back through getters.
 */
package com.evtanix.optimize;

/**
 * A string pair with additional metadata flags
 */
public class FlaggedPair extends StringPair {
    // Identifier for this pair
    protected int id;
    protected int tcpPort;
    protected int httpPort;
    protected int weight;
    // Bitmap flags for special attributes
    protected int flags;
    
    /**
     * Constructor for flagged string pair
     */
    public FlaggedPair(int id, String key, String value, int tcpPort, int httpPort, int weight, int flags) {
        super(key, value);
        
        this.id = id;
        this.tcpPort = tcpPort;
        this.httpPort = httpPort;
        this.weight = weight;
        this.flags = flags;
    }
    
    public int getId() {
        return id;
    }
    
    public int getTcpPort() {
        return tcpPort;
    }
    
    public int getHttpPort() {
        return httpPort;
    }
    
    public int getWeight() {
        return weight;
    }
    
    /**
     * Each hasFlag method tests one bit of flags; for example, flags 0x31 gives true for 0x01,
     * 0x10 and 0x20 and false for 0x40 and 0x80.
     */
    public boolean hasFlag0x01() {
        return (flags & 0x01) == 0x01;
    }
    
    public boolean hasFlag0x10() {
        return (flags & 0x10) == 0x10;
    }
    
    public boolean hasFlag0x20() {
        return (flags & 0x20) == 0x20;
    }
    
    public boolean hasFlag0x40() {
        return (flags & 0x40) == 0x40;
    }
    
    public boolean hasFlag0x80() {
        return (flags & 0x80) == 0x80;
    }
}
