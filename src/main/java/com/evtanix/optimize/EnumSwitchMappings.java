/*
 * Builds four lookup tables, one each for AnimationStyle, RefreshMode, RefreshState and
 * ScrollOrientation. Each table turns a constant's ordinal into a small case number starting at 1,
 * so a switch can branch on fixed numbers instead of ordinals. The tables are filled once, in the
 * static initializer, when the class is first used. Each array is sized by its enum's values()
 * length.
 */
package com.evtanix.optimize;

public class EnumSwitchMappings {

	/**
	 * Created at declaration, which runs before the static block; the other three arrays are
	 * created inside the block just before they are filled.
	 */
	static final int[] $SwitchMap$com$hexin$optimize$AnimationStyle = new int[AnimationStyle.values().length];
	public static final int[] $SwitchMap$com$hexin$optimize$PullMode;
	public static final int[] $SwitchMap$com$hexin$optimize$RefreshState;
	public static final int[] $SwitchMap$com$hexin$optimize$ScrollOrientation;

	static {
		// Each entry is set in its own try, so a NoSuchFieldError for one constant leaves the
		// others set. An unset slot stays 0, which matches no case number.
		try {
			$SwitchMap$com$hexin$optimize$AnimationStyle[AnimationStyle.ROTATE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$hexin$optimize$AnimationStyle[AnimationStyle.FLIP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		// This table is sized and indexed by RefreshMode ordinals; for example, BOTH maps to 4.
		$SwitchMap$com$hexin$optimize$PullMode = new int[RefreshMode.values().length];
		try {
			$SwitchMap$com$hexin$optimize$PullMode[RefreshMode.PULL_FROM_END.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$hexin$optimize$PullMode[RefreshMode.PULL_FROM_START.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$hexin$optimize$PullMode[RefreshMode.MANUAL_REFRESH_ONLY.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$hexin$optimize$PullMode[RefreshMode.BOTH.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$hexin$optimize$RefreshState = new int[RefreshState.values().length];
		try {
			$SwitchMap$com$hexin$optimize$RefreshState[RefreshState.RESET.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$hexin$optimize$RefreshState[RefreshState.PULL_TO_REFRESH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$hexin$optimize$RefreshState[RefreshState.RELEASE_TO_REFRESH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$hexin$optimize$RefreshState[RefreshState.REFRESHING.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$hexin$optimize$RefreshState[RefreshState.MANUAL_REFRESHING.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$hexin$optimize$RefreshState[RefreshState.OVERSCROLLING.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$hexin$optimize$ScrollOrientation = new int[ScrollOrientation.values().length];
		try {
			$SwitchMap$com$hexin$optimize$ScrollOrientation[ScrollOrientation.HORIZONTAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$hexin$optimize$ScrollOrientation[ScrollOrientation.VERTICAL.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
