package demo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ConchJNI;

/** The app as its host starts it: SdkApplication from the manifest, then MainActivity, in a fresh process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startMainActivity() {
        // JSBridge.jsIsInIt is static, so a value left by an earlier test would otherwise carry
        // into this one; it is cleared before the activity starts.
        JSBridge.jsIsInIt = false;
        // setup() runs create, start and resume, so the activity is already resumed when the test
        // body begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    protected static void idle() {
        // Runs every task already queued on the main looper, so posted callbacks have finished
        // before a test checks the log.
        shadowOf(getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the app sent to the game, read from the engine stand-in's log. */
    protected static List<String> sentToGame() {
        return logs(ConchJNI.TAG);
    }

    /** The argument of the last `window.<function>(...)` script sent to the game. */
    protected static JSONObject lastCall(String function) throws JSONException {
        String prefix = "RunJS: window." + function + "(";
        String found = null;
        for (String message : sentToGame()) {
            if (message.startsWith(prefix)) {
                // A later match overwrites an earlier one, so the last call wins. The substring
                // drops the prefix and the closing ")": "RunJS: window.f({\"a\":1})" gives
                // {"a":1}.
                found = message.substring(prefix.length(), message.length() - 1);
            }
        }
        // Null when no call to that function was logged.
        return found == null ? null : new JSONObject(found);
    }

    protected static long count(List<String> messages, String part) {
        // Counts matching messages, not occurrences: a message holding part twice still counts
        // once.
        return messages.stream().filter(m -> m.contains(part)).count();
    }
}
