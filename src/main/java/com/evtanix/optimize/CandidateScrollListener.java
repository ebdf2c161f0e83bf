package com.evtanix.optimize;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.android.view.inputmethod.CandidateView;

/**
 * Horizontal drag of the candidate strip, kept within 0 and the total width.
 */
public class CandidateScrollListener extends GestureDetector.SimpleOnGestureListener {
    final CandidateView view;

    public CandidateScrollListener(CandidateView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        CandidateView.setScrolled(this.view, true);
        // distanceX is positive when dragging left, so it is added to the scroll offset.
        int l = (int) (((float) this.view.getScrollX()) + distanceX);
        // Below 0 it clamps to 0; past the right end the offset stays where it was instead of
        // clamping to the end.
        if (l < 0) {
            l = 0;
        } else if (this.view.getWidth() + l > CandidateView.getTotalWidth(this.view)) {
            l = (int) (((float) l) - distanceX);
        }
        // The target offset is saved before scrolling.
        CandidateView.setTargetScrollX(this.view, l);
        this.view.scrollTo(l, this.view.getScrollY());
        this.view.invalidate();
        return true;
    }
}
