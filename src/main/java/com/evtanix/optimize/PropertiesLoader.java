/*
 * Reads string.properties and appconfig.properties from the cache into two lazily filled
 * Properties objects, and opens other cached resource files as streams. loadProperties fills both
 * up front, while getString and getConfig each fill their own object on first use, so the calls
 * can come in either order. A file that cannot be opened leaves its object null, and the next
 * lookup tries to load it again.
 */
package com.evtanix.optimize;

import android.app.Activity;

import com.evtanix.plat.android.HexinApplication;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertiesLoader {
    protected BaseFrame owner;
    private Properties stringProperties;
    private Properties appConfigProperties;

    public PropertiesLoader(BaseFrame owner) {
        this.owner = owner;
    }

    public void loadProperties() {
        if (this.stringProperties == null) {
            try {
                this.stringProperties = this.loadPropertyFile("string.properties");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (this.appConfigProperties == null) {
            try {
                this.appConfigProperties = this.loadPropertyFile("appconfig.properties");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null, not an empty Properties, when the stream cannot be opened; the stream is read
     * as UTF-8.
     */
    private Properties loadPropertyFile(String fileName) throws IOException {
        Object properties = null;
        InputStream stream = CacheFileUtils.openInputStream(AppContext.getActivityHolder().getActivity(), fileName);
        if (stream != null) {
            Properties loaded = new Properties();
            loaded.load(new InputStreamReader(stream, "UTF-8"));
            stream.close();
            properties = loaded;
        }

        return (Properties) properties;
    }

    /**
     * Type 1 opens resource.dat, or resource_other.dat when the application's client type is
     * 10000. If that stream is null, control falls through into the case 2 break and null is
     * returned. Type 13 opens function.xml, and every other type returns null.
     */
    public DataInputStream openResourceStream(int type) {
        InputStream stream = null;
        Activity activity = AppContext.getActivityHolder().getActivity();
        switch (type) {
            case 1:
                stream = CacheFileUtils.openInputStream(activity, "resource.dat");
                if (HexinApplication.getInstance() != null && HexinApplication.getInstance().getClientType() == 10000) {
                    stream = CacheFileUtils.openInputStream(activity, "resource_other.dat");
                }

                if (stream != null) {
                    return new DataInputStream(stream);
                }
            case 2:
            default:
                break;
            case 13:
                stream = CacheFileUtils.openInputStream(activity, "function.xml");
                if (stream != null) {
                    return new DataInputStream(stream);
                }
        }

        return null;
    }

    /**
     * Returns null for a null or empty name, for a stream that cannot be opened or reports no
     * available bytes, and on an IOException.
     */
    public FunctionData openBinaryFile(String fileName) {
        FunctionData data;
        if (fileName != null && fileName.length() != 0) {
            try {
                InputStream stream = CacheFileUtils.openInputStream(AppContext.getActivityHolder().getActivity(), fileName);
                if (stream != null && stream.available() > 0) {
                    data = new FunctionData(stream);
                    return data;
                }
            } catch (IOException e) {
            }
        }

        data = null;
        return data;
    }

    public String getString(String key) {
        String value = null;
        if (this.stringProperties == null) {
            try {
                this.stringProperties = this.loadPropertyFile("string.properties");
            } catch (IOException e) {
                return value;
            }
        }

        // If loading returned null with no exception, the key is treated as missing.
        if (this.stringProperties == null) {
            return value;
        }
        value = this.stringProperties.getProperty(key);
        return value;
    }

    /**
     * A missing key or missing config gives false; otherwise Boolean.parseBoolean returns true
     * only for the text true, in any letter case.
     */
    public boolean isDebugMode() {
        String value = this.getConfig("debugmode");
        if (value != null) {
            return Boolean.parseBoolean(value);
        }
        return false;
    }

    /**
     * An IOException during the on-demand load returns null and leaves the object null so that a
     * later call retries.
     */
    public String getConfig(String key) {
        String value = null;
        if (this.appConfigProperties == null) {
            try {
                this.appConfigProperties = this.loadPropertyFile("appconfig.properties");
            } catch (IOException e) {
                return value;
            }
        }

        if (this.appConfigProperties == null) {
            return value;
        }
        value = this.appConfigProperties.getProperty(key);
        return value;
    }
}
