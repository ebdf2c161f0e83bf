/*
 * Tag object for the empty placeholder rows under an ad group; it holds no views.
 */
package com.evtanix.optimize;

public class EmptyViewHolder {
	
	EmptyViewHolder() {
	}

}
