/*
 * Pull-to-refresh modes, each with a stable int value for conversion, plus checks for which pull
 * directions each mode allows.
 */
package com.evtanix.optimize;

public enum RefreshMode {
    DISABLED(0),
    PULL_FROM_START(1),
    PULL_FROM_END(2),
    BOTH(3),
    MANUAL_REFRESH_ONLY(4);

    private int mValue;

    public static RefreshMode getDefault() {
        return PULL_FROM_START;
    }

    // Maps an int value to its mode
    public static RefreshMode fromValue(int value) {
        for (RefreshMode mode : RefreshMode.values()) {
            if (value == mode.getValue()) {
                return mode;
            }
        }

        // If we get here, default
        return getDefault();
    }

    // DEFAULTS
    public static RefreshMode defaultStartMode = RefreshMode.PULL_FROM_START;

    // DEFAULTS
    public static RefreshMode defaultEndMode = RefreshMode.PULL_FROM_END;

    public int getValue() {
        return mValue;
    }

    RefreshMode(int modeInt) {
        mValue = modeInt;
    }

    /**
     * MANUAL_REFRESH_ONLY reports pull as disabled, yet supportsPullFromEnd still returns true for
     * it.
     */
    public boolean isPullEnabled() {
        return this != DISABLED && this != MANUAL_REFRESH_ONLY;
    }

    public boolean supportsPullFromStart() {
        return this == BOTH || this == PULL_FROM_START;
    }

    public boolean supportsPullFromEnd() {
        return this == BOTH || this == PULL_FROM_END || this == MANUAL_REFRESH_ONLY;
    }
}
