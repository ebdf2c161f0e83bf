/*
 * Resolves string keys to integer codes from two fixed tables filled once when the class loads. A
 * key missing from a table gets that method's fallback, so lookupCode("166") returns 4009 while
 * lookupAltCode("166") returns 3998.
 */
package com.evtanix.optimize;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public final class ServiceCodeMap {
    private static final Map codes = new ArrayMap();
    private static final Map altCodes = new ArrayMap();

    static {
        codes.put("320", 4005);
        codes.put("1000", 4007);
        codes.put("166", 4009);
        codes.put("181", 4011);

        altCodes.put("320", 4006);
        altCodes.put("181", 4012);
    }

    public static int lookupCode(String s) {
        if (codes.get(s) == null) {
            return 3999;
        }
        return (int) codes.get(s);
    }

    public static int lookupAltCode(String s) {
        if (altCodes.get(s) == null) {
            return 3998;
        }
        return (int) altCodes.get(s);
    }
}
