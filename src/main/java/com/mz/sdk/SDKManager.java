/*
 * Process-wide holder, created eagerly, for state the SDK layers share: the application, the
 * current game activity, order and role, one listener of each kind, and the list of statistics
 * plugins that MZImp walks. Each setter replaces the previous value, so only the last listener of
 * each kind is kept. Nothing here is synchronized.
 */
package com.mz.sdk;

import android.app.Activity;
import android.app.Application;

import com.mz.libcommon.base.IStatistics;
import com.mz.libcommon.listener.IExitListener;
import com.mz.libcommon.listener.IInitListener;
import com.mz.libcommon.listener.ILoginListener;
import com.mz.libcommon.listener.ILogoutListener;
import com.mz.libcommon.listener.IPayListener;
import com.mz.libcommon.model.OrderInfo;
import com.mz.libcommon.model.RoleInfo;

import java.util.ArrayList;
import java.util.List;

//SDK 运行时状态：应用、游戏界面、订单、角色、回调和统计插件
public class SDKManager {
    /**
     * Eager static initialisation gives one instance for the class's lifetime, so getInstance
     * needs no lock.
     */
    private static final SDKManager instance = new SDKManager();
    /**
     * getStatistics returns this live list, not a copy, so additions through it change what every
     * later loop sees; adding to it while MZImp is looping over it would throw
     * ConcurrentModificationException.
     */
    private final List<IStatistics> statistics = new ArrayList<>();
    /**
     * Null until MZImp.onApplicationCreate; SpUtils and MZSDKConfig dereference it.
     */
    private Application application;
    /**
     * The app test expects this to point at MainActivity again after a pause and resume, even when
     * it was cleared.
     */
    private Activity gameActivity;
    private OrderInfo orderInfo;
    private RoleInfo roleInfo;
    private IInitListener iInitListener;
    private ILoginListener loginListener;
    private ILogoutListener logoutListener;
    private IPayListener payListener;
    private IExitListener iExitListener;

    public static SDKManager getInstance() {
        return instance;
    }

    public List<IStatistics> getStatistics() {
        return statistics;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * The getter and setter names keep the field's leading i.
     */
    public IInitListener getiInitListener() {
        return iInitListener;
    }

    public void setiInitListener(IInitListener iInitListener) {
        this.iInitListener = iInitListener;
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    public void setLogoutListener(ILogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public IPayListener getPayListener() {
        return payListener;
    }

    public void setPayListener(IPayListener payListener) {
        this.payListener = payListener;
    }

    public IExitListener getiExitListener() {
        return iExitListener;
    }

    public void setiExitListener(IExitListener iExitListener) {
        this.iExitListener = iExitListener;
    }
}
