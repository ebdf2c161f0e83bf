/*
 * A ToggleButton with on and off shortcuts over setChecked and a one-method change listener that
 * receives only the new state.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * 开关按钮：选中/未选中两种状态（文字由 setTextOn/setTextOff 给出），状态改变时通知 OnCheckedChangeListener。
 */
public class SwitchButton extends ToggleButton {

	/** 状态改变的监听 */
	public interface OnCheckedChangeListener {
		void ChenckChanged(boolean isChecked);
	}

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 切到选中（“开”） */
	public void on() {
		// setChecked notifies the listener only when the state actually changes, so calling on()
		// while already on reports nothing.
		setChecked(true);
	}

	/** 切到未选中（“关”） */
	public void off() {
		setChecked(false);
	}

	/**
	 * Wraps the listener in a CompoundButton adapter that drops the button argument; a null
	 * listener removes the inherited listener.
	 */
	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				listener.ChenckChanged(isChecked);
			}
		});
	}
}
