/*
 * Abstract base for a network session: it holds label, token and address strings, a numeric status
 * reported to a SessionListener, a send flag reported to a SessionCallback, and a per-session
 * Timer for a 5 s timeout. Subclasses implement disconnect, onConnectState and onPacket.
 * scheduleTimeout arms a ConnectTimeoutTask; cancelTimeout, called by that task or by the session,
 * stops both the task and the timer.
 */
package com.evtanix.optimize;

import java.util.Timer;
import java.util.TimerTask;

public abstract class Session {
    /**
     * Static and shared by all sessions; each constructor call adds one.
     */
    protected static int sessionCount = 0;
    protected SessionListener listener;
    protected SessionCallback callback;
    protected int status;
    protected int mode;
    protected int sendFlag;
    protected TimerTask timeoutTask;
    protected boolean closed;
    protected int attempt;
    protected int maxAttempts;
    protected Timer timer;
    private String label;
    private String token;
    private String address;
    private int level;
    private int sessionId;
    private int retries;

    /**
     * Status starts at 7, and each session creates its own timer thread.
     */
    public Session(final int sessionId) {
        this.sessionId = 0;
        this.closed = false;
        this.attempt = 0;
        this.maxAttempts = 0;
        ++Session.sessionCount;
        this.sessionId = sessionId;
        this.status = 7;
        this.timer = new Timer("timer_Session");
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(final int status) {
        this.status = status;
        if (this.listener != null) {
            this.listener.onSessionStatus(this, status);
        }
    }

    /**
     * The callback gets the session id and new flag before the field is updated, so sendFlag still
     * holds the old value during the callback.
     */
    public void setSendFlag(final int sendFlag) {
        if (this.callback != null) {
            this.callback.onStatusChanged(this.getSessionId(), sendFlag);
        }
        this.sendFlag = sendFlag;
    }

    public void setCallback(final SessionCallback callback) {
        this.callback = callback;
    }

    public void setListener(final SessionListener listener) {
        this.listener = listener;
    }

    public abstract void disconnect();

    public abstract void onConnectState(final boolean b);

    public void onReady() {
    }

    public abstract void onPacket(final byte[] array, final boolean b, final int n, final int n2);

    /**
     * Runs a one-shot check 5000 ms later. It uses the timer made by the constructor, which
     * cancelTimeout discards, so this must run before cancelTimeout.
     */
    public void scheduleTimeout() {
        this.timeoutTask = new ConnectTimeoutTask(this);
        this.timer.schedule(this.timeoutTask, 5000L);
    }

    /**
     * Cancelling the Timer too ends its thread; nulling the field makes a second call skip it.
     */
    public void cancelTimeout() {
        if (this.timeoutTask != null) {
            this.timeoutTask.cancel();
            this.timeoutTask = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public void setRetries(final int retries) {
        this.retries = retries;
    }

    public int getRetries() {
        return this.retries;
    }

    /**
     * Each property is written only when absent or different from "0"; afterwards both read "0".
     */
    protected void disableDnsCache() {
        if (System.getProperty("networkaddress.cache.ttl") == null || !System.getProperty("networkaddress.cache.ttl").equals("0")) {
            System.setProperty("networkaddress.cache.ttl", "0");
        }
        if (System.getProperty("networkaddress.cache.negative.ttl") == null || !System.getProperty("networkaddress.cache.negative.ttl").equals("0")) {
            System.setProperty("networkaddress.cache.negative.ttl", "0");
        }
    }
}
