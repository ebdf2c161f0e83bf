/*
 * Interface for components that can hide their soft keyboard on request.
 */
package com.evtanix.optimize;

/**
 * 可隐藏软键盘的组件实现此接口。
 */
public interface SoftKeyboardHideable {

    public boolean hideSoftKeyboard();
}
