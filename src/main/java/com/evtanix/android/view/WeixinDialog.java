/*
 * A layout with two share icons. After inflation it finds both ImageViews, makes itself their
 * click listener, and themes the labels and icons through ThemeManager. A click passes a share
 * type to the ShareDialogController given through setWeiXinShowPopWindow.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.ShareDialogController;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 可以分享到微信的popupwindow
 * 
 */
public class WeixinDialog extends LinearLayout implements View.OnClickListener {
    
    private ImageView                friendsView;
    private ImageView                friendView;
    private ShareDialogController       listener;
    
    public WeixinDialog(Context context) {
        super(context);
    }
    
    public WeixinDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * The weixin_friends icon maps to 2 and weixin_friend to 1; any other view also gives the
     * default 2. The controller must be set before the first click, because it is called without a
     * null check.
     */
    @Override
    public void onClick(View v) {
        int type = 2;
        if (v == friendsView) {
            type = 2;
        } else if (v == friendView) {
            type = 1;
        }
        listener.shareTo(type);
    }
    
    public void setWeiXinShowPopWindow(ShareDialogController listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain weixin_friends and weixin_friend. Both fields are
        // assigned before updateViews, which uses them.
        friendsView = (ImageView) this.findViewById(R.id.weixin_friends);
        friendsView.setOnClickListener(this);
        friendView = (ImageView) this.findViewById(R.id.weixin_friend);
        friendView.setOnClickListener(this);
        updateViews();
    }
    
    /**
     * Both labels get the themed dark text colour, and both icons get bitmaps from ThemeManager
     * rather than from the layout.
     */
    private void updateViews() {
        TextView friendText = (TextView) this.findViewById(R.id.weixin_friend_text);
        friendText.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        TextView friendsText = (TextView) this.findViewById(R.id.weixin_friends_text);
        friendsText.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        friendsView.setImageBitmap(ThemeManager.getBitmap(getContext(),R.drawable.weixin_friends));
        friendView.setImageBitmap(ThemeManager.getBitmap(getContext(),R.drawable.weixin_friend));
    }
    
}
