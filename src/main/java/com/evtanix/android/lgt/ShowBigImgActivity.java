/*
 * Full-screen viewer for one post image, opened with the URL and cache paths that PostView puts in
 * its intent. onCreate sets up the views and a Handler that calls back into this activity.
 * loadImageFromIntent then asks BitmapCacheManager for the large image, passing a request that
 * carries that handler and the what code 0. A cached large image is scaled to the screen width and
 * shown at once. Otherwise any cached small image is shown unscaled while the progress bar stays
 * visible, and message 0 later re-reads the large image from its path.
 */
package com.evtanix.android.lgt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evtanix.optimize.BitmapCacheManager;
import com.evtanix.optimize.ImageRequest;
import com.evtanix.optimize.StringUtils;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowBigImgActivity extends Activity implements Handler.Callback,
        android.view.View.OnClickListener
{
    private ImageView imageView;

    private ProgressBar progressBar;

    private View bgView;

    private Handler handler;

    /**
     * Screen width in pixels, used as the target width in scaleBitmap. A value of 0 or less leaves
     * bitmaps unscaled.
     */
    private int windowWidth;

    /**
     * Copied from the launching intent. imagePath is read again in handleMessage, so it must stay
     * set after loadImageFromIntent.
     */
    String imageUrl;
    String imagePath;
    String smallImagePath;

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
        // Code 0 matches the code passed to createImageRequest. The progress bar is hidden even if
        // the file then yields no bitmap.
        case 0:
            if (progressBar != null)
            {
                progressBar.setVisibility(View.GONE);
            }
            if (imageView != null)
            {
                Bitmap bitmap = BitmapCacheManager.getInstance().loadBitmap(
                        this.getBaseContext(), 2,
                        imagePath, null);

                // A null or zero-width bitmap is skipped, and the view keeps whatever it already
                // showed.
                if (bitmap != null && bitmap.getWidth() > 0)
                {
                    bitmap = scaleBitmap(windowWidth, bitmap);
                    imageView.setImageBitmap(bitmap);
                }
            }
            break;
        default:
            break;
        }
        // Returning false lets the Handler also run its own handleMessage, as the Handler.Callback
        // contract defines.
        return false;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.getWindow()
                .setBackgroundDrawable(new ColorDrawable(0xff000000));
        this.setContentView(R.layout.activity_showbigimg);
        // The handler must exist before loadImageFromIntent runs, because the image request built
        // there captures it.
        handler = new Handler(this);
        bgView = findViewById(R.id.bigimg_bg);
        bgView.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.img);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        windowWidth = StringUtils.getScreenWidth();
        loadImageFromIntent(getIntent());
    }

    public void onBackPressed()
    {
        super.onBackPressed();
        closeWithAnimation();
    }

    @Override
    public void onClick(View v)
    {
        closeWithAnimation();
    }

    /**
     * Called from onDestroy. It recycles the image view's background bitmap first, then drops the
     * view references.
     */
    private void releaseViews()
    {
        recycleBackground();
        progressBar = null;
        bgView = null;
    }
    
    protected void onDestroy()
    {
        super.onDestroy();
        releaseViews();
    }

    private void closeWithAnimation()
    {
        finish();
        overridePendingTransition(0, R.anim.scale_zoom_down);
    }

    /**
     * The cast assumes any background on the image view is a BitmapDrawable. The background is
     * detached and its callback cleared before recycle(), so the view stops drawing that bitmap.
     * imageView is nulled only when a background existed.
     */
    public void recycleBackground()
    {
        if (imageView != null)
        {
            BitmapDrawable drawable = (BitmapDrawable) imageView
                    .getBackground();
            imageView.setBackgroundResource(0);

            if (drawable != null)
            {
                drawable.setCallback(null);
                Bitmap b = drawable.getBitmap();
                if (b != null && !b.isRecycled())
                {
                    b.recycle();
                }
                imageView = null;
            }
        }
    }

    public void loadImageFromIntent(Intent intent)
    {
        if (intent != null)
        {
            imageUrl = intent.getStringExtra("imgUrl");
            imagePath = intent.getStringExtra("imgPath");
            smallImagePath = intent.getStringExtra("smallImgPath");
            Bitmap bitmap = BitmapCacheManager.getInstance().loadBitmap(
                    this.getBaseContext(), 2,
                    imagePath, createImageRequest(handler, 0, imageUrl, true));
           
            // A null result falls back to the cached small image, which is shown without scaling
            // and leaves the progress bar visible.
            if (imageView != null)
            {
                if (bitmap != null)
                {
                    if (progressBar != null)
                    {
                        progressBar.setVisibility(View.GONE);
                    }
                    bitmap = scaleBitmap(windowWidth, bitmap);
                    imageView.setImageBitmap(bitmap);
                    System.out.println("大图有缓存了直接显示");
                }
                else
                {
                    bitmap = BitmapCacheManager.getInstance().loadBitmap(
                            this.getBaseContext(),
                            2, smallImagePath, null);
                    if (bitmap != null)
                    {
                        imageView.setImageBitmap(bitmap);
                        System.out.println("大图无缓存先显示小图");
                    }
                }
            }
        }
    }

    /**
     * 将bitmap按比例缩放到屏幕宽度
     */
    private Bitmap scaleBitmap(int windowWidth, Bitmap bitmap)
    {
        // The scale is screen width divided by bitmap width and applies to both axes, keeping the
        // aspect ratio. For example, a 1080 screen and a 540x400 bitmap give 2.0 and a 1080x800
        // copy. At exactly 1, the input is returned unchanged.
        if (bitmap != null && windowWidth > 0 && bitmap.getWidth() > 0)
        {
            float scale = (float) windowWidth / bitmap.getWidth();

            if (scale != 1)
            {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                Log.i("ShowBigImgActivity",
                        "handleMessage():window width=" + windowWidth
                                + ", bitmap width=" + bitmap.getWidth()
                                + ", scale=" + scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, false);
            }
        }

        return bitmap;
    }

    private ImageRequest createImageRequest(Handler ImageHandler,
            int requestType, String url, boolean isEnableCache)
    {
        // Only handler, what and url are set on the request.
        ImageRequest request = new ImageRequest();
        request.handler = ImageHandler;
        request.what = requestType;
        request.url = url;
        return request;
    }

}
