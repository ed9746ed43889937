package demo;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The host's part, as Android would do it: launch AplashActivity from the launcher, let the splash run out, start
 * the activity the app asked for, and print the app's log. Run with `mvn -B test -Dtest=StartApp`; it is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        AplashActivity splash = Robolectric.buildActivity(AplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Advances the main looper clock by 2 s, so the splash's delayed step runs and starts the
        // next activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("StartApp: splash asked for " + next.getComponent().getClassName());
        // Built from the splash's own intent, so MainActivity gets the same component and extras
        // as under Android.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("StartApp: " + main.getClass().getName() + " started, splash dialog showing: "
                + MainActivity.mSplashDialog.isShowing());
    }
}
