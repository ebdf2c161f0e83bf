/*
 * Plain mutable holder for how a page is laid out: top, content and bottom views (null by
 * default), left, right, bottom and main visibility flags (all true by default) and an optional
 * title. Setters store values as given with no checks or side effects, so callers decide what a
 * null view or a hidden part means.
 */
package com.evtanix.optimize;

import android.view.View;

public class PageLayoutConfig {

    private View topView = null;

    private View contentView = null;

    private View bottomView = null;

    /** 三个部分是否可见 **/
    private boolean leftVisible = true;

    private boolean rightVisible = true;

    private boolean bottomVisible = true;

    private boolean mainVisible = true;

    private String title = null;
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLeftVisible() {
        return leftVisible;
    }

    public boolean isRightVisible() {
        return rightVisible;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public void setLeftVisible(boolean leftVisible) {
        this.leftVisible = leftVisible;
    }

    public void setRightVisible(boolean rightVisible) {
        this.rightVisible = rightVisible;
    }

    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }

    public boolean isMainVisible() {
        return mainVisible;
    }

    /**
     * The value is stored unchanged, so passing true marks the main part as visible.
     */
    public void setMainVisible(boolean closeMain) {
        this.mainVisible = closeMain;
    }

    public View getTopView() {
        return topView;
    }

    public View getContentView() {
        return contentView;
    }

    public View getBottomView() {
        return bottomView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

}
