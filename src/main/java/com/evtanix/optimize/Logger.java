/*
 * Sends log lines to logcat and to LogManager's appended log, gated by static flags that any
 * caller can change. For error, warn, info, debug and verbose, debugEnabled gates all output; the
 * four stuff tags reach logcat only when stuffLogEnabled is also on and are never appended. The
 * Remote variants add a forceSend override, while logSpeed, sendTrace and logByLevel each check
 * their own flag.
 */
package com.evtanix.optimize;

import android.util.Log;

public class Logger {
    /**
     * Master switch for most output; set by toggleDebug and by setDebugByCode(1).
     */
    public static boolean debugEnabled = false;
    /**
     * Read only by logSpeed and flipped by toggleSpeedLog.
     */
    public static boolean speedLogEnabled = false;
    public static boolean stuffLogEnabled = false;
    /**
     * Read only by logByLevel, which also needs debugEnabled.
     */
    public static boolean communicationLogEnabled = false;
    /**
     * Lets sendTrace and isRemoteLogEnabled report true even with debug off.
     */
    public static boolean remoteLogEnabled = false;

    public static void error(String tag, String msg) {
        String tfuncname = "sendlog";
        if (debugEnabled) {
            // The empty branch drops a stuff tag unless stuffLogEnabled is on; every other tag
            // goes to logcat.
            if ((tag == "stuffTextData" || tag == "stuffCtrlData" || tag == "stuffTableData" || tag == "stuffCurveData") && !stuffLogEnabled) {
                ;
            } else {
                Log.e(tag, msg);
            }
        }

        // Stuff tags are never appended here, even with stuffLogEnabled on; each entry is tagged
        // 'E' with the text tag->msg.
        if (debugEnabled && tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
            LogManager.getInstance().appendLog('E', tfuncname, tag + "->" + msg);
        }

    }

    /**
     * Logcat only, with the exception's stack trace, no stuff-tag filter and no LogManager entry.
     */
    public static void errorWithException(String tag, String msg, Exception e) {
        if (debugEnabled) {
            Log.e(tag, msg, e);
        }

    }

    public static void warn(String tag, String msg) {
        String tfuncname = "sendlog";
        if (debugEnabled) {
            if ((tag == "stuffTextData" || tag == "stuffCtrlData" || tag == "stuffTableData" || tag == "stuffCurveData") && !stuffLogEnabled) {
                ;
            } else {
                Log.w(tag, msg);
            }
        }

        if (debugEnabled && tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
            LogManager.getInstance().appendLog('W', tfuncname, tag + "->" + msg);
        }

    }

    public static void info(String tag, String msg) {
        String tfuncname = "sendlog";
        if (debugEnabled) {
            // The same rule as error, written the other way round: other tags always log, stuff
            // tags only with stuffLogEnabled.
            if (tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
                Log.i(tag, msg);
            } else if (stuffLogEnabled) {
                Log.i(tag, msg);
            }
        }

        if (debugEnabled && tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
            LogManager.getInstance().appendLog('I', tfuncname, tag + "->" + msg);
        }

    }

    public static void debug(String tag, String msg) {
        String tfuncname = "sendlog";
        if (debugEnabled) {
            if (tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
                Log.d(tag, msg);
            } else if (stuffLogEnabled) {
                Log.d(tag, msg);
            }
        }

        if (debugEnabled && tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
            LogManager.getInstance().appendLog('D', tfuncname, tag + "->" + msg);
        }

    }

    public static void verbose(String tag, String msg) {
        String tfuncname = "sendlog";
        if (debugEnabled) {
            if (tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
                Log.v(tag, msg);
            } else if (stuffLogEnabled) {
                Log.v(tag, msg);
            }
        }

        if (debugEnabled && tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
            LogManager.getInstance().appendLog('V', tfuncname, tag + "->" + msg);
        }

    }

    public static void toggleSpeedLog() {
        speedLogEnabled = !speedLogEnabled;
    }

    public static void toggleDebug() {
        debugEnabled = !debugEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isStuffLogEnabled() {
        return stuffLogEnabled;
    }

    public static void showDebugDialog(String message) {
        if (debugEnabled) {
            // Shows a toast through the current activity holder when there is one, and logs to
            // logcat either way.
            AbstractUIManager uiManager = AppContext.getActivityHolder();
            if (uiManager != null) {
                uiManager.showErrorToast(message);
            }

            Log.e("AM_DEBUGDIALOG_TAG", message);
        }

    }

    public static void logSpeed(int first, int second, int third, int fourth, String text) {
        if (speedLogEnabled) {
            StringBuffer buffer = new StringBuffer();
            // e.g. logSpeed(1, 2, 3, 4, "x") logs 1,2,3,4,x followed by the current time in
            // milliseconds.
            buffer.append(first).append(",").append(second).append(",").append(third).append(",").append(fourth).append(",").append(text).append(",").append(System.currentTimeMillis());
            Log.e("AM_Speed", buffer.toString());
        }

    }

    public static void sendTrace(String name, int first, int second, int third, String text) {
        // Either flag is enough to record the trace.
        if (debugEnabled || remoteLogEnabled) {
            LogManager.getInstance().logNetRecord(name, first, second, third, text);
        }

    }

    public static boolean isRemoteLogEnabled() {
        return debugEnabled || remoteLogEnabled;
    }

    public static void logByLevel(String msg, char level) {
        if (debugEnabled && communicationLogEnabled) {
            // Any other level falls to default and logs as an error; 'w' is the last case, so it
            // needs no break.
            switch (level) {
                case 'd':
                    Log.d("CommunicationManager", msg);
                    break;
                case 'e':
                default:
                    Log.e("CommunicationManager", msg);
                    break;
                case 'i':
                    Log.i("CommunicationManager", msg);
                    break;
                case 'v':
                    Log.v("CommunicationManager", msg);
                    break;
                case 'w':
                    Log.w("CommunicationManager", msg);
            }
        }

    }

    public static void errorRemote(String tag, String msg, boolean forceSend) {
        Log.e(tag, msg);
        String tfuncname = "sendlog";
        // && binds tighter than ||, so forceSend alone is enough and also lets stuff tags through;
        // the logcat line above ignores every flag.
        if (forceSend || debugEnabled && tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
            LogManager.getInstance().appendLog('E', tfuncname, tag + "->" + msg);
        }

    }

    public static void warnRemote(String tag, String msg, boolean forceSend) {
        Log.w(tag, msg);
        String tfuncname = "sendlog";
        if (forceSend || debugEnabled && tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
            LogManager.getInstance().appendLog('W', tfuncname, tag + "->" + msg);
        }

    }

    public static void infoRemote(String tag, String msg, boolean forceSend) {
        // Unlike errorRemote and warnRemote, logcat output here still needs debugEnabled.
        if (debugEnabled) {
            Log.i(tag, msg);
        }

        String tfuncname = "sendlog";
        if (forceSend || debugEnabled && tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
            LogManager.getInstance().appendLog('I', tfuncname, tag + "->" + msg);
        }

    }

    public static void debugRemote(String tag, String msg, boolean forceSend) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }

        String tfuncname = "sendlog";
        if (forceSend || debugEnabled && tag != "stuffTextData" && tag != "stuffCtrlData" && tag != "stuffTableData" && tag != "stuffCurveData") {
            LogManager.getInstance().appendLog('D', tfuncname, tag + "->" + msg);
        }

    }

    /**
     * Only code 1 has an effect; no code turns debug off.
     */
    public static void setDebugByCode(int code) {
        if (code == 1) {
            debugEnabled = true;
        }

    }
}
