// Stand-in for the game SDK's online-time report: the SDK's server is not rebuilt, so the start is logged.
package com.mz.sdk.tools;

import android.app.Application;

import com.mz.libcommon.tools.LogUtil;

public class ReportOnlineDurationUtil {
    private static final ReportOnlineDurationUtil instance = new ReportOnlineDurationUtil();

    public static ReportOnlineDurationUtil getInstance() {
        return instance;
    }

    public void init(Application application) {
        LogUtil.openLog("ReportOnlineDurationUtil init " + application.getPackageName());
    }
}
