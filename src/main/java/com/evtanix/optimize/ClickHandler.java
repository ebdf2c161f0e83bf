/*
 * Mutable record of string fields plus an integer flag. Its constructors fill code and name,
 * optionally extra, or copy another instance.
 */
package com.evtanix.optimize;

public class ClickHandler {
    public String label;
    public String remark;
    public String summary;
    public int flag=0;
    public String code;
    public String name;
    public String kind;
    public String extra;

    public ClickHandler() {
    }

    public ClickHandler(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public ClickHandler(String code, String name, String extra) {
        this.code = code;
        this.name = name;
        this.extra = extra;
    }

    /**
     * The copy takes only code, name, kind, extra and flag, so label, remark and summary stay null
     * in the new object.
     */
    public ClickHandler(ClickHandler in) {
        this.code = in.code;
        this.name = in.name;
        this.kind = in.kind;
        this.extra = in.extra;
        this.flag = in.flag;
    }
}
