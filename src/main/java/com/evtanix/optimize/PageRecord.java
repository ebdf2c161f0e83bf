/*
 * Holds the page id and runtime parameter last shown by its owning PageHost.
 */
package com.evtanix.optimize;

class PageRecord {
    public int pageId;
    public RuntimeParam page;
    final PageHost owner;

    PageRecord(PageHost owner) {
        this.owner = owner;
    }
}
