/*
 * Runnable that updates two TextViews of an AnimationLabel together when the target text differs
 * from what the first view shows.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.component.AnimationLabel;

//hold 5 capture
public class LabelAnimationTask
    implements Runnable
{

    final AnimationLabel owner;
    final String text;
    final TextView textView;
    final TextView otherTextView;
    final String fallbackText;

    public LabelAnimationTask(AnimationLabel animationlabel, String s, TextView textview, TextView textview1, String s1)
    {
        super();
        owner = animationlabel;
        text = s;
        textView = textview;
        otherTextView = textview1;
        fallbackText = s1;
    }

    @Override
    public void run()
    {
        // Example: if textView shows "10.5" and text is "10.5", nothing changes. If it shows
        // "10.4", otherTextView gets fallbackText, textView gets text, and both get the colour
        // value -1. A null text always takes the update branch.
        if(text == null || !text.equals(textView.getText().toString()))
        {
            otherTextView.setText(fallbackText);
            textView.setText(text);
            otherTextView.setTextColor(-1);
            textView.setTextColor(-1);
        }
    }
}
