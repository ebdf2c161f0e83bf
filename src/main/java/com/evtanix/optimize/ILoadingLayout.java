package com.evtanix.optimize;

import android.graphics.drawable.Drawable;

/**
 * Text and image setters for a pull-to-refresh header or footer in its pulling, release and
 * refreshing states.
 */
public interface ILoadingLayout {
    /**
     * 设置最后刷新更新的文本
     *
     * @param label - CharSequence to display
     */
    void setLastUpdatedLabel(CharSequence label);

    /**
     * 设置Loading时的图片
     *
     * @param drawable - Drawable to display
     */
    void setLoadingDrawable(Drawable drawable);

    /**
     * 设置拉动的文本
     *
     * @param pullLabel - CharSequence to display
     */
    void setPullLabel(CharSequence pullLabel);

    /**
     * 设置刷新的文本
     *
     * @param refreshingLabel - CharSequence to display
     */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * 设置释放的文本
     *
     * @param releaseLabel - CharSequence to display
     */
    void setReleaseLabel(CharSequence releaseLabel);
}
