/*
 * Soft keyboard service that picks a key layout from keyboardMode, turns key codes from a
 * KeyboardView into text sent through the current InputConnection, and keeps a buffer of composed
 * letters shown as a single candidate. updateKeyboards builds primaryKeyboard and
 * alternateKeyboard. onCreateInputView hands primaryKeyboard to the view. onStartInput resets
 * per-field state and sets currentKeyboard, which onStartInputView then shows. onKey routes
 * separators, fixed-text keys, shift, layout switching and ordinary keys; composingText is
 * committed before a separator is sent and when the keyboard is closed with done. onCreate must
 * run before any key arrives, and updateKeyboards before onStartInput.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.evtanix.android.view.inputmethod.CandidateView;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class CellItem extends BaseInputMethodService implements KeyboardView.OnKeyboardActionListener{

	private InputKeyboard numericKeyboard;
	private InputKeyboard alternateKeyboard;
	private InputKeyboard primaryKeyboard;
	private InputKeyboard symbolKeyboard;
	private InputKeyboard currentKeyboard;
	/**
	 * Milliseconds of the last unpaired shift tap; 0 after a lock toggle so a third quick tap
	 * starts a new pair.
	 */
	private long lastShiftTapTime;
	/**
	 * When true, updateShiftState and toggleShift keep the primary keyboard shifted.
	 */
	private boolean shiftLocked;
	private CandidateView candidateView;
	/**
	 * Set in onStartInput only for auto-complete text fields in fullscreen; while true,
	 * updateCandidates leaves the candidate strip alone.
	 */
	private boolean completionMode;
	private CompletionInfo[] completions;

	/**
	 * Single receiver of action codes from the -101 key and from handleDone; null means actions go
	 * nowhere.
	 */
	private InputFocusListener imeActionListener;
	
	public CellItem(Context context, int theme) {
		super(context, theme);
		// Sets the theme on the passed context: the device default from API 14 on, else the app's
		// own style.
		if (Build.VERSION.SDK_INT >= 14) {
			context.setTheme(android.R.style.Theme_DeviceDefault);
		} else {
			context.setTheme(R.style.hexinTheme);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Main initialization of the input method component. Be sure to call to
	 * super class.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// isWordSeparator reads this string on every key, so a key arriving before onCreate would
		// hit a null.
		wordSeparators = context.getResources().getString(R.string.word_separators);
	}

    private KeyboardView	keyboardView;

	/*
	 * Rebuilds the keyboards for the current mode unless the layout key is unchanged.
	 */
	@Override
	public void updateKeyboards() {
		// On the first call primaryKeyboard is null, so the keyboards are always built; later
		// calls rebuild only when getLayoutKey differs from the stored key.
		if(primaryKeyboard!=null) {
			int newLayoutKey = getLayoutKey();
			if (newLayoutKey == lastLayoutKey) {
				return;
			}
			// The key is stored only on rebuilds after the first, so the first build leaves
			// lastLayoutKey at its earlier value.
			lastLayoutKey = newLayoutKey;
		}
		// A keyboardMode outside 0 to 3 keeps the previous primaryKeyboard, or null if none was
		// built yet.
		if(keyboardMode==0){
			if(isSpecialUser()){
				primaryKeyboard = new InputKeyboard(context,R.xml.numbertoabckeyboard_wjs);
			}else{
				primaryKeyboard = new InputKeyboard(context,R.xml.numbertoabckeyboard);
			}
		}else if(keyboardMode==1){
			primaryKeyboard = new InputKeyboard(context,R.xml.hexin_transaction_price);
		}else if(keyboardMode==2){
			primaryKeyboard = new InputKeyboard(context,R.xml.hexin_transaction_volume);
		}else if(keyboardMode==3){
			primaryKeyboard = new InputKeyboard(context,R.xml.hexin_transaction_repurchase);
		}
		// The alternate layout is rebuilt on every pass that gets here, whatever the mode.
		alternateKeyboard = new InputKeyboard(context, R.xml.abctonumberkeyboard);
	}

	/**
	 * Inflates the keyboard view and records whether that succeeded.
	 */
	@Override
	public View onCreateInputView() {
		try {
			// Uses primaryKeyboard as it stands now, so updateKeyboards has to have run first for
			// the view to show keys.
			keyboardView = (KeyboardView) getLayoutInflater().inflate(R.layout.input, null);
			keyboardView.setOnKeyboardActionListener(this);
			keyboardView.setKeyboard(primaryKeyboard);
			inputViewReady=true;
		} catch (Exception e) {
			// On failure keyboardView keeps its previous value, possibly null, and callers can
			// check isInputViewReady.
			inputViewReady=false;
		}
		return keyboardView;
	}

	/**
	 * Creates the candidate view bound to this service.
	 */
	@Override
	public View onCreateCandidatesView() {
		candidateView = new CandidateView(context);
		candidateView.setService(this);
		return candidateView;
	}

	/**
	 * Additional configuration for the input context.
	 */
	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting){
		super.onStartInput(attribute, restarting);
		// The buffer is cleared and the candidates refreshed before the new field's rules are
		// read, so text from the last field never carries over.
		composingText.setLength(0);
		updateCandidates();
		if (!restarting) {
			lastInputTime = 0;
		}

		// Reset our state, even if restarting.
		allowComposing = false;
		completionMode = false;
		completions = null;
		// Every branch picks primaryKeyboard; the branches differ only in whether letters may
		// compose and whether shift is refreshed.
		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		case InputType.TYPE_CLASS_PHONE:
			currentKeyboard = primaryKeyboard;
			break;
		case InputType.TYPE_CLASS_TEXT: {
			currentKeyboard = primaryKeyboard;
			allowComposing = true;

			int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
			// Email, URI and filter fields take letters directly instead of through the composing
			// buffer.
			if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
					|| variation == InputType.TYPE_TEXT_VARIATION_URI
					|| variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
				allowComposing = false;
			}

			if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
				variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				allowComposing = false;
			}
			
			// Auto-complete fields never compose; they use the editor's completions, but only in
			// fullscreen mode.
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				allowComposing = false;
				completionMode = isFullscreenMode();
			}
			updateShiftState(attribute);
			break;
		}
		case InputType.TYPE_CLASS_NUMBER:
		case InputType.TYPE_CLASS_DATETIME:
			currentKeyboard = primaryKeyboard;
			break;
		default:
			currentKeyboard = primaryKeyboard;
			updateShiftState(attribute);
		}
		// Throws if primaryKeyboard is still null, which is why updateKeyboards must come first.
		currentKeyboard.setImeOptions(context.getResources(), attribute);
	}
	
	@Override
	public void onFinishInput() {
		super.onFinishInput();
		// Drops any uncommitted letters and hides the candidate strip when the field loses input.
		composingText.setLength(0);
		updateCandidates();
		setCandidatesViewShown(false);
		currentKeyboard = primaryKeyboard;
		if(keyboardView!=null) {
			keyboardView.closing();
		}

	}

	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		super.onStartInputView(attribute, restarting);
		// keyboardView can be null when inflation failed, so both calls are guarded.
		if(keyboardView!=null){
			keyboardView.setKeyboard(currentKeyboard);
			keyboardView.closing();
		}
	}

	
	private void commitComposingText(final InputConnection ic) {
		// A no-op on an empty buffer; the cursor position of 1 puts the cursor after the committed
		// text.
		if (composingText.length() > 0) {
			ic.commitText(composingText, 1);
			composingText.setLength(0);
			updateCandidates();
		}
	}
	
	private void updateShiftState(final EditorInfo attribute) {
		// Shift is only managed while the primary keyboard is on screen; symbol and alternate
		// layouts are left as they are.
		if (attribute == null || keyboardView == null || primaryKeyboard != keyboardView.getKeyboard()) {
			return;
		}
		int caps = 0;
		EditorInfo ei = getCurrentInputEditorInfo();
		if (ei != null && ei.inputType != InputType.TYPE_NULL) {
			// Asks the editor whether the cursor position wants capitals; an editor of TYPE_NULL
			// leaves caps at 0.
			caps = getCurrentInputConnection().getCursorCapsMode(attribute.inputType);
		}
		// Shift is on when locked or when the editor asks for capitals, e.g. caps 0 and unlocked
		// gives unshifted.
		keyboardView.setShifted(shiftLocked || caps != 0);
	}

	/**
	 * Helper to determine if a given character code is alphabetic.
	 */
	private boolean isLetterCode(int code) {
		return Character.isLetter(code);
	}

	/**
	 * Sends a full press as a down event followed by an up event for the same key code.
	 */
	private void sendKeyPress(int keyCode) {
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/**
	 * Helper to send a character to the editor as raw key events.
	 */
	private void handleCharacterKey(int keyCode) {
		switch (keyCode) {
		case '\n':
			sendKeyPress(KeyEvent.KEYCODE_ENTER);
			break;
		default:
			if (keyCode >= '0' && keyCode <= '9') {
				// Digits go out as key events: '7' (55) minus '0' (48) gives 7, added to KEYCODE_0
				// gives KEYCODE_7.
				sendKeyPress((keyCode - '0')+KeyEvent.KEYCODE_0);
			} else {
				// Any other character is committed as text, with the cursor after it.
				getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
			}
			break;
		}
	}

	/**
	 * Implementation of KeyboardViewListener
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Separators end the current word: the composed letters are committed before the separator
		// itself is sent.
		if (isWordSeparator(primaryCode)) {
			if (composingText.length() > 0) {
				commitComposingText(getCurrentInputConnection());
			}
			handleCharacterKey(primaryCode);
			updateShiftState(getCurrentInputEditorInfo());
		} else {
			switch (primaryCode) {
			// These negative codes each insert a fixed string; the first two choose their text by
			// isSpecialUser.
			case -30000: 
				if(isSpecialUser()) {
					commitFixedText(primaryCode, "100", keyCodes);
					break;
				} else {
					commitFixedText(primaryCode, "300", keyCodes);
					break;
				}
			case -10000:
				if(isSpecialUser()) {
					commitFixedText(primaryCode, "800", keyCodes);
					break;
				} else {
					commitFixedText(primaryCode, "600", keyCodes);
					break;
				}
			case -50000:
				commitFixedText(primaryCode, "00", keyCodes); 
				break;
			case -50001:
				commitFixedText(primaryCode, "000", keyCodes);
				break;
			case -50002:
				commitFixedText(primaryCode, "205", keyCodes);
				break;
			case Keyboard.KEYCODE_CANCEL:
				handleDone();
				break;
			case Keyboard.KEYCODE_DELETE:
				handleBackspace();
				break;
			case Keyboard.KEYCODE_SHIFT:
				toggleShift();
				break;
			// Toggles between the primary and alternate layouts; from any other layout it goes to
			// the alternate one.
			case Keyboard.KEYCODE_MODE_CHANGE:
				if (keyboardView != null) {
					Keyboard current = keyboardView.getKeyboard();
					Keyboard next = current==alternateKeyboard?primaryKeyboard:alternateKeyboard;
					keyboardView.setKeyboard(next);
				}
				break;
			// Handled by handleSwitchKey of the base service.
			case -100:
				handleSwitchKey();
				break;
			case -101:
				// Nothing is typed for this code; it is only forwarded to the action listener.
				notifyImeAction(-101);
				break;
			default:
				handleInputKey(primaryCode, keyCodes);
				break;
			}
		}
	}

	private boolean isSpecialUser() {
		// Builds a fresh DeviceInfoBuilder from the current activity on every call and compares
		// its "qsid" setting with "1000".
		DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder(AppContext.getActivityHolder().getActivity());
    	if(deviceInfoBuilder.getConfigValue("qsid").equals("1000")){
    		return true;
    	}
    	return false;
	}

	private void commitFixedText(int primaryCode, final String text, int[] keyCodes) {
		// Only text is used; primaryCode and keyCodes play no part, and the composing buffer is
		// left as it is.
		getCurrentInputConnection().commitText(String.valueOf(text), 1);
	}
	public void onText(CharSequence text) {
		InputConnection ic = getCurrentInputConnection();
		if (ic == null) return;
		// The batch groups the composing commit and the new text into one editor update.
		ic.beginBatchEdit();
		if (composingText.length() > 0) {
			commitComposingText(ic);
		}
		// A cursor position of 0 leaves the cursor before the inserted text, unlike the 1 used by
		// the other commits.
		ic.commitText(text, 0);
		ic.endBatchEdit();
		updateShiftState(getCurrentInputEditorInfo());
	}

	/**
	 * Update the list of available candidates from the current composing text.
	 */
	private void updateCandidates() {
		// In completion mode the editor's completions own the strip, so this leaves it untouched.
		if (!completionMode) {
			if (composingText.length() > 0) {
				ArrayList<String> list = new ArrayList<String>();
				list.add(composingText.toString());
				// The only candidate is the composing text itself, e.g. "ab" shows one entry "ab".
				setCandidates(list, true, true);
			} else {
				setCandidates(null, false, false);
			}
		}
	}

	/**
	 * Shows the candidates view if needed and passes the suggestions to it.
	 */
	public void setCandidates(List suggestions, boolean completions, boolean typedWordValid) {
		// This method only ever shows the strip; hiding happens in onFinishInput.
		if (suggestions != null && suggestions.size() > 0) {
			setCandidatesViewShown(true);
		} else if (isExtractViewShown()) {
			setCandidatesViewShown(true);
		}
		if (candidateView != null) {
			candidateView.setSuggestions(suggestions, completions, typedWordValid);
		}
	}

	private void handleBackspace() {
		final int length = composingText.length();
		// With two or more composed letters one is dropped, e.g. "abc" becomes "ab" and stays
		// composing.
		if (length > 1) {
			composingText.delete(length - 1, length);
			getCurrentInputConnection().setComposingText(composingText, 1);
			updateCandidates();
		} else if (length > 0) {
			composingText.setLength(0);
			getCurrentInputConnection().commitText("", 0);
			updateCandidates();
		} else {
			// With nothing composed the editor receives a real delete key press.
			sendKeyPress(KeyEvent.KEYCODE_DEL);
		}
		updateShiftState(getCurrentInputEditorInfo());
	}

	private void toggleShift() {
		if(keyboardView==null) return;
		Keyboard currentKeyboard = keyboardView.getKeyboard();
		// On the primary layout a tap flips shift unless shift is locked, in which case it stays
		// on.
		if (primaryKeyboard == currentKeyboard) {
			handleShiftDoubleTap();
			keyboardView.setShifted(shiftLocked?true:!keyboardView.isShifted());
		} else if (currentKeyboard == numericKeyboard) {
			numericKeyboard.setShifted(true);
			keyboardView.setKeyboard(symbolKeyboard);
			symbolKeyboard.setShifted(true);
		} else if (currentKeyboard == symbolKeyboard) {
			symbolKeyboard.setShifted(false);
			keyboardView.setKeyboard(numericKeyboard);
			numericKeyboard.setShifted(false);
		}
	}

	private void handleInputKey(int primaryCode, int[] keyCodes) {
		// Uppercasing needs both a visible input view and an active shift.
		if (isInputViewShown() && keyboardView.isShifted()) {
			primaryCode = Character.toUpperCase(primaryCode);
		}
		// Letters compose only in fields where onStartInput allowed it; anything else is committed
		// at once as one char.
		if (isLetterCode(primaryCode) && allowComposing) {
			composingText.append((char) primaryCode);
			getCurrentInputConnection().setComposingText(composingText, 1);
			updateShiftState(getCurrentInputEditorInfo());
			updateCandidates();
		} else {
			String str = String.valueOf((char) primaryCode);
			getCurrentInputConnection().commitText(str, 1);
		}
	}

	private void handleDone() {
		// Pending letters are committed before the keyboard hides so they are not lost.
		commitComposingText(getCurrentInputConnection());
		requestHideSelf(2);
		keyboardView.closing();
		// The listener is told with KEYCODE_CANCEL, the same code the done key sends to onKey.
		notifyImeAction(Keyboard.KEYCODE_CANCEL);
	}
	private void notifyImeAction(int actionId) {
		if(imeActionListener!=null) {
			imeActionListener.onImeAction(actionId);
		}
	}
	private void handleShiftDoubleTap() {
		long now = System.currentTimeMillis();
		// Two taps within 800 ms toggle the lock: a tap at 1000 then one at 1500 gives 1800 >
		// 1500, so the lock flips and the time resets.
		if (lastShiftTapTime + 800 > now) {
			shiftLocked = !shiftLocked;
			lastShiftTapTime = 0;
		} else {
			lastShiftTapTime = now;
		}
	}
	
	/**
	 * Set per field in onStartInput; handleInputKey reads it to choose composing or direct commit.
	 */
	private boolean allowComposing;
	private String wordSeparators;
	private long lastInputTime;
	private int	lastLayoutKey;
	/**
	 * Starts true and turns false only when onCreateInputView fails to inflate.
	 */
	private boolean inputViewReady = true;
	/**
	 * Letters typed but not yet committed; shown in the editor as composing text and as the single
	 * candidate.
	 */
	private StringBuilder composingText = new StringBuilder();
	public boolean isInputViewReady() {
		return inputViewReady;
	}
	
	/**
	 * Helper to tell if a character is a separator.
	 */
	private String getWordSeparators() {
		return wordSeparators;
	}
	public boolean isWordSeparator(int code) {
		String separators = getWordSeparators();
		// The code is cast to one char and looked up in the separators string loaded in onCreate.
		return separators.contains(String.valueOf((char) code));
	}

	public void pickFirstCandidate() {
		pickCandidate(0);
	}

	/**
	 * Commits the chosen completion, or the composing text when there is none.
	 */
	public void pickCandidate(int index) {
		// A completion is used only in completion mode with an index in range; otherwise the
		// composing text is committed whatever the index.
		if (completionMode && completions != null && index >= 0 && index < completions.length) {
			CompletionInfo ci = completions[index];
			getCurrentInputConnection().commitCompletion(ci);
			if (candidateView != null) {
				candidateView.clear();
			}
			updateShiftState(getCurrentInputEditorInfo());
		} else if (composingText.length() > 0) {
			commitComposingText(getCurrentInputConnection());
		}
	}
	public void swipeRight() {
		// Outside completion mode a right swipe does nothing.
		if (completionMode) {
			pickFirstCandidate();
		}
	}
	public void swipeLeft() {
		handleBackspace();
	}
	public void swipeDown() {
		handleDone();
	}
	public void swipeUp() {
	}
	public void onPress(int primaryCode) {
	}
	public void onRelease(int primaryCode) {
	}
	
	/** 输入框获得焦点时由页面弹出本键盘(搜索框)；否则用系统键盘 */
	private boolean autoPopup;

	public void setAutoPopup(boolean autoPopup) {
		this.autoPopup = autoPopup;
	}

	public boolean isKeyboardEnabled() {
		return autoPopup;
	}

	public void setImeActionListener(InputFocusListener listener) {
		// Replaces any earlier listener; passing null stops action notifications.
		imeActionListener = listener;
	}

}
