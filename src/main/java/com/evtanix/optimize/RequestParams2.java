/*
 * Holds the settings and payload of one request as package-private fields, each with a getter and
 * a setter that read or write it directly with no checks. Other classes in the package can also
 * reach the fields without going through the accessors. Only enabled starts true; every other
 * field starts at the Java default of 0, false or null, with cached and pending set to false
 * explicitly.
 */
package com.evtanix.optimize;

import java.util.Vector;

public class RequestParams2 {
    int requestType;
    int responseType;
    /**
     * A raw Vector, so the type of its elements is not checked; it stays null until setItems is
     * called.
     */
    Vector items;
    /**
     * Kept apart from data and never derived from data.length, so setting one leaves the other
     * unchanged.
     */
    int length;
    /**
     * getData and setData pass the array reference itself, so a change made through either side
     * shows up in the other.
     */
    byte[] data;
    String text;
    int timeout;
    int retCode;
    int priority;
    int state;
    boolean closed;
    /**
     * The one flag that starts true, so a new instance counts as enabled until setEnabled(false)
     * is called.
     */
    boolean enabled = true;
    boolean locked;
    boolean cached = false;
    boolean pending = false;
    int frameId;
    int pageId;
    int packageId;
    int requestFlag;
    /**
     * The number of page requests in the packet; 0 means no acknowledgement is awaited.
     */
    int retryTimes;
    /**
     * These five flags start false and change only through their setters or direct field access
     * from within the package.
     */
    boolean autoRequest;
    boolean refreshRequest;
    boolean withUnionInfo;
    boolean needWaitDialog;
    boolean klineRequest;

    public int getFrameId() {
        return this.frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int getPageId() {
        return this.pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPackageId() {
        return this.packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getRequestFlag() {
        return this.requestFlag;
    }

    public void setRequestFlag(int requestFlag) {
        this.requestFlag = requestFlag;
    }

    public int getRetryTimes() {
        return this.retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public boolean isAutoRequest() {
        return this.autoRequest;
    }

    public void setAutoRequest(boolean autoRequest) {
        this.autoRequest = autoRequest;
    }

    public boolean isRefreshRequest() {
        return this.refreshRequest;
    }

    public void setRefreshRequest(boolean refreshRequest) {
        this.refreshRequest = refreshRequest;
    }

    public boolean isWithUnionInfo() {
        return this.withUnionInfo;
    }

    public void setWithUnionInfo(boolean withUnionInfo) {
        this.withUnionInfo = withUnionInfo;
    }

    public boolean isNeedWaitDialog() {
        return this.needWaitDialog;
    }

    public void setNeedWaitDialog(boolean needWaitDialog) {
        this.needWaitDialog = needWaitDialog;
    }

    public boolean isKlineRequest() {
        return this.klineRequest;
    }

    public void setKlineRequest(boolean klineRequest) {
        this.klineRequest = klineRequest;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getResponseType() {
        return this.responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the stored Vector itself, so a caller that adds to it changes this object's items.
     */
    public Vector getItems() {
        return this.items;
    }

    public void setItems(Vector items) {
        this.items = items;
    }

    public boolean isCached() {
        return this.cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isPending() {
        return this.pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
