// Stand-in for the statistics SDK's AppLog: records what the app hands it in the log under one tag; the only
// request it makes is the attribution one, through the first commit's AttributionSender.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.attribution.AttributionHelper;
import com.bytedance.plugin.attribution.AttributionSender;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLog {
    public static final String TAG = "AppLog";
    private static final AppLog instance = new AppLog();

    public static AppLog getInstance() {
        return instance;
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        Log.i(TAG, "init aid=" + config.getAid() + " channel=" + config.getChannel());
        if (config.getLogger() != null) {
            config.getLogger().log("AppLog init " + config.getAid(), null);
        }
        if (AttributionHelper.INSTANCE.isInited()) {
            try {
                JSONObject request = new JSONObject().put("aid", config.getAid()).put("channel", config.getChannel());
                new AttributionSender(AttributionSender.cachedExecutor).send(new JSONObject().put("request", request));
            } catch (JSONException e) {
                Log.e(TAG, "attribution request", e);
            }
        }
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void setEncryptAndCompress(boolean enable) {
        Log.i(TAG, "setEncryptAndCompress " + enable);
    }

    public static void setHeaderInfo(String key, Object value) {
        Log.i(TAG, "setHeaderInfo " + key + "=" + value);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }
}
