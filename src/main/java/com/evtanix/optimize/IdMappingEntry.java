/*
 * Holds one int key and int value for IdMappingRegistry, plus the registry that created it.
 */
package com.evtanix.optimize;

class IdMappingEntry {
    final IdMappingRegistry owner;
    public int key;
    public int value;

    public IdMappingEntry(final IdMappingRegistry owner, final int key, final int value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
}
