/*
 * Static device and storage helpers for the bridge. The battery and network fields are written by
 * MainActivity's receiver, while agreement, notice and device values come from SharedPreferences,
 * SDK storage and system settings.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.mz.libcommon.tools.SpUtils;
import com.mz.media.toutiao.openapi.TouTiaoPluginLogic;

//设备信息和本地状态
public class PhoneUtils {
    /**
     * Raw level, read together with batteryMax, for example 55 of 100.
     */
    public static int batteryValue = 0;
    public static int batteryMax = 100;
    //0 无网络，1 Wi-Fi，2 移动网络
    public static int netWorkType = 0;

    private static final String AGREEMENT_READ_STATUS = "agreementReadStatus";

    //JSBridge.upDateNoticeLastTime 按用户保存的公告时间
    public static String getNoticeLastUpdateTime(Context context, String userId) {
        // One key per user id in its own preferences file; "0" when that user has nothing stored.
        return context.getSharedPreferences("gameNoticeTime", Context.MODE_PRIVATE).getString(userId, "0");
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looked up by name in the platform resources; 0 when the id isn't found.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    //用户是否已在 SDK 中同意协议
    public static boolean getAgreementStatus(Activity activity) {
        // Read from SDK storage through SpUtils under the plugin's key, false when unset; unlike
        // the read status below, it is not stored in the app's own file.
        return (boolean) SpUtils.getValue(TouTiaoPluginLogic.Protocol_state, false);
    }

    public static void setAgreementReadStatus(Activity activity, String value) {
        // Stored as text in a preferences file named after the package.
        preferences(activity).edit().putString(AGREEMENT_READ_STATUS, value).apply();
    }

    public static boolean getAgreementReadStatus(Activity activity) {
        // Only the exact string "true" counts as read; absent or any other text gives false.
        return "true".equals(preferences(activity).getString(AGREEMENT_READ_STATUS, "false"));
    }

    private static SharedPreferences preferences(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isEmulator(Activity activity) {
        // Heuristic on build strings; any one match is enough.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}
