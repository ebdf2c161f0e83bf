/*
 * Caps the height of the inner scroll area when the laid-out content would take up most of the
 * screen. After the normal measure pass, it reads the screen height from the activity held by
 * AppContext. If the measured height reaches 80 percent of the screen, it sets the content_scroll
 * view's height to 70 percent.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HXTwoBtnDialog extends LinearLayout {

    private ScrollView scrollView;

    public HXTwoBtnDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HXTwoBtnDialog(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollView = (ScrollView) findViewById(R.id.content_scroll);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // When no activity is held, this is skipped and the default measurement stands.
        if (AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getActivity() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            AppContext.getActivityHolder().getActivity().getWindowManager()
                    .getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;

            // 内容区域的高度已经超过屏幕高度的80%，即将出现弹窗上下出屏幕的情况，则把这部分的高度设为70%
            if ((double) screenHeight * 0.8 <= this.getMeasuredHeight()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                params.height = (int) ((double) screenHeight * 0.7);
                scrollView.setLayoutParams(params);
            }
        }
    }
}
