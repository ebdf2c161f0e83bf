/*
 * Maps each RefreshMode constant's ordinal to a fixed case number (1, 2 or 3) so switch code can
 * branch on a stable value. The array is sized from the enum, and each slot is filled in its own
 * try, so a constant absent at run time leaves its slot at zero instead of failing the class load.
 */
package com.evtanix.optimize;

/**
 * PullRefreshMode 在 switch 中使用的序号映射
 */
public class PullRefreshModeMap {
    public static final int[] $SwitchMap$com$hexin$optimize$PullRefreshMode = new int[RefreshMode.values().length];

    static {
        try {
            $SwitchMap$com$hexin$optimize$PullRefreshMode[RefreshMode.MANUAL_REFRESH_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hexin$optimize$PullRefreshMode[RefreshMode.PULL_FROM_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hexin$optimize$PullRefreshMode[RefreshMode.PULL_FROM_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
