/*
 * Shows one of two texts, user agreement or app introduction, in a single TextView, chosen by
 * pageType. parseRuntimeParam takes the Integer value of a type-0 param as the page type and sends
 * an empty message to the AboutUsTextHandler created at inflation. The static accessors let
 * outside helpers read the page type and the text view. getTitleStruct gives the title "软件说明" only
 * for the app introduction page.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AboutUsTextHandler;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 用户协议，关于应用分页标签。
 *
 */
public class AboutUsShenWanTextPage extends RelativeLayout implements PageLifecycleListener, ComponentContainer {
    /**
     * 用户协议文本分页
     */
    public static final int PAGETYPE_USER_AGREEMENT = 1;
    /**
     * 应用介绍文本分页
     */
    public static final int PAGETYPE_APP_INTRUDUCTION = 2;
    
    /**
     * Defaults to the user agreement page until a runtime param changes it.
     */
    private int pageType = PAGETYPE_USER_AGREEMENT;
    private TextView contentText;
    private AboutUsTextHandler handler;

    // 供外部辅助类读取分页类型
    public static int getPageType(AboutUsShenWanTextPage page) {
        return page.pageType;
    }

    // 供外部辅助类读取文本控件
    public static TextView getContentText(AboutUsShenWanTextPage page) {
        return page.contentText;
    }

    public AboutUsShenWanTextPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    protected void onFinishInflate() {
        contentText = (TextView) findViewById(R.id.content_tv);
        // The handler must exist before parseRuntimeParam runs, because that method sends to it
        // without a null check.
        handler = new AboutUsTextHandler(this, null);
    }

    public int OnNotifyProcess(String jsonStrKey) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }
    
    @Override
    public void onActivity() {
    }
    
    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        if(data != null && data.getType() == 0) {
            // The value is cast to Integer and expected to be 1 or 2. Any other number gives no
            // title in getTitleStruct.
            pageType = (Integer) data.getValue();
            
            // Only the message code 0 is sent; the new page type travels through the field, not
            // the message.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem itemCode) {
        return false;
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig config = new PageLayoutConfig();

        // For the user agreement page the title stays null, so the config object is discarded and
        // null is returned.
        String title = null;
        if(pageType == PAGETYPE_APP_INTRUDUCTION){
            title = "软件说明";
        } 
        if (title != null) {
            config.setTitle(title);
        } else {
            config = null;
        }
        return config;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
