/*
 * readProperties is shared with ToutiaoConfig. loadConfig caches two values in static fields,
 * which stay empty until it runs and need the application already set in SDKManager.
 */
package com.mz.libcommon.tools;

import com.mz.sdk.SDKManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

//读取 assets/mzsdk.properties 中的 SDK 配置
public class MZSDKConfig {
    private static String xhPid = "";
    private static String xhGid = "";

    public static Properties readProperties() {
        Properties properties = new Properties();
        // A missing or unreadable file is only logged and an empty Properties is returned, so
        // every lookup falls back to its default.
        try (InputStream in = SDKManager.getInstance().getApplication().getAssets().open("mzsdk.properties")) {
            properties.load(in);
        } catch (IOException e) {
            LogUtil.openLog("mzsdk.properties: " + e);
        }
        return properties;
    }

    public static void loadConfig() {
        Properties properties = readProperties();
        // Absent keys become empty strings, never null.
        xhPid = properties.getProperty("xh_pid", "");
        xhGid = properties.getProperty("xh_gid", "");
    }

    public static String getXhPid() {
        return xhPid;
    }

    public static String getXhGid() {
        return xhGid;
    }
}
