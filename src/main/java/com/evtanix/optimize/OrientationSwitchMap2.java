/*
 * Maps the ordinal of each Orientation constant to a fixed case number: HORIZONTAL to 1 and
 * VERTICAL to 2. If a constant no longer exists, the NoSuchFieldError is caught and that slot
 * keeps its default 0.
 */
package com.evtanix.optimize;

class OrientationSwitchMap2 {

    static final int[] $SwitchMap$com$hexin$optimize$Orientation = new int[Orientation
            .values().length];

    static {
        try {
            $SwitchMap$com$hexin$optimize$Orientation[Orientation.HORIZONTAL
                    .ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$hexin$optimize$Orientation[Orientation.VERTICAL
                    .ordinal()] = 2;
        } catch (NoSuchFieldError e1) {
        }
    }
}
