package com.evtanix.plat.android;

/**
 * 登录注册 activity（申万登录方式未激活时由启动页打开）。
 */
public class LoginAndRegisterActivity extends ParentActivity {
}
