/*
 * Drives the game-facing JSBridge calls, such as login, logout, pay, role updates and notice time,
 * on a fresh MainActivity from AppTestBase. Each result is checked in the JSON the app sends back
 * (lastCall on the engine log), in the MZSDK and AppLog log tags, in shared preferences or in
 * SDKManager state. idle() runs the pending main-looper work before results are read. Static state
 * in the SDK classes, such as the paid switch and the channel, is reset in finally so later tests
 * start clean.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.bytedance.hume.readapk.HumeSDK;
import com.mz.libcommon.model.OrderInfo;
import com.mz.libcommon.tools.SpUtils;
import com.mz.media.toutiao.openapi.TouTiaoPluginLogic;
import com.mz.sdk.SDKManager;
import com.mz.sdk.openapi.BasePluginLogic;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

public class SdkJobsTest extends AppTestBase {
    /**
     * Carries every key of a pay request; payWithAMissingKeyIsDropped renames role_vip to vip to
     * remove one.
     */
    private static final String PAY = "{\"product_id\":\"p1\",\"product_price\":6,\"productDesc\":\"60 gems\","
            + "\"product_name\":\"gems\",\"cp_order_id\":\"order-1\",\"role_id\":\"r1\",\"role_name\":\"hero\","
            + "\"server_id\":\"s1\",\"server_name\":\"one\",\"guild_name\":\"g\",\"role_level\":3,"
            + "\"remainCoinNum\":0,\"pay_time\":1700000000,\"role_vip\":\"1\",\"ratio\":10,\"balance\":150}";

    /**
     * update_type picks the action: 1 roleCreate, 2 enterGame, 3 roleUplevel. Any other value is
     * expected to send nothing.
     */
    private static String role(int updateType) {
        return "{\"update_type\":" + updateType + ",\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":3,"
                + "\"server_id\":\"s1\",\"server_name\":\"one\",\"balance\":150,\"vip_level\":1,\"role_ctime\":1,"
                + "\"level_ctime\":2,\"role_job\":\"mage\",\"power\":900,\"roleGender\":\"f\",\"totalCharge\":0,"
                + "\"guild_name\":\"g\",\"guild_id\":7,\"guild_titleId\":1,\"guild_titleName\":\"member\"}";
    }

    /**
     * Gives null when no yytxLoginBack call was sent.
     */
    private static JSONObject login() throws Exception {
        JSBridge.yytxLogin();
        idle();
        return lastCall("yytxLoginBack");
    }

    @Test
    public void loginInitsTheSdkAcceptsTheProtocolAndSendsTheAccount() throws Exception {
        assertFalse(PhoneUtils.getAgreementStatus(activity));
        JSONObject back = login();
        assertEquals(0, back.getInt("loginCode"));
        assertFalse(back.getString("UserID").isEmpty());
        assertFalse(back.getString("Token").isEmpty());
        // With no notice time stored, "0" is expected.
        assertEquals("0", back.getString("LastNoticeTime"));
        assertEquals(PhoneUtils.getDeviceId(activity), back.optString("DeviceId", null));
        assertEquals(1, back.getInt("appType"));
        assertTrue(PhoneUtils.getAgreementStatus(activity));
        // BasePluginLogic.login saves the uid on the first login only and makes a new token UUID
        // on every login, so the UserID repeats and the Token differs.
        JSONObject again = login();
        assertEquals(back.getString("UserID"), again.getString("UserID"));
        assertFalse(back.getString("Token").equals(again.getString("Token")));
    }

    @Test
    public void appTypeIs3OnAnEmulator() throws Exception {
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:15/AP/1:userdebug/dev-keys");
        assertEquals(3, login().getInt("appType"));
    }

    @Test
    public void noticeTimeStoredByTheGameComesBackOnLogin() throws Exception {
        String uid = login().getString("UserID");
        // The argument is "<uid>_<time>", so the time is later found under the uid.
        JSBridge.upDateNoticeLastTime(uid + "_1700000000");
        assertEquals("1700000000", login().getString("LastNoticeTime"));
    }

    @Test
    public void noticeTimeKeyJoinsAllButTheLastPart() {
        // "1700" has no underscore and is expected to store nothing. "a_b_1800" stores "1800"
        // under key "a_b", leaving one entry.
        JSBridge.upDateNoticeLastTime("1700");
        JSBridge.upDateNoticeLastTime("a_b_1800");
        idle();
        assertEquals(1, activity.getSharedPreferences("gameNoticeTime", 0).getAll().size());
        assertEquals("1800", PhoneUtils.getNoticeLastUpdateTime(activity, "a_b"));
    }

    @Test
    public void logoutTellsJs() throws Exception {
        login();
        JSBridge.yytxLogout();
        idle();
        assertEquals(0, lastCall("yytxLogoutBack").getInt("code"));
    }

    @Test
    public void payHandsTheOrderToTheSdkWhichAnswersUnpaid() throws Exception {
        login();
        JSBridge.yytxSendPay(PAY);
        idle();
        OrderInfo order = SDKManager.getInstance().getOrderInfo();
        assertEquals("order-1", order.getCpOrderId());
        assertEquals(6, order.getPrice());
        assertEquals("gems", order.getGoodsName());
        assertEquals("60 gems", order.getGoodsDesc());
        // The pay stub calls setPaymentStart before checking paid. Since paid is false, no
        // purchase event follows.
        assertEquals(1, count(logs("MZSDK"), "setPaymentStart"));
        assertEquals(0, count(logs(AppLog.TAG), "purchase"));
    }

    @Test
    public void payWithAMissingKeyIsDropped() throws Exception {
        login();
        // Clearing the order first means a null afterwards shows the dropped call set none.
        SDKManager.getInstance().setOrderInfo(null);
        JSBridge.yytxSendPay(PAY.replace("\"role_vip\"", "\"vip\""));
        idle();
        assertNull(SDKManager.getInstance().getOrderInfo());
    }

    @Test
    public void roleUpdatesReachTheSdkByTypeAndOtherTypesSendNothing() {
        String[] actions = {"roleCreate", "enterGame", "roleUplevel"};
        for (int type = 1; type <= 3; type++) {
            assertEquals("yytxUpDateRole", JSBridge.yytxUpDateRole(role(type)));
            idle();
            List<String> sdk = logs("MZSDK");
            // actions[type - 1] maps types 1..3 to their expected SDK action.
            assertTrue(sdk.get(sdk.size() - 1).startsWith("commitRoleInfo " + actions[type - 1] + " server_id=s1 role_id=r1"));
        }
        assertEquals("hero", SDKManager.getInstance().getRoleInfo().getRole_name());
        JSBridge.yytxUpDateRole(role(4));
        idle();
        // Type 4 adds no fourth commitRoleInfo.
        assertEquals(3, count(logs("MZSDK"), "commitRoleInfo"));
    }

    @Test
    public void statisticsInitWithTheConfiguredIdsAfterTheProtocolAndOnEachPause() throws Exception {
        login();
        assertEquals(2, count(logs(AppLog.TAG), "init aid=100000 channel=demo"));
        controller.pause();
        assertEquals(3, count(logs(AppLog.TAG), "init aid=100000 channel=demo"));
    }

    @Test
    public void statisticsWaitForTheProtocolAndTheGameActivity() throws Exception {
        controller.pause().resume();
        assertEquals(0, count(logs(AppLog.TAG), "init aid"));
        // Without a game activity, the pause after login is expected to log no init. Only the
        // pause after a further resume logs one.
        SDKManager.getInstance().setGameActivity(null);
        login();
        controller.pause();
        assertEquals(0, count(logs(AppLog.TAG), "init aid"));
        controller.resume().pause();
        assertEquals(1, count(logs(AppLog.TAG), "init aid"));
    }

    @Test
    public void registerPurchaseAndLifecycleReachAppLog() throws Exception {
        login();
        // The second login finds the stored uid, so onRegisterInter runs only once.
        login();
        assertEquals(1, count(logs(AppLog.TAG), "onEventV3 register"));
        // setPaid(true) sends the pay stub down its success path; the static flag is cleared in
        // finally because it outlives the test.
        BasePluginLogic.setPaid(true);
        try {
            JSBridge.yytxSendPay(PAY);
            idle();
        } finally {
            BasePluginLogic.setPaid(false);
        }
        // content_name carries the goods description and content_id the goods name.
        assertEquals(1, count(logs(AppLog.TAG), "\"content_name\":\"60 gems\",\"content_id\":\"gems\""));
        assertEquals(1, count(logs(AppLog.TAG), "\"currency_amount\":6"));
        controller.pause().resume();
        List<String> appLog = logs(AppLog.TAG);
        assertEquals("onPause", appLog.get(appLog.size() - 2));
        assertEquals("onResume", appLog.get(appLog.size() - 1));
    }

    @Test
    public void onlyEveryNthAddictionCallIsSent() {
        TouTiaoPluginLogic plugin = new TouTiaoPluginLogic();
        for (int call = 1; call <= 6; call++) {
            plugin.onGameAddiction("{\"call\":" + call + "}");
            // Integer division counts one event per third call: calls 1 and 2 give 0, calls 3 to 5
            // give 1, and call 6 gives 2.
            assertEquals(call / 3, count(logs(AppLog.TAG), "game_addiction"));
        }
    }

    @Test
    public void onlyPlainNumbersAreNumericAndOnlyANumericChannelIsStored() throws Exception {
        assertTrue(TouTiaoPluginLogic.isNumeric("12"));
        // "1e3" is rejected even though it parses as a double.
        assertFalse(TouTiaoPluginLogic.isNumeric("1e3"));
        assertFalse(TouTiaoPluginLogic.isNumeric("abc"));
        try {
            HumeSDK.setChannel("2024");
            login();
            assertEquals("2024", SpUtils.getValue(SpUtils.TOUTIAO_CHANNEL, ""));
            HumeSDK.setChannel("abc");
            // A pause with the non-numeric channel "abc" must leave the stored "2024" unchanged.
            controller.pause();
            assertEquals("2024", SpUtils.getValue(SpUtils.TOUTIAO_CHANNEL, ""));
        } finally {
            HumeSDK.setChannel(null);
        }
    }
}
