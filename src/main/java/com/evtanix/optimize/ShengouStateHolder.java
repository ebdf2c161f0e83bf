/*
 * Holds an int code and a String message for a XinguShengou. Both are read and written through
 * static accessors that take the holder as their first argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.XinguShengou;

public class ShengouStateHolder {
    private int code;
    private String message;
    final XinguShengou shengou;

    public ShengouStateHolder(XinguShengou shengou) {
        this.shengou = shengou;
    }

    public static int getCode(ShengouStateHolder s) {
        return s.code;
    }

    /**
     * Both setters return the value they just stored, so a caller can set and use it in one
     * expression.
     */
    public static int setCode(ShengouStateHolder s, int code) {
        s.code = code;
        return code;
    }

    public static String setMessage(ShengouStateHolder s, String msg) {
        s.message = msg;
        return msg;
    }

    public static String getMessage(ShengouStateHolder s) {
        return s.message;
    }
}
