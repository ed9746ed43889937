// Stand-in for the LayaAir engine's JNI bridge: the engine that runs the game's JS is not rebuilt, so the script is logged.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static final String TAG = "LayaEngine";

    public static void RunJS(String script) {
        Log.i(TAG, "RunJS: " + script);
    }
}
