/*
 * Maps enum ordinals to fixed case numbers for switch statements: RefreshMode PULL_FROM_END to 1
 * and PULL_FROM_START to 2, and Orientation HORIZONTAL to 1 and VERTICAL to 2. Any other constant,
 * or one whose lookup throws NoSuchFieldError, keeps the array default of 0.
 */
package com.evtanix.optimize;

public class EnumSwitchMap {
    public static final int[] $SwitchMap$com$hexin$optimize$PullMode = new int[RefreshMode.values().length];
    public static final int[] $SwitchMap$com$hexin$optimize$PullOrientation;

    static {
        try {
            $SwitchMap$com$hexin$optimize$PullMode[RefreshMode.PULL_FROM_END.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hexin$optimize$PullMode[RefreshMode.PULL_FROM_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$hexin$optimize$PullOrientation = new int[Orientation.values().length];
        try {
            $SwitchMap$com$hexin$optimize$PullOrientation[Orientation.HORIZONTAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hexin$optimize$PullOrientation[Orientation.VERTICAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
