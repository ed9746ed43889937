// Stand-in for the game SDK's plug-in base: sign-in is a local account on this device, billing always answers unpaid
// (only a test's own setPaid call changes that), and the SDK's server is not rebuilt.
package com.mz.sdk.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mz.libcommon.base.IStatistics;
import com.mz.libcommon.listener.IExitListener;
import com.mz.libcommon.listener.IInitListener;
import com.mz.libcommon.listener.ILoginListener;
import com.mz.libcommon.listener.ILogoutListener;
import com.mz.libcommon.listener.IPayListener;
import com.mz.libcommon.model.OrderInfo;
import com.mz.libcommon.model.RoleInfo;
import com.mz.libcommon.model.UserInfo;
import com.mz.libcommon.tools.LogUtil;
import com.mz.libcommon.tools.SpUtils;
import com.mz.sdk.SDKManager;
import com.mz.sdk.constants.SDKConstants;

import java.util.List;
import java.util.UUID;

public abstract class BasePluginLogic {
    private static final String LOCAL_UID = "mz_local_uid";
    private static boolean paid = false;

    public static void setPaid(boolean value) {
        paid = value;
    }

    private static List<IStatistics> statistics() {
        return SDKManager.getInstance().getStatistics();
    }

    public abstract void pay(Context context, OrderInfo orderInfo, RoleInfo roleInfo);

    public abstract void onApplicationCreate(Application application);

    public abstract void onAttachBaseContext(Application application, Context context);

    public abstract void onTerminate(Application application);

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onCreate(Context context, Bundle bundle);

    public abstract void onStart(Context context);

    public abstract void onRestart(Context context);

    public abstract void onResume(Context context);

    public abstract void onPause(Context context);

    public abstract void onStop(Context context);

    public abstract void onDestroy(Context context);

    public abstract void onNewIntent(Context context, Intent intent);

    public abstract void onSaveInstanceState(Context context, Bundle bundle);

    public abstract void onConfigurationChanged(Context context, Configuration configuration);

    public abstract void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void init(Context context, IInitListener listener);

    public abstract void logout(Context context);

    public abstract void enterGame(Activity activity, RoleInfo roleInfo);

    public abstract void createNewRole(Activity activity, RoleInfo roleInfo);

    public abstract void roleLevelUp(Activity activity, RoleInfo roleInfo);

    public abstract void setLoginListener(ILoginListener listener);

    public abstract void setLogoutListener(ILogoutListener listener);

    public abstract void setPayListener(IPayListener listener);

    public abstract void setExitListener(IExitListener listener);

    public abstract String getPid();

    public abstract String getGid();

    //没有协议界面：视为用户已同意协议
    public void init(Context context) {
        for (IStatistics s : statistics()) {
            s.onDeviceSuccessfully(context);
        }
        SDKManager.getInstance().getiInitListener().onInitSuccess();
    }

    //本机账号：uid 首次登录时生成并保存，每次登录新的 token
    public void login(Context context) {
        String uid = (String) SpUtils.getValue(LOCAL_UID, "");
        boolean register = uid.isEmpty();
        if (register) {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            SpUtils.putValue(LOCAL_UID, uid);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        for (IStatistics s : statistics()) {
            if (register) {
                s.setRegisterWithAccountID(uid);
                s.onRegisterInter("{\"uid\":\"" + uid + "\"}");
            }
            s.setLoginSuccessBusiness(uid);
        }
        SDKManager.getInstance().getLoginListener().onLoginSuccess(new UserInfo(uid, token));
    }

    public static void logout() {
        SDKManager.getInstance().getLogoutListener().onLogoutSuccess();
    }

    public void pay() {
        OrderInfo order = SDKManager.getInstance().getOrderInfo();
        Application app = SDKManager.getInstance().getApplication();
        String appName = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        for (IStatistics s : statistics()) {
            s.setPaymentStart(order.getCpOrderId(), appName, order.getGoodsName(), order.getPrice());
        }
        if (!paid) {
            SDKManager.getInstance().getPayListener().onFailed("-1", "unpaid: no billing in this build");
            return;
        }
        for (IStatistics s : statistics()) {
            s.setPayment(order.getCpOrderId(), order.getGoodsName(), order.getGoodsDesc(), order.getPrice());
        }
        SDKManager.getInstance().getPayListener().onSuccess(order.getCpOrderId(), "paid");
    }

    public void exitGame() {
        for (IStatistics s : statistics()) {
            s.exitSdk();
        }
        SDKManager.getInstance().getiExitListener().onSuccess();
    }

    //角色信息上报到 SDK 服务器（服务器不在本构建中，只记录）
    protected void commitRoleInfo(RoleInfo roleInfo, SDKConstants.RoleAction action) {
        LogUtil.openLog("commitRoleInfo " + action + " server_id=" + roleInfo.getServer_id()
                + " role_id=" + roleInfo.getRole_id() + " role_name=" + roleInfo.getRole_name()
                + " role_level=" + roleInfo.getRole_level());
    }
}
