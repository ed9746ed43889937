/*
 * Reads the analytics app id, channel, ad app id and an integer threshold from the same properties
 * file through MZSDKConfig.readProperties. The values live in static fields and hold their
 * defaults until loadConfig runs.
 */
package com.mz.media.toutiao.tools;

import com.mz.libcommon.tools.MZSDKConfig;

import java.util.Properties;

//头条统计配置，与 SDK 配置同在 assets/mzsdk.properties
public class ToutiaoConfig {
    /**
     * Defaults to 1; loadConfig parses it with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException.
     */
    public static int TOUTIAO_GameAddictionNum = 1;
    private static String toutiaoAppid = "";
    private static String toutiaoChannel = "";
    private static String adSparkAppid = "";

    public static void loadConfig() {
        Properties properties = MZSDKConfig.readProperties();
        toutiaoAppid = properties.getProperty("toutiao_appid", "");
        toutiaoChannel = properties.getProperty("toutiao_channel", "");
        adSparkAppid = properties.getProperty("adspark_appid", "");
        TOUTIAO_GameAddictionNum = Integer.parseInt(properties.getProperty("toutiao_game_addiction_num", "1"));
    }

    public static String getToutiaoAppid() {
        return toutiaoAppid;
    }

    /**
     * Overrides the loaded app id; a later loadConfig replaces it again.
     */
    public static void setToutiaoAppid(String appid) {
        toutiaoAppid = appid;
    }

    public static String getToutiaoChannel() {
        return toutiaoChannel;
    }

    public static String getAdSparkAppid() {
        return adSparkAppid;
    }
}
