// Stand-in for the LayaAir engine's Java-to-JS callback: the engine is not rebuilt, so the callback is logged.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i(ConchJNI.TAG, "CallBackToJS: " + cls.getSimpleName() + "." + method + " " + value);
    }
}
