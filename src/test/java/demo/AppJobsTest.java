/*
 * Robolectric tests that drive MainActivity and JSBridge end to end and check what reaches the
 * game through AppTestBase's captured messages and logs. Many checks idle the main looper first,
 * because the bridge's effects on views and on sent messages appear only after that work runs. The
 * JS-ready flag is static bridge state, so several tests begin with JsInited to reach the ready
 * path.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrelio.cqsy3002.R;
import com.mz.libcommon.api.MZImp;
import com.mz.libcommon.listener.IExitListener;
import com.mz.sdk.SDKManager;
import com.mz.sdk.openapi.MzSdkPluginLogic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class AppJobsTest extends AppTestBase {

    @Test
    public void launchStartsMainActivityAfterTheSplashWithTheSdkSetUp() {
        // At 1400 ms nothing has started; the next 100 ms, 1500 in all, the same figure as
        // SPLASH_TIME in SdkSplashActivity, brings MainActivity.
        AplashActivity splash = Robolectric.buildActivity(AplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the started intent must show the loading dialog, and a fresh
        // core plugin must return the expected pid and gid.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertEquals("10001", new MzSdkPluginLogic().getPid());
        assertEquals("20001", new MzSdkPluginLogic().getGid());
    }

    @Test
    public void splashFollowsTheGameAndHidesAfter1700ms() throws Exception {
        // Needs a MainActivity already created, since this static field is only set in its
        // onCreate.
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView tips = splash.findViewById(R.id.tipsView);
        JSBridge.loading(30);
        idle();
        // With no tips yet the text is the bare percent.
        assertEquals("30%", tips.getText().toString());
        JSBridge.setTips(new JSONArray("[\"a\",\"b\"]"));
        // 60.9 is expected to show as 60%, and with two tips 60*2/100 = 1 picks "b".
        JSBridge.loading(60.9);
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        JSBridge.showTextInfo(false);
        idle();
        assertEquals("b 60%", tips.getText().toString());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) splash.findViewById(R.id.layout).getBackground()).getColor());
        assertEquals(View.GONE, splash.findViewById(R.id.loading_layout).getVisibility());

        // Hiding is delayed: still showing at 1699 ms, gone at 1700.
        JSBridge.hideSplash();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1699));
        assertTrue(splash.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(splash.isShowing());
    }

    @Test
    public void badColourStringThrowsOnTheUiThread() {
        // The bad colour doesn't throw at the call; the IllegalArgumentException surfaces only
        // when the posted work runs during idle.
        JSBridge.setFontColor("not-a-colour");
        assertThrows(IllegalArgumentException.class, AppTestBase::idle);
    }

    @Test
    public void jsInitedSendsDeviceInfoThenBatteryAndNetwork() throws Exception {
        // The first message is the JsInited callback with a JSON body of device info, followed by
        // battery and then network.
        JSBridge.JsInited("{\"value\":\"ready\"}");
        idle();
        assertTrue(JSBridge.jsIsInIt);
        List<String> sent = sentToGame();
        String callback = "CallBackToJS: JSBridge.JsInited ";
        assertTrue(sent.get(0).startsWith(callback));
        JSONObject info = new JSONObject(sent.get(0).substring(callback.length()));
        assertEquals("1.0.0", info.getString("appVer"));
        // The reported SDK level must be 35 under this test setup, and a screen with no cutout
        // gives a notch height of 0.
        assertEquals(35, info.getInt("androidSdkVer"));
        assertEquals(0, info.getInt("liuHaiHeight"));
        for (String key : Arrays.asList("deviceBrand", "systemModel", "systemVersion", "appMemory")) {
            assertTrue(key, info.has(key));
        }
        // Both agreement flags start false when nothing has been stored.
        assertFalse(info.getBoolean("agreementStatus"));
        assertFalse(info.getBoolean("agreementReadStatus"));
        assertTrue(sent.get(1).startsWith("RunJS: window.game_upDataBattery("));
        assertTrue(sent.get(2).startsWith("RunJS: window.game_upDataNetWork("));
    }

    @Test
    public void jsReadyFlagFollowsOnlyParsedMessagesWithAValue() {
        // Trace: ready sets true, reload clears it, text that isn't JSON and an object without
        // value both leave false, x keeps it false, ready sets true again, and unparsable text
        // leaves it true.
        JSBridge.JsInited("{\"value\":\"ready\"}");
        JSBridge.JsNotInited("{\"value\":\"reload\"}");
        assertFalse(JSBridge.jsIsInIt);
        JSBridge.JsInited("not json");
        JSBridge.JsInited("{}");
        assertFalse(JSBridge.jsIsInIt);
        JSBridge.JsNotInited("{\"value\":\"x\"}");
        JSBridge.JsInited("{\"value\":\"ready\"}");
        JSBridge.JsNotInited("broken");
        assertTrue(JSBridge.jsIsInIt);
    }

    @Test
    public void lifecycleReachesJsOnlyOnceItIsInited() {
        // Before JsInited, pause and resume send nothing containing LifeCycle.
        controller.pause().resume();
        assertEquals(0, count(sentToGame(), "LifeCycle"));
        JSBridge.JsInited("{\"value\":\"ready\"}");
        controller.pause();
        controller.resume();
        List<String> sent = sentToGame();
        // After JsInited, pause then resume must be the last two messages, in that order.
        assertEquals("RunJS: window.LifeCycleOnPause()", sent.get(sent.size() - 2));
        assertEquals("RunJS: window.LifeCycleOnResume()", sent.get(sent.size() - 1));
    }

    @Test
    public void showWebViewOpensTheUrlAndCloseFinishes() {
        // The bridge starts WebviewActivity with the url; the page must load it, hide the progress
        // bar at 100 and finish on close.
        JSBridge.showWebView("https://example.com/notice.html");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://example.com/notice.html", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, page.findViewById(R.id.loadHtmlProgress).getVisibility());
        page.findViewById(R.id.closeBtn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void openQQStartsTheChatIntent() {
        // The first call starts a view intent for the QQ chat with the given number and returns
        // the method name.
        assertEquals("openQQByNum", JSBridge.openQQByNum("123456"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456", intent.getDataString());

        // With activity checks on, the intent has no handler, yet the call must still return its
        // name instead of throwing.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("openQQByNum", JSBridge.openQQByNum("123456"));
    }

    @Test
    public void copyTxtFillsTheClipboardAndTellsJs() {
        // The copied text lands on the clipboard and is echoed back to JS in a callback.
        JSBridge.copyTxt("invite-42");
        idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("CallBackToJS: JSBridge.copyTxt invite-42", sentToGame().get(0));
    }

    @Test
    public void agreementReadStatusIsReportedOnTheNextJsInited() throws Exception {
        // A read status saved before JsInited must appear as true in the next device info.
        JSBridge.UpdateAgreementReadStatus("true");
        JSBridge.JsInited("{\"value\":\"ready\"}");
        idle();
        String callback = "CallBackToJS: JSBridge.JsInited ";
        assertTrue(new JSONObject(sentToGame().get(0).substring(callback.length())).getBoolean("agreementReadStatus"));
    }

    @Test
    public void backAsksAndOkExitsThroughTheSdk() {
        // Array so the anonymous listener can set a flag the test reads afterwards.
        final boolean[] exited = {false};
        MZImp.getInstance().setExitListener(new IExitListener() {
            @Override
            public void onSuccess() {
                exited[0] = true;
            }

            @Override
            public void onFailed(String message) {
            }
        });
        // Cancel closes the dialog without calling the exit listener.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(exited[0]);

        // OK runs exitGame: the listener gets onSuccess and exactly one exitSdk line is logged
        // under MZSDK.
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(exited[0]);
        assertEquals(1, count(logs("MZSDK"), "exitSdk"));
    }

    @Test
    public void callbacksSendTheirValuesToJs() {
        // Each call is checked without idling, one RunJS line per call in call order; the expected
        // JSON shows the function name and argument shape for each.
        JSBridge.upDataBattery(80, 100);
        JSBridge.upDataNetWork(1);
        JSBridge.sendSerialNumber("SN1");
        JSBridge.UpDataRegisterSuccess("u1");
        JSBridge.SwitchAccountSuccess(0);
        JSBridge.PaySuccessed(6);
        assertEquals(Arrays.asList(
                "RunJS: window.game_upDataBattery({\"value\":80,\"max\":100})",
                "RunJS: window.game_upDataNetWork({\"value\":1})",
                "RunJS: window.game_getSerialNumber({\"value\":\"SN1\"})",
                "RunJS: window.yytxRegisterBack({\"UserID\":\"u1\"})",
                "RunJS: window.yytxSwitchAccountBack({\"code\":0})",
                "RunJS: window.SdkPaySuccessed({\"money\":6})"), sentToGame());
    }

    @Test
    public void batteryChangeReachesJsOnlyOnceItIsInited() {
        // Trace: level 55 before JsInited is stored in PhoneUtils but not sent; after JsInited,
        // level 54 is sent as the last message.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 55).putExtra(BatteryManager.EXTRA_SCALE, 100);
        activity.sendBroadcast(battery);
        idle();
        assertEquals(55, PhoneUtils.batteryValue);
        assertEquals(0, count(sentToGame(), "game_upDataBattery"));
        JSBridge.JsInited("{\"value\":\"ready\"}");
        activity.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 54));
        idle();
        List<String> sent = sentToGame();
        assertEquals("RunJS: window.game_upDataBattery({\"value\":54,\"max\":100})", sent.get(sent.size() - 1));
    }

    @Test
    public void gameActivityFollowsMainActivityThroughMzImp() {
        // Clearing the field and then pausing and resuming must restore it to MainActivity, so the
        // resume path through MZImp sets it again.
        assertEquals(activity, SDKManager.getInstance().getGameActivity());
        SDKManager.getInstance().setGameActivity(null);
        controller.pause().resume();
        assertEquals(activity, SDKManager.getInstance().getGameActivity());
    }
}
