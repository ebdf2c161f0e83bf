package com.evtanix.optimize;

/**
 * A table page whose request depends on a state others change (the header's sort column):
 * dataSetChanged re-requests after such a change, defaultRequest sends the first request.
 */
public interface PageComponent {
	void dataSetChanged();

	void defaultRequest();
}
