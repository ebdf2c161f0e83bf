/*
 * Builds a text block of key=value lines, each ending in CRLF, that describes the screen, the
 * build, the phone identifiers and settings read from two properties files. config.properties and
 * svnver.properties are opened through CacheFileUtils and parsed as UTF-8 on first use, then kept
 * for later lookups. getDeviceInfo combines those lookups with TelephonyManager and Build values.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class DeviceInfoBuilder {
    private Properties configProperties;
    private Properties svnProperties;
    private Context context;

    public DeviceInfoBuilder(Context context) {
        this.configProperties = null;
        this.svnProperties = null;
        this.context = null;
        this.context = context;
    }

    /**
     * Returns the value for key s from config.properties, or null when the key is absent or
     * reading throws. Neither failure caches anything, so the next call tries the file again.
     */
    public String getConfigValue(String s) {
        if (this.configProperties == null) {
            try {
                this.configProperties = this.loadProperties("config.properties");
            } catch (IOException ex) {
                return null;
            }
        }
        // If the file could not be opened, loadProperties returns null and this call returns
        // null.
        return this.configProperties == null ? null : this.configProperties.getProperty(s);
    }

    /**
     * Uses the same lazy load as getConfigValue, for svnver.properties.
     */
    public String getSvnValue(String s) {
        if (this.svnProperties == null) {
            try {
                this.svnProperties = this.loadProperties("svnver.properties");
            } catch (IOException ex) {
                return null;
            }
        }
        return this.svnProperties == null ? null : this.svnProperties.getProperty(s);
    }

    /**
     * Returns null rather than an empty Properties when no stream is available; a load error
     * propagates as IOException to the caller.
     */
    private Properties loadProperties(final String s) throws IOException {
        final InputStream openInputStream = CacheFileUtils.openInputStream(this.context, s);
        Properties properties = null;
        if (openInputStream != null) {
            properties = new Properties();
            properties.load(new InputStreamReader(openInputStream, "UTF-8"));
            openInputStream.close();
        }
        return properties;
    }

    public String getDeviceInfo() {
        final TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        final String deviceId = telephonyManager.getDeviceId();
        final String simSerialNumber = telephonyManager.getSimSerialNumber();
        final String subscriberId = telephonyManager.getSubscriberId();
        final String mac = StringUtils.getMacAddress(this.context);
        String s;
        // A missing MAC gives an empty macA value instead of the text null.
        if (mac == null) {
            s = "";
        } else {
            s = mac;
        }
        final String app = this.getConfigValue("app");
        final String forValue = this.getConfigValue("for");
        final String progId = this.getConfigValue("progid");
        final String net = this.getConfigValue("net");
        final String qsId = this.getConfigValue("qsid");
        final String sourceId = this.getConfigValue("sourceid");
        final String spCode = this.getConfigValue("spcode");
        final String channelId = this.getConfigValue("channelid");
        String type = this.getConfigValue("type");
        final String svnValue = this.getSvnValue("svnver");
        final String dev = this.getConfigValue("dev");
        // A blank or missing type setting falls back to the device model, so the line becomes
        // type= followed by Build.MODEL.
        if (type == null || "".equals(type)) {
            type = Build.MODEL;
        }
        final StringBuffer sb = new StringBuffer();
        sb.append("ScreenWidth=").append(StringUtils.getScreenWidth()).append("\r\n");
        sb.append("ScreenHeight=").append(StringUtils.getScreenHeight()).append("\r\n");
        sb.append("smallestWidth=").append(StringUtils.getSmallestWidth()).append("dp\r\n");
        sb.append("realdata=true\r\n");
        sb.append("time2012=1\r\n");
        sb.append("AppletVersion=").append("G037.08.11.1.32").append("\r\n");
        // The SvnVersion line appears only for a non-empty svnver value.
        if (svnValue != null && !"".equals(svnValue)) {
            sb.append("SvnVersion=").append(svnValue).append("\r\n");
        }
        sb.append("FunClientSupport=").append("0111\r\n");
        // Missing config keys are written as the text null, because StringBuffer.append of a null
        // String appends null; the same holds for telephony values that come back null.
        sb.append("app=").append(app).append("\r\n");
        sb.append("for=").append(forValue).append("\r\n");
        sb.append("progid=").append(progId).append("\r\n");
        sb.append("net=").append(net).append("\r\n");
        sb.append("qsid=").append(qsId).append("\r\n");
        sb.append("sourceid=").append(sourceId).append("\r\n");
        sb.append("spcode=").append(spCode).append("\r\n");
        sb.append("channelid=").append(channelId).append("\r\n");
        sb.append("type=").append(type).append("\r\n");
        sb.append("udid=").append(deviceId).append("\r\n");
        sb.append("sim=").append(simSerialNumber).append("\r\n");
        sb.append("imsi=").append(subscriberId).append("\r\n");
        sb.append("macA=").append(s).append("\r\n");
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append("\r\n");
        sb.append("sdkn=").append(Build.VERSION.RELEASE).append("\r\n");
        sb.append("CA=").append("4\r\n");
        // dev is tested after trimming but written as read, so surrounding spaces are kept.
        if (dev != null && !"".equals(dev.trim())) {
            sb.append("dev=" + dev + "\r\n");
        }
        return sb.toString();
    }
}
