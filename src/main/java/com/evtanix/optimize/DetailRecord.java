/*
 * Mutable holder for a label, a detail and an extra string; only the label and the detail can be
 * read back through getters.
 */
package com.evtanix.optimize;

public class DetailRecord {
	private String label;
	private String detail;
	private String extra;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

    public void setExtra(String extra) {
        this.extra = extra;
    }

   
}
