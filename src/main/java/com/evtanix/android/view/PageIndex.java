/*
 * Draws a row of page indicators as rectangles or circles and highlights the one at currentIndex.
 * Sizes come from dimension resources at construction. Paints default to white for the current
 * page and grey for the others. Setters only store values and do not redraw, so callers need to
 * invalidate. onDraw places indicators left to right from a start x chosen by position and draws
 * nothing when count is 0 or 1.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 
 * @Description 引导页面圆点控件
 */
public class PageIndex extends View
{
    /**
     * 中心位置
     */
    public static final int CENTER = 1;
    /**
     * 左边位置
     */
    public static final int LEFT = 2;
    /**
     * 右边位置
     */
    public static final int RIGHT = 3;
    /**
     * 矩形标签
     */
    public static final int TYPE_RECT = 1;
    /**
     * 圆形标签
     */
    public static final int TYPE_CIRCLE = 2;
    private int count;
    private int currentIndex;
    /**
     * These defaults are replaced by the dimension resources in initResources.
     */
    private float indicateWidth = 16;
    private float indicateHeight = 8;
    private float indicateSpace = 8;
    private Paint currentPaint = new Paint();
    private Paint defaultPaint = new Paint();
    /**
     * CENTER, LEFT or RIGHT; any other value starts drawing at x = 0.
     */
    private int position = CENTER;
    private int type = TYPE_RECT;

    /**
     * 初始化资源，为引导画面，赋初始值
     */
    private void initResources()
    {
        indicateHeight = getResources().getDimension(R.dimen.indicate_height);
        indicateWidth = getResources().getDimension(R.dimen.indicate_width);
        indicateSpace = getResources().getDimension(R.dimen.indicate_space);
        currentPaint.setColor(Color.WHITE);
        defaultPaint.setColor(Color.rgb(135, 135, 135));
        currentPaint.setAntiAlias(true);
        defaultPaint.setAntiAlias(true);
    }

    public PageIndex(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initResources();
    }

    public PageIndex(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);

    }

    public PageIndex(Context context)
    {
        this(context, null);
    }

    /**
     * 为控件所在位置赋初始值
     * @param position 位置
     */
    public void setPosition(int position)
    {
        this.position = position;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        float x = 0;
        if (position == CENTER)
        {
            // With a 300 px canvas, width 16, space 8 and count 3: (300 - 48 - 16) / 2 = 118, so
            // indicators start at 118, 142 and 166.
            x = (canvas.getWidth() - indicateWidth * count - indicateSpace * (count - 1)) / 2;
        }
        else if (position == LEFT)
        {
            x = indicateSpace;
        }
        else if (position == RIGHT)
        {
            // RIGHT places the row flush with the right edge, while LEFT leaves one gap of
            // indicateSpace at the left.
            x = canvas.getWidth() - indicateWidth * count - indicateSpace * (count - 1);
        }
        for (int i = 0; i < count; i++)
        {
            // A single page draws no indicator at all.
            if (count == 1)
                return;
            // If currentIndex is outside 0 to count-1, every indicator uses the default paint.
            if (i == currentIndex)
            {
                // Indicators are drawn at the top edge of the view, y = 0.
                drawIndicator(type, x, 0, indicateWidth, indicateHeight, canvas, currentPaint);
            }
            else
            {
                drawIndicator(type, x, 0, indicateWidth, indicateHeight, canvas, defaultPaint);
            }
            x += indicateWidth + indicateSpace;
        }
    }

    /**
     * 画一个表指示
     * @param type 类型
     * @param x x坐标
     * @param y y坐标
     * @param width 宽度
     * @param height 高度
     * @param canvas 画布
     * @param paint 画笔
     */
    private void drawIndicator(int type, float x, float y, float width, float height, Canvas canvas, Paint paint)
    {
        // A type other than TYPE_RECT or TYPE_CIRCLE draws nothing.
        switch (type)
        {
            case TYPE_RECT:
                canvas.drawRect(x, y, x + width, y + height, paint);
                break;
            // With width 16 and height 8 the radius is 4, centred at (x+8, y+4).
            case TYPE_CIRCLE:
                // The circle is centered in the indicator slot and fits inside it.
                canvas.drawCircle(x + width / 2, y + height / 2, Math.min(width, height) / 2, paint);
                break;
        }
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        // This does not invalidate, so the new count shows on the next draw.
        this.count = count;
    }

    public int getCurrentIndex()
    {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex)
    {
        this.currentIndex = currentIndex;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setCurrentColor(int color)
    {
        currentPaint.setColor(color);
    }

    public void setDefaultColor(int color)
    {
        defaultPaint.setColor(color);
    }

}
