/*
 * Callbacks for a loader to report status codes, its first item list and later refreshes of that
 * list.
 */
package com.evtanix.optimize;

import java.util.List;

public interface HotAppListener {

    void onStatusChanged(int updateType);

    /**
     * 应用列表加载完成后，完成首次回调
     */
    void onAppsLoaded(List appList);

    /**
     * 加载图片后，进行回调
     */
    void onAppsUpdated(List appList);
}
