/*
 * ClickHandler with four extra display strings. The copy constructor also copies label, which
 * ClickHandler's copy constructor skips, but remark and summary still stay null.
 */
package com.evtanix.optimize;

public class ExtraItem extends ClickHandler {
    public String unit;
    public String pattern;
    public String format;
    public String hint;

    public ExtraItem(String code, String name) {
        super(code,name);
    }

    public ExtraItem(ExtraItem in) {
        super(in);
        this.unit = in.unit;
        this.pattern = in.pattern;
        this.format = in.format;
        this.hint = in.hint;
        this.label = in.label;
    }

}
