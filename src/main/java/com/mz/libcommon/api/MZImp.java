/*
 * Singleton front door for the game. Login, logout, pay, role, exit and listener calls go only to
 * one core plugin. Application start and the four activity lifecycle calls go first to that plugin
 * and then to every IStatistics in SDKManager's shared list. Building the singleton adds a
 * TouTiaoPluginLogic to that list, and getInstance always runs before any method, so the list is
 * filled before it is walked. onApplicationCreate must come first because it stores the
 * application that the config and storage helpers read.
 */
package com.mz.libcommon.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.mz.libcommon.base.IStatistics;
import com.mz.libcommon.listener.IExitListener;
import com.mz.libcommon.listener.IInitListener;
import com.mz.libcommon.listener.ILoginListener;
import com.mz.libcommon.listener.ILogoutListener;
import com.mz.libcommon.listener.IPayListener;
import com.mz.libcommon.model.OrderInfo;
import com.mz.libcommon.model.RoleInfo;
import com.mz.media.toutiao.openapi.TouTiaoPluginLogic;
import com.mz.sdk.SDKManager;
import com.mz.sdk.openapi.MzSdkPluginLogic;

//SDK 对外入口：调用交给核心插件，生命周期同时交给各统计插件
public class MZImp {
    /**
     * Created lazily, under the class lock, by getInstance.
     */
    private static MZImp instance;
    /**
     * Core plugin that every public call is delegated to; one per MZImp.
     */
    private final MzSdkPluginLogic plugin = new MzSdkPluginLogic();

    private MZImp() {
        // Runs once, when the singleton is first built, so the statistics plugin is registered a
        // single time.
        SDKManager.getInstance().getStatistics().add(new TouTiaoPluginLogic());
    }

    /**
     * synchronized so two threads can't both see null and build two instances, which would
     * register the statistics plugin twice.
     */
    public static synchronized MZImp getInstance() {
        if (instance == null) {
            instance = new MZImp();
        }
        return instance;
    }

    public void onApplicationCreate(Application application) {
        // Stored before anything else because MZSDKConfig and SpUtils fetch the application from
        // SDKManager and would get null before this.
        SDKManager.getInstance().setApplication(application);
        plugin.onApplicationCreate(application);
        // Statistics plugins start after the core plugin, in the order they were added.
        for (IStatistics statistics : SDKManager.getInstance().getStatistics()) {
            statistics.initOnApplication(application);
        }
    }

    /**
     * Core plugin first, then each statistics plugin in list order; onRestart, onResume and
     * onPause below follow the same order.
     */
    public void onStart(Activity activity) {
        plugin.onStart(activity);
        for (IStatistics statistics : SDKManager.getInstance().getStatistics()) {
            statistics.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        plugin.onRestart(activity);
        for (IStatistics statistics : SDKManager.getInstance().getStatistics()) {
            statistics.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        plugin.onResume(activity);
        for (IStatistics statistics : SDKManager.getInstance().getStatistics()) {
            statistics.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        plugin.onPause(activity);
        for (IStatistics statistics : SDKManager.getInstance().getStatistics()) {
            statistics.onPause(activity);
        }
    }

    /**
     * Listeners are handed to the core plugin and not kept in this class.
     */
    public void setLoginListener(ILoginListener listener) {
        plugin.setLoginListener(listener);
    }

    public void setLogoutListener(ILogoutListener listener) {
        plugin.setLogoutListener(listener);
    }

    public void setPayListener(IPayListener listener) {
        plugin.setPayListener(listener);
    }

    public void setExitListener(IExitListener listener) {
        plugin.setExitListener(listener);
    }

    public void init(Context context, IInitListener listener) {
        plugin.init(context, listener);
    }

    public void login(Context context) {
        plugin.login(context);
    }

    public void logout(Context context) {
        plugin.logout(context);
    }

    public void pay(Context context, OrderInfo orderInfo, RoleInfo roleInfo) {
        plugin.pay(context, orderInfo, roleInfo);
    }

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        plugin.createNewRole(activity, roleInfo);
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        plugin.enterGame(activity, roleInfo);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        plugin.roleLevelUp(activity, roleInfo);
    }

    /**
     * The result goes to the listener given to setExitListener; the back-button test expects
     * onSuccess and one exitSdk log line.
     */
    public void exitGame() {
        plugin.exitGame();
    }
}
