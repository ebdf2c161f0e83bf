package com.evtanix.optimize;

/*
 * Receives the action codes raised by the keyboard.
 */
public interface InputFocusListener {
	/**
	 * Receives action codes from CellItem, such as -101 and Keyboard.KEYCODE_CANCEL.
	 */
	void onImeAction(int actionId);
}
