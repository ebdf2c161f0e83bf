/*
 * Draws a six-pixel-high red bar, one page-width wide, under the text to mark the current page.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class PageIndex extends TextView {
    
    private Paint paint = new Paint();

    private int pageWidth = 0;
    private int currentPage = 0;

    public PageIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public PageIndex(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(currentPage*pageWidth, 0, pageWidth*(currentPage+1), 6, paint);
    }

    /**
     * Width is split with integer division, so numPages must be nonzero; 720 over 3 gives 240, and
     * page 1 then spans 240 to 480.
     */
    public void setParam(int width, int numPages) {
        this.pageWidth = width / numPages;
    }

    public void notifyPageChanged(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

}
