/*
 * A search bar view built from an inflated layout: an edit field, a clear button and a screen
 * button, with this view acting as every listener for them. Once inflation finishes, initViews
 * looks up the children and wires them up. From then on, text edits, clicks and focus changes all
 * flow into a single FinanceScreenListener. Text changes reach that listener at most once per 500
 * ms, and emptying the field always reports a clear. The clear button follows focus, is shown on
 * each non-empty edit and is hidden when the text empties.
 */
package com.evtanix.android.xinan;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FinanceScreenListener;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ItemFinanceSrceen extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener
{

    public ItemFinanceSrceen(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
	}
    public ItemFinanceSrceen(Context context, AttributeSet attrs) {
    	super(context, attrs);
	}
    public ItemFinanceSrceen(Context context) {
    	super(context);
	}

    /**
     * 筛选按钮
     */
    private Button screenButton;
    /**
     * 文本输入框清除按钮
     */
    private ImageButton deleteButton;
    /**
     * 输入文本显示区域
     */
    private EditText editView;
    
    /**
     * Receives every callback and may be null; then clicks are ignored entirely and text changes
     * only update the clear button.
     */
    private FinanceScreenListener financeListener;
    
    /**
     * Time in ms of the last change passed to the listener; 0 means none yet, so the next
     * non-empty edit always gets through.
     */
    private long lastChangeTime;
    
    /**
     * Needs the inflated children, so it only runs from onFinishInflate; this view becomes the
     * field's editor, focus and text listener and both buttons' click listener.
     */
    private void initViews()
    {
    	screenButton = (Button) findViewById(R.id.btnScreen);
    	deleteButton = (ImageButton) findViewById(R.id.imagebutton_right);
    	editView = (EditText) findViewById(R.id.editview);
    	
    	editView.setOnEditorActionListener(this);
    	editView.setOnFocusChangeListener(this);
    	editView.addTextChangedListener(this);
    	
    	deleteButton.setOnClickListener(this);
    	screenButton.setOnClickListener(this);
    }
	@Override
    protected void onFinishInflate() 
    {
		super.onFinishInflate();
		// Children exist only once inflation completes; looking them up earlier would leave every
		// field null.
		initViews();
    }
	public FinanceScreenListener getOnFinanceSrceenClickListener() 
	{
		return financeListener;
	}
	
	public void setOnFinanceSrceenClickListener(FinanceScreenListener listener) 
	{
		financeListener = listener;
	}

	@Override
	public void onClick(View v) 
	{
		if (financeListener != null) 
		{
			if (v == screenButton) 
			{
				financeListener.onScreenButtonClick();
			} 
			else if (v == deleteButton) 
			{
				// setText fires afterTextChanged synchronously, so the listener gets
				// afterEditTextClear before onDeleteButtonClick.
				editView.setText("");
				financeListener.onDeleteButtonClick();
				setDeleteButtonVisible(false);
			}
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		 // 完成输入时收起软键盘
		 if(actionId == EditorInfo.IME_ACTION_DONE  || actionId == EditorInfo.IME_NULL)
		 {
			 AbstractUIManager uiManager = AppContext.getActivityHolder();
			 InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
			 // The window token comes from the activity's focused view, not from this field.
			 imm.hideSoftInputFromWindow(uiManager.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		 }
		// Returning false lets the framework's default action handling run as well.
		return false;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		// Focus alone decides visibility here, so leaving the field hides the clear button even
		// when text remains.
		setDeleteButtonVisible(hasFocus);
	}
	/**
	 * 设置删除按钮的现实
	 * @param visible
	 */
	private void setDeleteButtonVisible(boolean visible)
	{
		if(visible)
		{
			deleteButton.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE still reserves the button's space in the layout.
			deleteButton.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		
	}
	/**
	 * 编辑框文本激发函数
	 * @param editable
	 */
	@Override
	public void afterTextChanged(Editable editable)
	{
		long current = System.currentTimeMillis();
		String text = editable.toString();
		if (text.length() == 0)
		{
			// Resetting to 0 lets the first character typed after a clear reach the listener at
			// once.
			lastChangeTime = 0;
			onTextCleared();
			setDeleteButtonVisible(false);
		}
		else
		{
			// Example: with a notification at 1000 ms, an edit at 1300 (300 elapsed) is dropped
			// and one at 1600 (600 elapsed) goes through; a dropped edit is not delivered later.
			if (current - lastChangeTime > 500)
			{
				lastChangeTime = current;
				if(financeListener != null)
				{
					financeListener.afterEditTextChanged(editable);
				}
			}
			setDeleteButtonVisible(true);
		}
	}
	public String getEditText()
	{
		return editView.getText().toString();
	}
	
	private void onTextCleared()
	{
		// Focus is dropped and requested again only while the clear button shows, firing
		// onFocusChange both ways; afterTextChanged hides the button afterwards regardless.
		if (deleteButton.getVisibility() == View.VISIBLE) 
		{
			editView.clearFocus();
			editView.requestFocus();
		}
		if (financeListener != null) 
		{
			financeListener.afterEditTextClear();
		}
	}
}
