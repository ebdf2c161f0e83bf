/*
 * A title-bar text cell whose background, text colour and both divider images are taken from
 * ThemeManager once the layout inflates. setText and setTextColor do nothing until inflation has
 * found the text view. setSplitLine needs inflation to be done first, since it uses the dividers
 * without a check.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TitleBarTextView extends RelativeLayout {

    public static final int SPLIT_LEFT = 1; // 左分隔线显示
    public static final int SPLIT_RIGHT = 2;// 右分隔线显示
    public static final int SPLIT_NO = 3;// 两边都不显示
    public static final int SPLIT_ALL = 4;// 两边都显示

    private TextView titleText;
    private ImageView leftSplitLine;
    private ImageView rightSplitLine;

    public TitleBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarTextView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // All four views must exist in the layout, because the findViewById results are used
        // without null checks.
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        titleLayout.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.title_bar_leftview_textbg));

        titleText = (TextView) findViewById(R.id.titlebar_leftview_text);
        titleText.setTextColor(ThemeManager.getColorValue(getContext(), R.color.titlebar_title_color));

        leftSplitLine = (ImageView) findViewById(R.id.title_bar_fenline_iv);
        leftSplitLine.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.title_bar_fenline));
        rightSplitLine = (ImageView) findViewById(R.id.title_bar_fenlineright_iv);
        rightSplitLine.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.title_bar_fenline));
    }

    /**
     * Before onFinishInflate, titleText is null and the text is dropped, not stored.
     */
    public void setText(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    public void setTextColor(int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }
    }

    /**
     * 设置左右两边分割线的显示和隐藏
     * 
     * @param splitType
     */
    public void setSplitLine(int splitType) {
        // Value 1 hides the left line and shows the right, 2 does the reverse, 3 hides both and 4
        // shows both; any other value changes nothing.
        switch (splitType) {
        case 1:
            leftSplitLine.setVisibility(View.GONE);
            rightSplitLine.setVisibility(View.VISIBLE);
            break;
        case 2:
            leftSplitLine.setVisibility(View.VISIBLE);
            rightSplitLine.setVisibility(View.GONE);
            break;
        case 3:
            leftSplitLine.setVisibility(View.GONE);
            rightSplitLine.setVisibility(View.GONE);
            break;
        case 4:
            leftSplitLine.setVisibility(View.VISIBLE);
            rightSplitLine.setVisibility(View.VISIBLE);
            break;

        }
    }
}
