/*
 * Root of the launch screen, which stretches an advert bitmap to the view's measured size. The
 * ImageView with id launch_ad is found after inflation. setBitmap and setAdShowStatus need to be
 * called before a measure pass for the scaled advert to appear. Each measure with the advert shown
 * and a positive height sets a newly scaled copy. recycleBitmap releases the ImageView's
 * background bitmap and the source bitmap.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 用于启动画面其根布局中
 *
 */
public class LaunchView extends LinearLayout
{

    private boolean adShow = false;

    private ImageView adImageView = null;

    private Bitmap adBitmap;

    public LaunchView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public LaunchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LaunchView(Context context)
    {
        super(context);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        adImageView = (ImageView) findViewById(R.id.launch_ad);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int landHeight = getMeasuredHeight();
        int landWidth = getMeasuredWidth();
        if (adShow && landHeight > 0)
        {
            // Once the source has been recycled, for example by recycleBitmap, measuring stops
            // rebuilding the image.
            if (!adBitmap.isRecycled())
            {
                BitmapDrawable bd = new BitmapDrawable(getResources(), scaleBitmap(
                        landHeight * 1, landWidth));
                adImageView.setImageDrawable(bd);
            }
        }
    }

    public void setBitmap(Bitmap adBitmap)
    {
        this.adBitmap = adBitmap;
    }

    public void setAdShowStatus(boolean adShow)
    {
        this.adShow = adShow;
    }

    private Bitmap scaleBitmap(float destHeight, int destWidth)
    {
        int width = adBitmap.getWidth();
        int height = adBitmap.getHeight();
        int w = width;
        int h = height;
        // Width and height are scaled separately, so the aspect ratio is not kept. A 720x1280
        // source into 1080x1920 scales by 1.5 both ways; into 1080x1800 it scales by 1.5 and
        // 1.40625.
        float scaleW = (1.0f * destWidth) / w;
        float scaleH = destHeight / h;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);

        // Filtering is on, and a new bitmap is created each time onMeasure runs with the advert
        // shown.
        return Bitmap.createBitmap(adBitmap, 0, 0, width, height, matrix,
                true);
    }

    public void recycleBitmap()
    {
        if (adImageView != null)
        {
            // This reads the background drawable, not the image drawable set in onMeasure.
            BitmapDrawable bd = (BitmapDrawable) adImageView.getBackground();
            adImageView.setBackgroundResource(0);
            if (bd != null)
            {
                bd.setCallback(null);
                if (bd.getBitmap() != null)
                {
                    bd.getBitmap().recycle();
                }
                // The view reference is dropped only when it had a background drawable.
                adImageView = null;
            }

        }
        if (adBitmap != null && !adBitmap.isRecycled())
        {
            adBitmap.recycle();
        }
    }

}
