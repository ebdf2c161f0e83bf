/*
 * Result holder returned by IndexSettings.loadIndexInfo and passed to IndexSetting.showParamModel.
 */
package com.evtanix.optimize;

import java.util.ArrayList;

public class IndexSettingData {

    public boolean loaded;// 加载标志

    public String title;// 指标名称

    public ArrayList items;// 指标列表

    public boolean hasMore;// 指标描述是否需要查看更多

    IndexSettingData() {
    }

}
