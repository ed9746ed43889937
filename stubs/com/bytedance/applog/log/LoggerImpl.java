// Stand-in for the statistics SDK's internal logger: fills each "{}" with the next argument and logs it.
package com.bytedance.applog.log;

import android.util.Log;

public class LoggerImpl {
    private static final String TAG = "AppLogSdk";
    private static final LoggerImpl global = new LoggerImpl();

    public static LoggerImpl global() {
        return global;
    }

    private static String format(String msg, Object... args) {
        StringBuilder out = new StringBuilder(msg);
        for (Object arg : args) {
            int at = out.indexOf("{}");
            if (at < 0) {
                out.append(' ').append(arg);
            } else {
                out.replace(at, at + 2, String.valueOf(arg));
            }
        }
        return out.toString();
    }

    public void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public void error(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public void error(int code, String msg, Object... args) {
        Log.e(TAG, code + " " + format(msg, args));
    }
}
