/*
 * Contract for an analytics plugin. MZImp calls initOnApplication at process start and onStart,
 * onRestart, onResume and onPause from the game activity. The other account, payment, login-screen
 * and event hooks take plain strings or JSON text.
 */
package com.mz.libcommon.base;

import android.content.Context;
import android.os.Bundle;

//统计插件接口
public interface IStatistics {
    void initOnApplication(Context context);

    void initWithKeyAndChannelId(Context context, String appKey, String channelId);

    void setRegisterWithAccountID(String accountId);

    void setLoginSuccessBusiness(String accountId);

    /**
     * money is a float here, while OrderInfo keeps its price as an int.
     */
    void setPaymentStart(String order_id, String AppName, String product_name, float money);

    void setPayment(String orderId, String shopId, String shopName, float money);

    void setEvent(String eventId);

    void exitSdk();

    void onResume(Context context);

    void onStop(Context context);

    void onCreate(Bundle savedInstanceState);

    void onStart(Context context);

    void onPause(Context context);

    void onDestroy(Context context);

    void onRestart(Context context);

    void onLoginInter(String loginJson);

    void onLoginBtn(String loginJson);

    void onRegisterInter(String registerJson);

    void onRegisterBtn(String registerJson);

    void onDeviceSuccessfully(Context context);

    void onGameAddiction(String json);
}
