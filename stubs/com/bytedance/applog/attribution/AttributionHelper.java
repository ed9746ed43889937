// Stand-in for the statistics SDK's attribution switch: once inited, AppLog.init sends the attribution request.
package com.bytedance.applog.attribution;

public class AttributionHelper {
    public static final AttributionHelper INSTANCE = new AttributionHelper();
    private boolean inited;

    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }
}
