/*
 * Holds a text with a numeric value parsed from a string, stored twice: floored as a float and
 * ceiled as an int. It also keeps a title type and extra text.
 */
package com.evtanix.optimize;

public class TextValueItem {
    String text;
    String extra;
    int intValue;
    float floatValue;
    TitleType type;

    public TextValueItem(String s) {
        this(s, "0", TitleType.TITLENOR, "");
    }

    public TextValueItem(String s, TitleType titleType) {
        this(s, "0", titleType, "");
    }

    public TextValueItem(String s1, String s2, String extra) {
        this(s1, s2, TitleType.INFO, extra);
    }

    /**
     * For example, "2.3" gives floatValue 2.0 and intValue 3, and "0" gives 0 for both. A
     * non-numeric string throws NumberFormatException.
     */
    public TextValueItem(String s1, String s2, TitleType titleType, String extra) {
        text = s1;
        floatValue = parseFloorFloat(s2);
        intValue = parseCeilInt(s2);
        type = titleType;
        this.extra = extra;
    }

    public int parseCeilInt(String s) {
        return (int) Math.ceil(Double.valueOf(s));
    }

    public float parseFloorFloat(String s) {
        return (float) Math.floor(Double.valueOf(s));
    }
}
