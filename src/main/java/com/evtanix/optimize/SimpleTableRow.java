/*
 * Row model for SimpleTableAdapter; setField fills code or name from a numeric field id.
 */
package com.evtanix.optimize;

public class SimpleTableRow {
    final SimpleTableAdapter owner;
    public String code;
    public String detail;
    public String name;

    public SimpleTableRow(SimpleTableAdapter owner) {
        this.owner = owner;
    }

    public void setField(int id, String value) {
        switch (id) {
            case 2102:
                this.code = value;
                return;
            case 2103:
                this.name = value;
                return;
            // Any other id is ignored, so detail is set only by direct assignment.
            default:
                return;
        }
    }
}
