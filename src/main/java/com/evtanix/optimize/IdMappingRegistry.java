/*
 * Lazily created, process-wide list of int key/value entries in insertion order; the
 * CopyOnWriteArrayList lets reads iterate a snapshot while other threads add or clear.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class IdMappingRegistry {
    private static IdMappingRegistry instance;
    private CopyOnWriteArrayList<IdMappingEntry> entries;

    private IdMappingRegistry() {
        this.entries = new CopyOnWriteArrayList<IdMappingEntry>();
    }

    public static synchronized IdMappingRegistry getInstance() {
        if (IdMappingRegistry.instance == null) {
            IdMappingRegistry.instance = new IdMappingRegistry();
        }
        return IdMappingRegistry.instance;
    }

    /**
     * Returns the keys as Integers in insertion order, duplicates included.
     */
    public ArrayList getIds() {
        final ArrayList list = new ArrayList();
        for (final IdMappingEntry idMappingEntry : this.entries) {
            list.add(Integer.valueOf(idMappingEntry.key));
        }
        return list;
    }

    /**
     * Appends without checking for an existing key, so one key can have several entries.
     */
    public void addMapping(final int key, final int value) {
        this.entries.add(new IdMappingEntry(this, key, value));
    }

    /**
     * Scans linearly and returns the first matching entry's value, so the earliest mapping of a
     * duplicate key wins; it returns -1 when nothing matches, for example after clear.
     */
    public int getMappedValue(final int key) {
        final Iterator<IdMappingEntry> iterator = this.entries.iterator();
        int value;
        while (true) {
            final boolean hasNext = iterator.hasNext();
            value = -1;
            if (!hasNext) {
                break;
            }
            final IdMappingEntry idMappingEntry = iterator.next();
            if (idMappingEntry.key != key) {
                continue;
            }
            value = idMappingEntry.value;
            break;
        }
        return value;
    }

    public void clear() {
        this.entries.clear();
    }
}
