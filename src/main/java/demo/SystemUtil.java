/*
 * Static wrappers around Build fields plus the heap this process is using.
 */
package demo;

import android.content.Context;
import android.os.Build;

//系统信息
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //应用占用内存，单位 MB
    public static long getAppMemory(Context context) {
        Runtime runtime = Runtime.getRuntime();
        // Used heap, total minus free, in whole megabytes rounded down, so 1.9 MB gives 1.
        return (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
    }
}
