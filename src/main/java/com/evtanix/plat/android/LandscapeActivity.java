package com.evtanix.plat.android;

/**
 * 横屏页面（横屏K线、横屏表格）的 activity。
 */
public class LandscapeActivity extends ParentActivity {
}
