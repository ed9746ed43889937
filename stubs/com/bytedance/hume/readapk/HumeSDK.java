// Stand-in for the SDK that reads the channel written into the package: this build writes none, so the channel is
// null unless a test sets one.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    private static String channel;

    public static void setChannel(String value) {
        channel = value;
    }

    public static String getChannel(Context context) {
        return channel;
    }

    public static String getVersion() {
        return "stub-1.0";
    }
}
