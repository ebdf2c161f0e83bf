/*
 * Holds the mutable drawing state of one CJTJView: two offsets, a start time and a last time, a
 * title and subtitle, two colors and a duration. Reads go through static getters that take the
 * state as an argument, and writes go through instance setters or the static add methods. The
 * fields are plain and nothing synchronizes them.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CJTJView;

public class CjtjChartState {
    private long lastTime;
    final CJTJView chartView;
    private long startTime;
    private String title;
    private String subtitle;
    private float offsetX;
    private float offsetY;
    private int startColor;
    private int endColor;
    private long duration;

    /**
     * Offsets and times start at zero, title and subtitle start at null, and the two colors start
     * at fixed defaults that the setters can replace.
     */
    public CjtjChartState(CJTJView view) {
        this.chartView = view;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.lastTime = 0;
        this.startTime = 0;
        this.duration = 0;
        this.startColor = -65536;
        this.endColor = -16711936;
    }

    public static float getOffsetX(CjtjChartState state) {
        return state.offsetX;
    }

    /**
     * Adds to offsetY and returns the new total; for example, from 0, adding 4.5 and then -1.5
     * returns 4.5 and then 3.0.
     */
    public static float addOffsetY(CjtjChartState state, float value) {
        state.offsetY += value;
        return state.offsetY;
    }

    public static float getOffsetY(CjtjChartState state) {
        return state.offsetY;
    }

    /**
     * Accumulates offsetX in the same way as addOffsetY; setOffsetX replaces the value outright
     * instead, which is how a caller puts it back to 0.
     */
    public static float addOffsetX(CjtjChartState state, float value) {
        state.offsetX += value;
        return state.offsetX;
    }

    public static int getStartColor(CjtjChartState state) {
        return state.startColor;
    }

    public static int getEndColor(CjtjChartState state) {
        return state.endColor;
    }

    public static long getLastTime(CjtjChartState state) {
        return state.lastTime;
    }

    public static String getTitle(CjtjChartState state) {
        return state.title;
    }

    public static long getStartTime(CjtjChartState state) {
        return state.startTime;
    }

    public static String getSubtitle(CjtjChartState state) {
        return state.subtitle;
    }

    public void setStartColor(int color) {
        this.startColor = color;
    }

    public void setEndColor(int color) {
        this.endColor = color;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
