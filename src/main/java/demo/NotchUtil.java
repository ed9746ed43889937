/*
 * Reports whether the window has a display cutout; below Android P, or while the decor view has no
 * insets yet, it answers false.
 */
package demo;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

//刘海屏判断
public class NotchUtil {

    public static boolean getScreenType(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
