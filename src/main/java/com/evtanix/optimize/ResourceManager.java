/*
 * Process-wide singleton that seeds the login cache on each init call. It lists assets/login,
 * creates cacheDir/login_cache if needed, and copies every listed file that is not yet in the
 * cache.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 登录界面内嵌H5页面的资源缓存(缓存目录下的 login_cache)：init 时把安装包 assets/login 里缓存中还没有的文件
 * 复制进去，NewLogin 在缓存齐全时从缓存载入登录页。
 */
public class ResourceManager {

	private static ResourceManager instance;

	private static final String ASSET_DIR = "login";

	private static final String CACHE_DIR = "login_cache";

	public static synchronized ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	public void init(Context context) {
		AssetManager assets = context.getAssets();
		File dir = new File(context.getCacheDir(), CACHE_DIR);
		try {
			String[] names = assets.list(ASSET_DIR);
			if (names == null || names.length == 0) {
				return;
			}
			// If the directory cannot be created, nothing is copied and nothing is logged.
			if (!dir.exists() && !dir.mkdirs()) {
				return;
			}
			for (String name : names) {
				File target = new File(dir, name);
				// Files already in the cache are kept as they are, even if the packaged asset
				// differs.
				if (!target.exists()) {
					copy(assets.open(ASSET_DIR + "/" + name), target);
				}
			}
		} catch (IOException e) {
			// One failed copy ends the loop, so later files are tried again on the next init.
			Logger.error("ResourceManager", "init():" + e.getMessage());
		}
	}

	private static void copy(InputStream in, File target) throws IOException {
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			// The asset stream is closed here as well, so callers hand ownership of in to copy.
			in.close();
			out.close();
		}
	}
}
