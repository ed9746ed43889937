// Stand-in for the ad SDK's conversion tracker: the ad service is not rebuilt, so the init is logged.
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final BDConvert instance = new BDConvert();

    public static BDConvert getInstance() {
        return instance;
    }

    public void init(Context context, AppLog appLog) {
        Log.i(AppLog.TAG, "BDConvert init " + context.getPackageName());
    }
}
