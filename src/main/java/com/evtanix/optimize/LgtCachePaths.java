/*
 * Cache directory paths computed once, when the class loads, from the application's cache
 * directory: <cache>/lgt/img/ and <cache>/lgt/comment/. Each path ends with a separator so file
 * names can be appended directly.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;

public class LgtCachePaths {
    public static String imageDir;
    public static String commentDir;
    static {
        StringBuilder lgtCacheDirBuilder = new StringBuilder();
        lgtCacheDirBuilder.append(HexinApplication.getInstance().getCacheDir().getAbsolutePath());
        lgtCacheDirBuilder.append(File.separator).append("lgt").append(File.separator);
        String lgtCacheDir = lgtCacheDirBuilder.toString();
        LgtCachePaths.imageDir = lgtCacheDir + "img"+ File.separator;
        LgtCachePaths.commentDir = lgtCacheDir + "comment"+ File.separator;
    }

}
