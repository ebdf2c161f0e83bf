/*
 * Group kinds for the expandable list: AD groups render as ad headers with pager rows, and any
 * other kind renders as a titled message group.
 */
package com.evtanix.optimize;

public enum ItemKind {
	AD, MEG
}
