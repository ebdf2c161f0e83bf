/*
 * Runs as a background task, queued by BannerManager.requestConfig. It fetches the banner config
 * JSON from the configured URL, parses it into the manager's items and downloads each banner
 * image. The raw JSON is written to proganda.txt in the hangqingpage cache folder only after
 * cacheImages reports that every image was stored.
 */
package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.util.ArrayList;

class BannerConfigLoader implements Runnable {
    final BannerManager owner;

    BannerConfigLoader(BannerManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        Context ctx = HexinApplication.getInstance();
        String url = ctx.getResources().getString(R.string.hangqing_config_url);
        String configJson = StringUtils.requestString(url);
        if (configJson != null && !"".equals(configJson)) {
            ArrayList parsedItems = this.owner.parseItems(configJson);
            if (parsedItems != null && !parsedItems.isEmpty()) {
                // When cacheImages returns true it has also created the hangqingpage directory
                // that the file below is written into.
                boolean cached = this.owner.cacheImages(parsedItems);
                if (cached) {
                    Context appCtx = HexinApplication.getInstance();
                    File cacheDir = appCtx.getCacheDir();
                    String cachePath = cacheDir.getAbsolutePath() + File.separator + "hangqingpage" + File.separator + "proganda.txt";
                    File outFile = new File(cachePath);
                    try {
                        java.io.FileOutputStream out = new java.io.FileOutputStream(outFile);
                        out.write(configJson.getBytes("utf-8"));
                        out.close();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
