package com.evtanix.optimize;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The in-app keyboard host: it plays the part of an InputMethodService for one EditText of a page.
 * The subclass builds the keyboard view (onCreateInputView) and the candidate strip
 * (onCreateCandidatesView); this class shows them in a PopupWindow at the bottom of the window and
 * hands the keys to the field through the field's own InputConnection.
 */
public abstract class BaseInputMethodService {

	/** Context of the page that owns the keyboard. */
	protected Context context;
	/** Keyboard layout: 0 letters/digits, 1 price, 2 volume, 3 repurchase (see CellItem.updateKeyboards). */
	protected int keyboardMode;

	private EditText targetView;
	private EditorInfo editorInfo;
	private InputConnection inputConnection;
	private PopupWindow popupWindow;
	private LinearLayout container;
	private View candidatesView;
	private View inputView;
	private boolean created;
	/** Told when the keyboard opens (onValueChanged) and closes (onValueSet), with the keyboardMode. */
	private ValueChangeListener keyboardListener;
	/** False once the switch key has handed the field to the system keyboard. */
	private boolean popupMode = true;

	public BaseInputMethodService(Context context, int keyboardMode) {
		this.context = context;
		this.keyboardMode = keyboardMode;
	}

	public void onCreate() {
	}

	public void onDestroy() {
	}

	/** Builds the keyboards for the current keyboardMode; called before the input view is made. */
	public abstract void updateKeyboards();

	public abstract View onCreateInputView();

	public View onCreateCandidatesView() {
		return null;
	}

	public void onStartInput(EditorInfo attribute, boolean restarting) {
	}

	public void onFinishInput() {
	}

	public void onStartInputView(EditorInfo attribute, boolean restarting) {
	}

	/** The field the keys go to; the next show() starts input on it. */
	public void attachEditText(EditText view) {
		if (targetView != view && isShowing()) {
			hide();
		}
		targetView = view;
		editorInfo = null;
		inputConnection = null;
	}

	/**
	 * Starts input on the attached field and, when showInputView is true, shows the keyboard
	 * under it. The system keyboard is hidden first so only one keyboard is up.
	 */
	public void show(boolean showInputView, Context ctx) {
		if (ctx != null) {
			context = ctx;
		}
		if (!created) {
			created = true;
			onCreate();
		}
		if (targetView == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
		}
		boolean restarting = editorInfo != null;
		editorInfo = new EditorInfo();
		editorInfo.inputType = targetView.getInputType();
		editorInfo.imeOptions = targetView.getImeOptions();
		inputConnection = targetView.onCreateInputConnection(editorInfo);
		// The keyboard is the one of keyboardMode; CellItem builds no numeric keyboard, so a number
		// field starts as TYPE_NULL, as the pages' setRawInputType(0) leaves it on old systems.
		if ((editorInfo.inputType & android.text.InputType.TYPE_MASK_CLASS) != android.text.InputType.TYPE_CLASS_TEXT) {
			editorInfo.inputType = android.text.InputType.TYPE_NULL;
		}
		updateKeyboards();
		if (container == null) {
			container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			candidatesView = onCreateCandidatesView();
			if (candidatesView != null) {
				candidatesView.setVisibility(View.GONE);
				container.addView(candidatesView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		if (inputView == null) {
			inputView = onCreateInputView();
			if (inputView != null) {
				container.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		onStartInput(editorInfo, restarting);
		if (!showInputView) {
			return;
		}
		onStartInputView(editorInfo, restarting);
		if (popupWindow == null) {
			popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (!popupWindow.isShowing() && targetView.getWindowToken() != null) {
			popupWindow.showAtLocation(targetView.getRootView(), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * show(showInputView, ctx), and the listener hears when this keyboard opens and closes, so the
	 * page can move its inputs out from under it.
	 */
	public void show(boolean showInputView, Context ctx, ValueChangeListener listener) {
		keyboardListener = listener;
		boolean wasShowing = isShowing();
		show(showInputView, ctx);
		if (!wasShowing && isShowing() && listener != null) {
			listener.onValueChanged(keyboardMode);
		}
	}

	/** Closes the keyboard and finishes input on the field. */
	public void hide() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			if (keyboardListener != null) {
				keyboardListener.onValueSet(keyboardMode);
			}
		}
		if (inputConnection != null) {
			inputConnection.finishComposingText();
			onFinishInput();
		}
	}

	/** The keys come from this popup keyboard, not from the system keyboard. */
	public boolean isPopupMode() {
		return popupMode;
	}

	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	/** Closes the keyboard and drops its views and the field's connection; the next show() builds them again. */
	public void release() {
		hide();
		popupWindow = null;
		container = null;
		inputView = null;
		candidatesView = null;
		inputConnection = null;
		editorInfo = null;
		if (created) {
			created = false;
			onDestroy();
		}
	}

	public InputConnection getCurrentInputConnection() {
		return inputConnection;
	}

	public EditorInfo getCurrentInputEditorInfo() {
		return editorInfo;
	}

	public LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(context);
	}

	/** Keyboards are built per mode, so the mode is the key that tells whether to rebuild them. */
	public int getLayoutKey() {
		return keyboardMode;
	}

	/** The switch key leaves the in-app keyboard for the system keyboard on the same field. */
	public void handleSwitchKey() {
		hide();
		popupMode = false;
		if (targetView != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				targetView.requestFocus();
				imm.showSoftInput(targetView, 0);
			}
		}
	}

	public void requestHideSelf(int flags) {
		hide();
	}

	public void setCandidatesViewShown(boolean shown) {
		if (candidatesView != null) {
			candidatesView.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}

	/** The keyboard sits under the page, never in fullscreen, so there is no extract view. */
	public boolean isExtractViewShown() {
		return false;
	}

	public boolean isFullscreenMode() {
		return false;
	}

	public boolean isInputViewShown() {
		return isShowing() && inputView != null;
	}
}
