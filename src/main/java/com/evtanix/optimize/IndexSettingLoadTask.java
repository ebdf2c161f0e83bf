/*
 * Loads the information for the currently selected indicator name and hands it to the setting
 * view, which shows its parameters.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.IndexSetting;

public class IndexSettingLoadTask implements Runnable {

    final IndexSetting setting;

    public IndexSettingLoadTask(IndexSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        // The selected index must be a valid position in the name list, or get throws.
        final String shortName = (String) IndexSetting.getIndexNames(setting).get(IndexSetting.getSelectedIndex(setting));

        final IndexSettingData data = IndexSettings.loadIndexInfo(shortName, true);
        IndexSetting.showParamModel(setting, data);
    }

}
