// Stand-in for the game SDK's failed-order resend: the SDK's server is not rebuilt, so the start is logged.
package com.mz.sdk.tools;

import com.mz.libcommon.tools.LogUtil;

public class FailedOrderManagement {
    private static final FailedOrderManagement instance = new FailedOrderManagement();

    public static FailedOrderManagement getInstance() {
        return instance;
    }

    public void star() {
        LogUtil.openLog("FailedOrderManagement star");
    }
}
