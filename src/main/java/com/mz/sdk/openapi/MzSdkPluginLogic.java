/*
 * Adapts host lifecycle and account calls to the parent BasePluginLogic, using the SDKManager
 * singleton as shared state. Listeners, role info and order info are stored on SDKManager before
 * the matching base call or role commit. onStart, onRestart and onResume record the current
 * Activity there as the game activity that plugins such as TouTiaoPluginLogic wait for.
 * onApplicationCreate loads MZSDKConfig, which getPid and getGid read, and it also sets up the
 * reporting, network and database helpers.
 */
package com.mz.sdk.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.mz.libcommon.listener.IExitListener;
import com.mz.libcommon.listener.IInitListener;
import com.mz.libcommon.listener.ILoginListener;
import com.mz.libcommon.listener.ILogoutListener;
import com.mz.libcommon.listener.IPayListener;
import com.mz.libcommon.model.OrderInfo;
import com.mz.libcommon.model.RoleInfo;
import com.mz.libcommon.tools.MZSDKConfig;
import com.mz.libcommon.tools.database.DatabaseUtils;
import com.mz.libnetwork.ApiService;
import com.mz.sdk.SDKManager;
import com.mz.sdk.constants.SDKConstants;
import com.mz.sdk.tools.FailedOrderManagement;
import com.mz.sdk.tools.ReportOnlineDurationUtil;

public class MzSdkPluginLogic extends BasePluginLogic {

    @Override
    public void pay(Context context, OrderInfo orderInfo, RoleInfo roleInfo) {
        // The order is stored on SDKManager before super.pay() is called, because that call
        // receives no order argument.
        SDKManager.getInstance().setOrderInfo(orderInfo);
        super.pay();

    }

    @Override
    public void onApplicationCreate(Application application){
        // Config is loaded first; the duration reporter, network client and database helper are
        // then initialised in that order.
        MZSDKConfig.loadConfig();
        // 工具初始化
        ReportOnlineDurationUtil.getInstance().init(application);
        // 网络初始化
        ApiService.init("https://api.gameserver.example", null);
        //数据库初始化
        DatabaseUtils.initHelper(application, SDKConstants.USER_DATA_BASE);
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onCreate(Context context, Bundle bundle) {
        Log.i("SDKLOG", "===>onCreate: ");

    }

    @Override
    public void onStart(Context context) {
        Log.i("SDKLOG", "===>onStart: ");
        // The cast requires the lifecycle context to be an Activity, since any other Context
        // throws ClassCastException. The activity is recorded before FailedOrderManagement's
        // star() is called.
        SDKManager.getInstance().setGameActivity((Activity) context);
        FailedOrderManagement.getInstance().star();

    }

    @Override
    public void onRestart(Context context) {
        Log.i("SDKLOG", "===>onRestart: ");
        // Restart and resume refresh the same reference, so SDKManager keeps pointing at the
        // activity that is now in front.
        SDKManager.getInstance().setGameActivity((Activity) context);
    }

    @Override
    public void onResume(Context context) {
        Log.i("SDKLOG", "===>onResume: ");

        SDKManager.getInstance().setGameActivity((Activity) context);
    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onNewIntent(Context context, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Context context, Bundle bundle) {

    }

    @Override
    public void onConfigurationChanged(Context context,
                                       Configuration configuration) {

    }

    @Override
    public void onActivityResult(Context context, int requestCode,
                                 int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

    }

    @Override
    public void init(Context context, IInitListener listener) {
        // The listener is registered before super.init, so it is already in place when
        // initialisation reports its result.
        SDKManager.getInstance().setiInitListener(listener);
        // 初始化SDK
        super.init(context);
    }

    @Override
    public void login(Context context) {
        super.login(context);
    }

    @Override
    public void logout(Context context) {
        // The context is ignored; logout goes through the static base method.
        BasePluginLogic.logout();
    }

    @Override
    public void enterGame(Activity activity, RoleInfo roleInfo) {
        // Each of the three role hooks stores the role on SDKManager and then commits it with its
        // own action: enterGame, roleCreate or roleUplevel.
        SDKManager.getInstance().setRoleInfo(roleInfo);
        commitRoleInfo(roleInfo, SDKConstants.RoleAction.enterGame);
    }

    @Override
    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        SDKManager.getInstance().setRoleInfo(roleInfo);
        commitRoleInfo(roleInfo, SDKConstants.RoleAction.roleCreate);
    }

    @Override
    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        SDKManager.getInstance().setRoleInfo(roleInfo);
        commitRoleInfo(roleInfo, SDKConstants.RoleAction.roleUplevel);
    }

    @Override
    public void exitGame() {
        super.exitGame();
    }

    @Override
    public void setLoginListener(ILoginListener listener) {
        SDKManager.getInstance().setLoginListener(listener);
    }

    @Override
    public void setLogoutListener(ILogoutListener listener) {
        SDKManager.getInstance().setLogoutListener(listener);
    }

    @Override
    public void setPayListener(IPayListener listener) {
        SDKManager.getInstance().setPayListener(listener);
    }

    @Override
    public void setExitListener(IExitListener listener) {
        SDKManager.getInstance().setiExitListener(listener);
    }

    @Override
    public String getPid() {
        // Both ids are read from MZSDKConfig, which onApplicationCreate loads.
        return MZSDKConfig.getXhPid();
    }

    @Override
    public String getGid() {
        return MZSDKConfig.getXhGid();
    }

}
