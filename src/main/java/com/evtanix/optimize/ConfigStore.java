package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 应用配置管理：券商功能开关，key=整数（多为 0 关闭 / 10000 开启），读自 config_store.properties
 * （私有文件优先，其次 assets）。
 */
public class ConfigStore {

	public static final String FILE_NAME = "config_store.properties";

	private final Properties values = new Properties();

	/** Replaces the values with the file's; a missing file leaves the store empty. */
	public void load() {
		values.clear();
		InputStream in = CacheFileUtils.openInputStream(HexinApplication.getInstance(), FILE_NAME);
		if (in == null) {
			return;
		}
		try {
			values.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** The value of key, or def when it is absent or not a number. */
	public int getInt(String key, int def) {
		String value = values.getProperty(key);
		if (value == null) {
			return def;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
