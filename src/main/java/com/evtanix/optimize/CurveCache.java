/*
 * Keeps up to 50 parsed curves keyed by string and evicts the oldest key when full; the queue
 * records key order and the table holds the data.
 */
package com.evtanix.optimize;

import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;

class CurveCache {	
    int size;
    final int capacity;
    final CurveDataManager2 manager;
    LinkedBlockingQueue keyQueue;
    Hashtable dataTable;

    CurveCache(final CurveDataManager2 sdm) {
        this.manager = sdm;
        this.capacity = 50;
        this.keyQueue = new LinkedBlockingQueue();
        this.dataTable = new Hashtable();
    }

    public boolean put(String key, CurveData curveModel) {
    		if (key == null || "".equals(key) || curveModel == null) return false;
    		if (dataTable == null) return false;
    		
    		// At capacity, the head of the queue is dropped from the table before the new entry
    		// goes in; that head is the key whose last put is oldest.
    		if (size >= capacity) {
    			String temp = (String) keyQueue.poll();
    			dataTable.remove(temp);
    		} dataTable.put(key, curveModel);
    		// Removing and then re-offering moves a repeated key to the tail, so it is evicted
    		// last and counted once in size.
    		keyQueue.remove(key);
    		keyQueue.offer(key); size = keyQueue.size(); return true;
    }

    public CurveData get(String key) {
    		if (dataTable == null || key == null || "".equals(key)) {
    			return null; 
    		} else if (dataTable.containsKey(key)) {
    			return (CurveData) dataTable.get(key);
    		} else return null;
    }

    public void remove(String key) {
    	if (dataTable == null || key == null || "".equals(key)) {
	    return;
	}
    	dataTable.remove(key);
    }
}
