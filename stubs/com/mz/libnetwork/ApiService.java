// Stand-in for the game SDK's network client: the SDK's server is not rebuilt, so the base URL is kept and nothing is sent.
package com.mz.libnetwork;

import com.mz.libcommon.tools.LogUtil;

public class ApiService {
    private static String baseUrl;

    public static void init(String url, Object config) {
        baseUrl = url;
        LogUtil.openLog("ApiService init " + baseUrl);
    }
}
