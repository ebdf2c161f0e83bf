/*
 * Holder for a status code and message, read and written through static accessors that take the
 * instance; each setter returns the value it stored. XgsgMessageHandler passes an instance to the
 * page for message 4.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqXgsg;

public class XgsgState {
    private int status;
    private String message;
    final RzrqXgsg page;

    public XgsgState(RzrqXgsg page) {
        this.page = page;
    }

    public static int getStatus(XgsgState xgsgState) {
        return xgsgState.status;
    }

    public static int setStatus(XgsgState xgsgState, int status) {
        xgsgState.status = status;
        return status;
    }

    public static String setMessage(XgsgState xgsgState, String message) {
        xgsgState.message = message;
        return message;
    }

    public static String getMessage(XgsgState xgsgState) {
        return xgsgState.message;
    }
}
