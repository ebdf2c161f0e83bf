/*
 * Pull-to-refresh states, each carrying an integer code. fromValue maps a code back to its state
 * by a linear search over values(). A code that matches no state, such as 3, gives RESET.
 */
package com.evtanix.optimize;

public enum PullRefreshState {
    RESET(0),
    PULL_TO_REFRESH(1),
    RELEASE_TO_REFRESH(2),
    REFRESHING(8),
    MANUAL_REFRESHING(9),
    OVERSCROLLING(16);

    private int value;

    public static PullRefreshState fromValue(int val) {
        PullRefreshState[] states;
        int count = (states = values()).length;

        for (int index = 0; index < count; ++index) {
            PullRefreshState flipState = states[index];
            if (val == flipState.getValue()) {
                return flipState;
            }
        }

        return RESET;
    }

    PullRefreshState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
