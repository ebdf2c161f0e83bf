/*
 * Draws a horizontal strip of candidate strings and maps taps back to their index. Each draw
 * recomputes the word positions in layoutWords into parallel arrays of left edges and widths,
 * which onTouchEvent uses for hit testing. Scrolling is set in two steps: targetScrollX is set,
 * via setSuggestions or a static setter, and the next draw applies it. A release counts as a tap
 * only if the scrolled flag, which outside code can set through its static setter, is still false.
 * totalWidth is exposed the same way.
 */
package com.evtanix.android.view.inputmethod;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.optimize.CandidateScrollListener;
import com.evtanix.optimize.CellItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The candidate strip above the in-app keyboard: shows the composing text (or the editor's
 * completions) in a row that can be dragged sideways; a tap picks the candidate under the finger.
 */
public class CandidateView extends View {

	/**
	 * Pixels added on each side of a word and above and below the text line.
	 */
	private static final int X_GAP = 10;

	private CellItem service;
	private List<String> suggestions = new ArrayList<String>();
	private int[] wordX = new int[0];
	private int[] wordWidth = new int[0];
	private int totalWidth;
	private int targetScrollX;
	private boolean scrolled;
	private final Paint paint;
	private final GestureDetector gestureDetector;

	public CandidateView(Context context) {
		super(context);
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		// A fixed 32 px size that does not scale with display density.
		paint.setTextSize(32);
		gestureDetector = new GestureDetector(context, new CandidateScrollListener(this));
		setHorizontalFadingEdgeEnabled(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	public static void setScrolled(CandidateView view, boolean scrolled) {
		view.scrolled = scrolled;
	}

	public static int getTotalWidth(CandidateView view) {
		return view.totalWidth;
	}

	public static void setTargetScrollX(CandidateView view, int x) {
		view.targetScrollX = x;
	}

	public void setService(CellItem service) {
		this.service = service;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(50, widthMeasureSpec);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Height is the font's full top-to-bottom span plus 10 px above and below. Width is 50 px
		// unless the parent fixes it exactly.
		int height = (int) (fm.bottom - fm.top) + X_GAP * 2;
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		layoutWords();
		// ascent is negative, so (height − ascent − descent) / 2 puts the text's vertical middle
		// at the view's middle.
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
		for (int i = 0; i < suggestions.size(); i++) {
			canvas.drawText(suggestions.get(i), wordX[i] + X_GAP, y, paint);
		}
		// The requested scroll is applied during drawing; scrollTo triggers another draw, in which
		// target and scrollX then match.
		if (targetScrollX != getScrollX()) {
			scrollTo(targetScrollX, getScrollY());
		}
	}

	private void layoutWords() {
		int count = suggestions.size();
		wordX = new int[count];
		wordWidth = new int[count];
		int x = 0;
		for (int i = 0; i < count; i++) {
			// Example: a word measuring 45.7 px truncates to 45, plus 20 of gap, giving 65. Words
			// of 65 and 80 get x 0 and 65, and totalWidth is 145.
			int w = (int) paint.measureText(suggestions.get(i)) + X_GAP * 2;
			wordX[i] = x;
			wordWidth[i] = w;
			x += w;
		}
		totalWidth = x;
	}

	public void setSuggestions(List suggestions, boolean completions, boolean typedWordValid) {
		clear();
		if (suggestions != null) {
			for (Object s : suggestions) {
				// Every element is stored through String.valueOf, so a null element shows as
				// "null".
				this.suggestions.add(String.valueOf(s));
			}
		}
		scrollTo(0, 0);
		targetScrollX = 0;
		invalidate();
		// The word arrays stay empty until the next draw runs layoutWords, so taps before that
		// draw select nothing.
		requestLayout();
	}

	public void clear() {
		suggestions.clear();
		wordX = new int[0];
		wordWidth = new int[0];
		totalWidth = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Events the gesture detector consumes stop here, and the tap test below sees only the
		// rest.
		if (gestureDetector.onTouchEvent(me)) {
			return true;
		}
		if (me.getAction() == MotionEvent.ACTION_DOWN) {
			scrolled = false;
		} else if (me.getAction() == MotionEvent.ACTION_UP) {
			if (!scrolled && service != null) {
				// Converts the touch to content coordinates. For example, a tap at x 30 with
				// scrollX 100 tests 130, which falls in the second word of the example above (65
				// to 145).
				int x = (int) me.getX() + getScrollX();
				for (int i = 0; i < wordX.length; i++) {
					if (x >= wordX[i] && x < wordX[i] + wordWidth[i]) {
						service.pickCandidate(i);
						break;
					}
				}
			}
		}
		return true;
	}
}
