/*
 * Draws a themable on/off slider entirely on a canvas. It uses one background bitmap for the off
 * state and one for the on state, a ring bitmap as the knob, and an optional label for each state.
 * init loads the bitmaps through the cache, and onLayout rescales them to the measured size and
 * places the knob. onDraw chooses the background from positionX and clamps the knob inside the
 * track. onTouch moves positionX while dragging and, on release, snaps to on or off at half the
 * track width and notifies the OnChangedListener. initTheme recycles the bitmaps and reloads them
 * for the current theme.
 */
package com.evtanix.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.optimize.BitmapCacheManager;
import com.evtanix.optimize.OnChangedListener;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.ThemedCheckable;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HXSwitchButton extends View implements View.OnTouchListener, ThemedCheckable {
    /**
     * The committed state. positionX only follows the knob during a drag and is brought back in
     * line with this value on release or on layout.
     */
    private boolean checked = false; // 开关处于on或者off位置

    private OnChangedListener changeListener; // 事件监听

    private Bitmap checkedBitmap; // 背景图片

    private Bitmap normalBitmap; // 背景图片

    private Bitmap ringBitmap; // 滑动点

    private String textOn = "";
    private String textOff = "";

    private int textColor = Color.BLACK;
    private float textSize = 12;

    private float downX; // 移动起始点

    /**
     * Horizontal knob coordinate in view pixels, with 0 at the left edge. onDraw compares it with
     * half of checkedBitmap's width to choose between the off and on drawing.
     */
    private float positionX; // 滑钮当前的位置。

    /**
     * True from an accepted ACTION_DOWN until UP or CANCEL. While it is set, onDraw places the
     * knob at the finger instead of using the checked state, and onLayout leaves positionX alone.
     */
    private boolean touching = false; // 是否触摸到某个区域内

    private int viewWidth;
    private int viewHeight;

    public HXSwitchButton(Context context) {

        super(context);
        init();
    }

    public HXSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the ResourceIds.HXSwitchButton array: 0 is the on
        // text, 1 the off text, 2 the color, 3 the size and 4 the initial state. getString returns
        // null when a label is absent, and onDraw then skips that label.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.HXSwitchButton);
        textSize = typedArray.getDimension(3, 12);
        textColor = typedArray.getColor(2, Color.BLACK);
        textOn = typedArray.getString(0);
        textOff = typedArray.getString(1);
        checked = typedArray.getBoolean(4, false);
        typedArray.recycle();
        init();
    }

    /**
     * 加载图片
     */
    public void init() {

        // Each bitmap is resolved through ThemeManager so the current theme's variant is loaded.
        // It keeps its source size until onLayout scales it.
        checkedBitmap = BitmapCacheManager.getInstance()
                                          .getBitmap2(getContext(),
                                                  ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_login_sliding_bg_checked));

        normalBitmap = BitmapCacheManager.getInstance()
                                         .getBitmap2(getContext(),
                                                 ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_login_sliding_bg_normal));

        ringBitmap = BitmapCacheManager.getInstance()
                                       .getBitmap2(getContext(),
                                               ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_login_sliding_ring));

        setOnTouchListener(this);

    }

    @Override
    public void initTheme() {
        // The old bitmaps are recycled before the themed ones are fetched, and the new ones are
        // scaled to the last laid-out size. If no layout has happened yet, viewWidth and
        // viewHeight are 0, createBitmap rejects the zero size, and scaleBitmap returns the
        // unscaled bitmap.
        checkedBitmap.recycle();
        normalBitmap.recycle();
        ringBitmap.recycle();

        checkedBitmap = BitmapCacheManager.getInstance()
                                          .getBitmap2(getContext(),
                                                  ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_login_sliding_bg_checked));
        normalBitmap = BitmapCacheManager.getInstance()
                                         .getBitmap2(getContext(),
                                                 ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_login_sliding_bg_normal));
        ringBitmap = BitmapCacheManager.getInstance()
                                       .getBitmap2(getContext(),
                                               ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_login_sliding_ring));

        ringBitmap = scaleBitmap(ringBitmap, viewWidth, viewHeight, true);
        checkedBitmap = scaleBitmap(checkedBitmap, viewWidth, viewHeight, false);
        normalBitmap = scaleBitmap(normalBitmap, viewWidth, viewHeight, false);

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass rescales the current bitmaps to the measured size. The backgrounds are
        // stretched to fill, and the ring is scaled by height only.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        checkedBitmap = scaleBitmap(checkedBitmap, viewWidth, viewHeight, false);
        normalBitmap = scaleBitmap(normalBitmap, viewWidth, viewHeight, false);
        ringBitmap = scaleBitmap(ringBitmap, viewWidth, viewHeight, true);
        // Outside a drag, the knob position is reset from checked: the full track width when on, 0
        // when off.
        if (!touching) {
            positionX = checked ? checkedBitmap.getWidth() : 0;
        }

    }

    /**
     * Scales every bitmap to the target height. Backgrounds are also scaled to the target width,
     * while the ring keeps its aspect ratio. For example, in a 200x60 view a 40x40 ring is scaled
     * by 1.5 both ways to 60x60, and a 100x30 background becomes 200x60. If createBitmap throws,
     * the source bitmap is returned unchanged.
     */
    private Bitmap scaleBitmap(Bitmap bmp, int width, int height, boolean isRing) {
        // 获得图片的宽高
        int bmpwidth = bmp.getWidth();
        int bmpheight = bmp.getHeight();
        // 设置想要的大小
        int newbmpwidth = width;
        int newbmpheight = height;
        // 计算缩放比例
        // 按照比例计算新图
        float scaleHeight = ((float) newbmpheight) / bmpheight;
        float scaleWidth = isRing ? scaleHeight : ((float) newbmpwidth) / bmpwidth; // 选择框使用宽高等比例缩放
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = bmp;
        try {
            newbm = Bitmap.createBitmap(bmp, 0, 0, bmpwidth, bmpheight, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newbm;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception from super.onDraw is logged instead of propagated.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Logger.error("HXSwitchButton", "can not use a recyled bitmap" + e.getMessage());
            e.printStackTrace();
        }
        Matrix matrix = new Matrix();
        Paint paint = new Paint();

        float x = 0;
        // 画背景图片和文字

        if (positionX < checkedBitmap.getWidth() / 2) {
            canvas.drawBitmap(normalBitmap, matrix, paint); // 画出关闭时的背景
            if (textOff != null) {
                Paint textPaint = new Paint();
                textPaint.setTextAlign(Paint.Align.LEFT); // 设置文字居左
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);

                float off_off_x = measureText(textPaint, textOff);
                // The off label is centred in the space to the right of the knob. With a 200 px
                // track, a 60 px ring and 40 px of text, x = 60 + (200 - 60 - 40) / 2 = 110.
                x = ringBitmap.getWidth() + (checkedBitmap.getWidth() - ringBitmap.getWidth() - off_off_x) / 2; // 文字位置

                // Centres the box from the font's top to its descent on the track's vertical
                // midpoint. Subtracting descent converts that box position into a baseline.
                float off_off_y = checkedBitmap.getHeight() / 2
                    + getTextHeight(textPaint) / 2
                    - textPaint.getFontMetrics().descent; // 文字竖向位置

                canvas.drawText(textOff, x, off_off_y, textPaint); // 画出文字
            }
        } else {
            canvas.drawBitmap(checkedBitmap, matrix, paint); // 画出打开时的背景;
            if (textOn != null) {
                Paint textPaint = new Paint();
                textPaint.setTextAlign(Paint.Align.LEFT); // 设置文字居左
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);

                float on_width = measureText(textPaint, textOn);
                // The on label is centred in the space to the left of the knob. With the same
                // sizes, x = (200 - 60 - 40) / 2 = 50.
                x = (checkedBitmap.getWidth() - ringBitmap.getWidth() - on_width) / 2;

                float on_on_y = checkedBitmap.getHeight() / 2
                    + getTextHeight(textPaint) / 2
                    - textPaint.getFontMetrics().descent;

                canvas.drawText(textOn, x, on_on_y, textPaint); // 画出文字
            }

        }
        // 画按钮
        float ringX;
        if (touching) {

            if (positionX >= checkedBitmap.getWidth()) {
                // During a drag the knob is centred on the finger. Past the right end of the track
                // it is first placed half outside, and the clamp below then pulls it back in.
                ringX = checkedBitmap.getWidth() - ringBitmap.getWidth() / 2; // 滑块1/
                                                                               // 2超出开关的水平范围
            }
            else {
                ringX = positionX - ringBitmap.getWidth() / 2;
            }

        }
        else {
            if (checked) {
                ringX = checkedBitmap.getWidth() - ringBitmap.getWidth();
            }
            else {
                ringX = 0;
            }
        }

        // Keeps the knob fully inside the track, between 0 and the track width minus the ring
        // width.
        if (ringX < 0) {
            ringX = 0;
        }
        else if (ringX > checkedBitmap.getWidth() - ringBitmap.getWidth()) {
            ringX = checkedBitmap.getWidth() - ringBitmap.getWidth();
        }

        canvas.drawBitmap(ringBitmap, ringX, 0, paint);
    }

    /**
     * 
     * 方法描述： 文字定位-文字宽度测量
     * 
     * @param paint
     * @param str
     * @return float
     */
    private float measureText(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * 
     * 方法描述： 文字定位-文字高度测量
     * 
     * @param paint
     * @return float
     */
    private float getTextHeight(Paint paint) {
        // fm.top is negative because it lies above the baseline, so descent minus top is the full
        // positive text height.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.top;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction())
        {

        case MotionEvent.ACTION_MOVE:
            positionX = event.getX();
            break;

        case MotionEvent.ACTION_DOWN:
            // Touches outside the off background's bounds are declined by returning false. The
            // rest of that gesture is then not delivered here, and touching stays false.
            if (event.getX() > normalBitmap.getWidth() || event.getY() > normalBitmap.getHeight()) {
                return false;
            }
            touching = true;
            downX = event.getX();
            positionX = downX;
            break;
        case MotionEvent.ACTION_CANCEL:
            touching = false;
            // CANCEL decides from the last tracked position, while UP decides from the release
            // point. Both snap to an end and notify the listener even when the state did not
            // change.
            if (positionX >= checkedBitmap.getWidth() / 2) {
                checked = true;
                positionX = checkedBitmap.getWidth() - ringBitmap.getWidth();
            }
            else {
                checked = false;
                positionX = 0;
            }
            if (null != changeListener) {
                changeListener.onChanged(HXSwitchButton.this, checked);
            }
            break;
        case MotionEvent.ACTION_UP:
            touching = false;
            if (event.getX() >= (checkedBitmap.getWidth() / 2)) {
                checked = true;
                positionX = checkedBitmap.getWidth() - ringBitmap.getWidth();
            }
            else {
                checked = false;
                positionX = 0;
            }
            if (null != changeListener) {
                changeListener.onChanged(HXSwitchButton.this, checked);
            }
            break;
        }

        // Every handled event triggers a redraw and returns true, so the view keeps receiving the
        // gesture.
        invalidate();
        return true;
    }

    @Override
    public void setOnChangedListener(OnChangedListener listener) {
        changeListener = listener;
    }

    @Override
    public void setChecked(boolean bool) {
        if (bool) {
            // Stores the full track width as positionX. When not dragging, onDraw places the knob
            // from checked rather than from this value. The listener is notified on every call.
            positionX = normalBitmap.getWidth();
        }
        else {
            positionX = 0;
        }
        checked = bool;
        if (null != changeListener) {
            changeListener.onChanged(HXSwitchButton.this, checked);
        }
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void clear() {

    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

}
