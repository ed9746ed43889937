/*
 * Writes debug-level lines under the MZSDK tag, which the exit test searches.
 */
package com.mz.libcommon.tools;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "MZSDK";

    public static void openLog(String msg) {
        Log.d(TAG, msg);
    }
}
