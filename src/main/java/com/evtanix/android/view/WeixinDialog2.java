/*
 * A layout with two share icons, set up like WeixinDialog. After inflation it finds both
 * ImageViews, listens to their clicks and themes labels and icons through ThemeManager. A click
 * passes the share type to the ChicangPk given through setChicangPk instead of a dialog
 * controller.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ChicangPk;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 持仓PK的微信分享
 * 
 */

public class WeixinDialog2 extends LinearLayout implements View.OnClickListener {
    
    private ImageView    friendsView;
    private ImageView    friendView;
    private ChicangPk   chicangPk;
    
    public WeixinDialog2(Context context) {
        super(context);
    }
    
    public WeixinDialog2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * weixin_friends gives 2 and weixin_friend gives 1, with 2 as the default for any other view.
     * setChicangPk must be called before a click, because onClick2 is called without a null check.
     */
    @Override
    public void onClick(View v) {
        int type = 2;
        if (v == friendsView) {
            type = 2;
        } else if (v == friendView) {
            type = 1;
        }
        chicangPk.onClick2(type);
    }
    
    public void setChicangPk(ChicangPk chicangPk) {
        this.chicangPk = chicangPk;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The icon fields are looked up before updateViews runs, because it sets their bitmaps;
        // the layout must provide all four ids.
        friendsView = (ImageView) this.findViewById(R.id.weixin_friends);
        friendsView.setOnClickListener(this);
        friendView = (ImageView) this.findViewById(R.id.weixin_friend);
        friendView.setOnClickListener(this);
        updateViews();
    }
    
    /**
     * Applies the themed dark text colour to both labels and ThemeManager bitmaps to both icons.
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
