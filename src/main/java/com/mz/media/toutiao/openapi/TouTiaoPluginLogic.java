/*
 * Forwards game and account events to the AppLog analytics library through the IStatistics
 * callbacks that the host SDK drives. Most callbacks only write a log line. The ones that do real
 * work are setPayment, onResume, onPause, onRegisterInter, onDeviceSuccessfully and
 * onGameAddiction. AppLog setup lives in initTouTiaoSDK, which initOnApplication, onPause,
 * onRegisterInter and onDeviceSuccessfully call. It returns early unless the consent flag stored
 * under Protocol_state is true and SDKManager holds a game activity. Of the shown methods, only
 * onDeviceSuccessfully sets that flag, so every setup attempt before it returns without doing
 * anything.
 */
package com.mz.media.toutiao.openapi;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.attribution.AttributionHelper;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.mz.libcommon.base.IStatistics;
import com.mz.libcommon.tools.LogUtil;
import com.mz.libcommon.tools.SpUtils;
import com.mz.media.toutiao.tools.ToutiaoConfig;
import com.mz.sdk.SDKManager;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TouTiaoPluginLogic implements IStatistics {
    private ToutiaoConfig toutiaoConfig;
    /**
     * Preference key for the consent flag; initTouTiaoSDK reads it with a default of false, so a
     * missing value counts as no consent.
     */
    public static String Protocol_state = "mz_Protocol_state";
    /**
     * Counts onGameAddiction calls over the life of this instance and is never reset.
     */
    private int gameAddictionNum = 0;
    /**
     * Set only by initOnApplication and later handed by onRegisterInter to initTouTiaoSDK, so
     * registration reporting expects initOnApplication to have run first.
     */
    private Context mContext;

    @Override
    public void initOnApplication(Context context) {
        mContext = context;
        ToutiaoConfig.loadConfig();
        initTouTiaoSDK(context);
    }

    @Override
    public void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        LogUtil.openLog(getClass().getName() + " initWithKeyAndChannelId");
    }

    @Override
    public void setRegisterWithAccountID(String accountId) {
        LogUtil.openLog(getClass().getName() + " setRegisterWithAccountID");
    }

    @Override
    public void setLoginSuccessBusiness(String accountId) {
        LogUtil.openLog(getClass().getName() + " setLoginSuccessBusiness");
    }

    @Override
    public void setPaymentStart(String order_id, String AppName, String product_name, float money) {
        LogUtil.openLog(getClass().getName() + " setPaymentStart");

    }

    @Override
    public void setPayment(String orderId, String shopId, String shopName, float money) {
        LogUtil.openLog(getClass().getName() + " setPayment");
        // The purchased item is reported by its shop name and id. The event takes a whole amount,
        // so the money value is rounded, e.g. 6.9 is reported as 7.
        GameReportHelper.onEventPurchase("gift", shopName, shopId, 1, "wechat", "¥", true, Math.round(money));

    }

    @Override
    public void setEvent(String eventId) {
        LogUtil.openLog(getClass().getName() + " setEvent");
    }

    @Override
    public void exitSdk() {
        LogUtil.openLog(getClass().getName() + " exitSdk");
    }

    @Override
    public void onResume(Context context) {
        LogUtil.openLog(getClass().getName() + " onResume");
        AppLog.onResume(context);
    }

    @Override
    public void onStop(Context context) {
        LogUtil.openLog(getClass().getName() + " onStop");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.openLog(getClass().getName() + " onCreate");
    }

    @Override
    public void onStart(Context context) {
        LogUtil.openLog(getClass().getName() + " onStart");
    }

    @Override
    public void onPause(Context context) {
        LogUtil.openLog(getClass().getName() + " onPause");
        // Setup is retried on every pause, since the consent flag or the game activity may only
        // appear after start-up; AppLog.onPause follows the attempt either way.
        initTouTiaoSDK(context);
        AppLog.onPause(context);
    }

    @Override
    public void onDestroy(Context context) {
        LogUtil.openLog(getClass().getName() + " onDestroy ");
    }

    @Override
    public void onRestart(Context context) {
        LogUtil.openLog(getClass().getName() + " onRestart");
    }

    @Override
    public void onLoginInter(String loginJson) {
        LogUtil.openLog(getClass().getName() + " ");
    }

    @Override
    public void onLoginBtn(String loginJson) {
        LogUtil.openLog(getClass().getName() + " onLoginInter");
    }

    @Override
    public void onRegisterInter(String registerJson) {
        LogUtil.openLog(getClass().getName() + " onRegisterInter");
        // Setup is attempted before the register event, so once consent and an activity exist the
        // event reaches an initialised AppLog; the JSON string is passed as-is with success set to
        // true.
        initTouTiaoSDK(mContext);
        GameReportHelper.onEventRegister(registerJson, true);
    }

    @Override
    public void onRegisterBtn(String registerJson) {
        LogUtil.openLog(getClass().getName() + " onRegisterBtn");
    }

    @Override
    public void onDeviceSuccessfully(Context context) {
        LogUtil.openLog(getClass().getName() + " onDeviceSuccessfully ");
        // The flag is saved before initTouTiaoSDK runs, because that method checks it first and
        // would otherwise return without setting anything up.
        SpUtils.putValue(Protocol_state, true);
        initTouTiaoSDK(context);

    }

    @Override
    public void onGameAddiction(String json) {
        // Only every Nth call is sent, where N is ToutiaoConfig.TOUTIAO_GameAddictionNum. With N =
        // 3, calls 1 and 2 only log, call 3 sends the event, then 6, 9 and so on. N must be
        // non-zero, or the remainder throws ArithmeticException.
        gameAddictionNum++;
        if (gameAddictionNum % ToutiaoConfig.TOUTIAO_GameAddictionNum != 0) {
            LogUtil.openLog(getClass().getName() + " onGameAddiction " + json);
            return;
        }
        JSONObject paramsObj = new JSONObject();

        // If wrapping the JSON fails, the exception is only printed and the event is still sent
        // with an empty parameter object.
        try {
            paramsObj.put("origin_event", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("game_addiction", paramsObj);
        LogUtil.openLog(getClass().getName() + " onGameAddiction " + paramsObj);
    }

    /**
     * Both guards return silently: one on a false or missing consent flag, the other when no game
     * activity is registered on SDKManager, which MzSdkPluginLogic sets on start, restart and
     * resume.
     */
    private void initTouTiaoSDK(Context context) {
        boolean protocol_state = (boolean) SpUtils.getValue(Protocol_state, false);
        if (!protocol_state) {
            return;
        }
        if (SDKManager.getInstance().getGameActivity() == null) {
            LogUtil.openLog(getClass().getName() + "initTouTiaoSDK: " + "getGameActivity() == null");
            return;
        }
        LogUtil.openLog(getClass().getName() + "===> initTouTiaoSDK()");
        // A non-empty ad-spark app id replaces the stored app id before InitConfig is built from
        // it, and it also selects the attribution branch further down.
        if (!ToutiaoConfig.getAdSparkAppid().isEmpty()) {
            ToutiaoConfig.setToutiaoAppid(ToutiaoConfig.getAdSparkAppid());
        }
        InitConfig config = new InitConfig(ToutiaoConfig.getToutiaoAppid(), ToutiaoConfig.getToutiaoChannel());
        config.setUriConfig(0);
        //日志接口，可选。接入此接口，可以将sdk相关日志输出到您的日志系统中
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                LogUtil.openLog(getClass().getName() + " " + s);
            }
        });
        config.setUriConfig(0);
        //关闭获取Imei选项
        config.setImeiEnable(false);
        //开启自动采集
        config.setAutoTrackEnabled(true);

        config.setLogEnable(true);

        // 开启mac地址获取
        config.setMacEnable(true);


        config.setAndroidIdEnabled(true);
        // 开启加密和压缩
        AppLog.setEncryptAndCompress(true);
        config.setEnablePlay(true);
        // With an ad-spark id, the config gets auto start and deferred ALink. BDConvert and
        // AttributionHelper are initialised before AppLog.init, and the attribution header is set
        // only after it. Without that id, AppLog.init runs with the plain config.
        if (!ToutiaoConfig.getAdSparkAppid().isEmpty()) {
            config.setAutoStart(true);
            config.enableDeferredALink();//开启ALink相关的渠道追踪能力
            BDConvert.getInstance().init(context, AppLog.getInstance());
            AttributionHelper.INSTANCE.init();
            AppLog.init(context, config, SDKManager.getInstance().getGameActivity());
            AppLog.setHeaderInfo("csj_attribution", 1);
        } else {
            AppLog.init(context, config, SDKManager.getInstance().getGameActivity());
        }

        //调用 HumeSDK 获取渠道号，为数字时存储到本地备用
        String channel = HumeSDK.getChannel(context);
        LogUtil.openLog(getClass().getName() + "  " + "channel: " + channel);
        // The channel is stored only when it is non-null, non-empty and numeric by isNumeric;
        // otherwise any previously stored value is left as it was.
        if (channel != null && !channel.isEmpty()) {
            if (!isNumeric(channel)) {
                LogUtil.openLog(getClass().getName() + "  " + "!isNumeric(channel) ");
            } else {
                SpUtils.putValue(SpUtils.TOUTIAO_CHANNEL, channel);
            }
        }

        //调用 HumeSDK 获取HumeSDK 版本号
        String version = HumeSDK.getVersion();
        LogUtil.openLog(getClass().getName() + "version: " + version);

        LogUtil.openLog(getClass().getName() + ": " + "初始化SDK结束" + "|" + "config.getAid():" + config.getAid() + "|" + "config.getChannel():" + config.getChannel());
        //恢复
        AppLog.onResume(context);

    }

    /**
     * Parses with BigDecimal first, then matches the canonical text against an optional minus
     * sign, digits and an optional fraction. For example, "+007" parses to "7" and returns true,
     * and "abc" throws, so it returns false. "1e3" parses but prints as "1E+3", which fails the
     * pattern, so it returns false.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        String bigStr;
        try {
            bigStr = new BigDecimal(str).toString();
        } catch (Exception e) {
            return false;//异常 说明包含非数字。
        }

        Matcher isNum = pattern.matcher(bigStr); // matcher是全匹配
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


}
