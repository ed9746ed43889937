/*
 * Wraps the MZImp SDK for a single MainActivity. init() registers the login, logout, pay and exit
 * listeners and then starts SDK initialization. A successful init calls SdkLogin() straight away.
 * A successful login stores the uid in the static userId, reads that user's saved notice time, and
 * passes uid, token and time to the game script through JSBridge.UpDataLoginSuccess. A failed or
 * cancelled login calls SdkLogin() again, so the login prompt keeps coming back until it succeeds.
 * SendPay and UpdateRole turn JSON strings from the script into RoleInfo and OrderInfo objects for
 * the SDK. Every MZImp call passes the context field, so the constructor must run before any of
 * them.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.mz.libcommon.api.MZImp;
import com.mz.libcommon.listener.IExitListener;
import com.mz.libcommon.listener.IInitListener;
import com.mz.libcommon.listener.ILoginListener;
import com.mz.libcommon.listener.ILogoutListener;
import com.mz.libcommon.listener.IPayListener;
import com.mz.libcommon.model.OrderInfo;
import com.mz.libcommon.model.RoleInfo;
import com.mz.libcommon.model.UserInfo;

import org.json.JSONObject;

public class ChiTuSdkUtils {

    public static int appid = 0;
    public static String appkey = "YOUR_APP_KEY";
    /**
     * Becomes true only in onInitSuccess, and no code here sets it back to false, so it records
     * whether any init in this process has succeeded.
     */
    public static boolean SdkInited = false;

    private static String logTag = "jiugong_log";
    /**
     * Static, so every instance shares the uid from the most recent successful login. It stays
     * empty until the first success.
     */
    private static String userId = "";
    private Context context;
    private Bundle bundle;
    private MainActivity activity;

    public Context getContext() {
        return context;
    }

    /**
     * The argument is cast to MainActivity, so any other Context type throws ClassCastException
     * here. The cast also lets UpdateRole safely cast context back to Activity.
     */
    public void setContext(Context context) {
        this.context = (MainActivity) context;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The same cast as setContext; the field keeps the MainActivity type even though the getter
     * returns Activity.
     */
    public void setActivity(Activity activity) {
        this.activity = (MainActivity) activity;
    }


    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * context is always null in a fresh instance, so the guard always passes and all three fields
     * get set.
     */
    public ChiTuSdkUtils(Context context, MainActivity activity, Bundle bundle) {
        if (this.context == null) {
            this.setContext(context);
            this.setActivity(activity);
            this.setBundle(bundle);
        }
    }

    /**
     * Called from init() before MZImp init, so all four listeners are registered before
     * initialization starts. Results for login, logout, payment and exit arrive only through these
     * callbacks, never as return values.
     */
    private void initEvent() {
        //登录回调
        MZImp.getInstance().setLoginListener(new ILoginListener() {
            @Override
            public void onLoginFailed(String message) {
                Log.e(logTag, "SdkLogin --------------onLoginFailed------------------------------");
                //登录失败后重新登录
                SdkLogin();
            }

            @Override
            public void onLoginCancel() {
                Log.e(logTag, "SdkLogin ----------------onLoginCancel----------------------------");
                //取消登录后重新弹出登录界面
                SdkLogin();
            }

            @Override
            public void onLoginSuccess(final UserInfo userInfo) {
                Log.e(logTag, "SdkLogin ------------------onLoginSuccess--------------------------");
                // If anything in this block throws, for example a null userInfo or a failed read
                // of the notice time, the exception is only printed and the script never receives
                // the login callback.
                try {
                    String userId = userInfo.getUid();
                    String token = userInfo.getToken();
                    // The local userId shadows the static field, so the class-qualified name is
                    // needed to store it.
                    ChiTuSdkUtils.userId = userId;
                    // The notice time is looked up per user, keyed by the uid just received.
                    String uptime = PhoneUtils.getNoticeLastUpdateTime(context, userId);
                    // Resets this instance's times counter to 0 on every successful login.
                    times = 0;
                    // The code 0 becomes the loginCode key in the object that JSBridge builds for
                    // the script.
                    JSBridge.UpDataLoginSuccess(0, userId, token, uptime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //退出回调
        MZImp.getInstance().setLogoutListener(new ILogoutListener() {
            @Override
            public void onLogoutFailed(String message) {
                //退出失败
            }

            @Override
            public void onLogoutSuccess() {
                //退出成功
                JSBridge.UpDataLogoutSuccess(0);

            }
        });
        //支付回调
        MZImp.getInstance().setPayListener(new IPayListener() {
            @Override
            public void onFailed(String code, String message) {
                //支付失败


            }

            @Override
            public void onSuccess(String cpOrderId, String message) {
                //支付成功


            }

            @Override
            public void onCancel(String message) {
                //支付取消

            }
        });
        //游戏退出回调
        MZImp.getInstance().setExitListener(new IExitListener() {
            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onSuccess() {
                // A successful exit ends the process with status 0.
                System.exit(0);
                ((Activity) context).finish();
            }
        });


    }

    /**
     * 初始化赤兔SDK
     */
    public void init() {
        // JSBridge.yytxLogin also reaches this method, so every login request from the script
        // registers the listeners again and runs SDK init again.
        Log.e(logTag, "SdkInit --------------------------------------------");
        initEvent();
        //处理sdk初始化回调
        MZImp.getInstance().init(context, new IInitListener() {
            @Override
            public void onInitSuccess() {
                Log.e(logTag, "SdkInit ---------onInitSuccess-----------------------------------");
                // Login is chained to init success. When init fails, only a log line is written
                // and nothing retries.
                SdkInited = true;
                SdkLogin();
            }

            @Override
            public void onInitFailed(String message) {
                Log.e(logTag, "SdkInit -------------onInitFailed-------------------------------");
            }
        });
    }

    /**
     * 用户登录
     */
    public void SdkLogin() {
        Log.e(logTag, "SdkLogin --------------------------------------------");
        // The outcome comes back through the login listener registered in initEvent. Failure and
        // cancel both route back here.
        MZImp.getInstance().login(context);
    }

    /**
     * 退出登录
     */
    public void SdkLogout() {
        MZImp.getInstance().logout(context);
    }

    /**
     * 请求支付
     */
    public void SendPay(String product_json) {

        // The getString, getInt and getLong calls throw JSONException when a key is missing or
        // cannot be converted. The catch prints the exception and no payment starts, so every key
        // read below must be present. Only the order id, price, name and productDesc go into
        // OrderInfo, and only the role id, role name, server name and balance go into RoleInfo.
        try {
            JSONObject pay_obj = new JSONObject(product_json);
            Log.d(logTag, "java: " + product_json);
            String product_id = pay_obj.getString("product_id");
            // getInt truncates a fractional number, so a price of 6.9 becomes 6. The value is
            // passed to setPrice unchanged, with no unit conversion.
            int product_price = pay_obj.getInt("product_price");
            String product_desc = pay_obj.getString("productDesc");
            String product_name = pay_obj.getString("product_name");
            String cp_order_id = pay_obj.getString("cp_order_id");

            String role_id = pay_obj.getString("role_id");
            String role_name = pay_obj.getString("role_name");
            String server_id = pay_obj.getString("server_id");
            String server_name = pay_obj.getString("server_name");
            String guild_name = pay_obj.getString("guild_name");
            int role_level = pay_obj.getInt("role_level");
            int remainCoinNum = pay_obj.getInt("remainCoinNum");
            long pay_time = pay_obj.getLong("pay_time");
            String vip_level = pay_obj.getString("role_vip");
            int ratio = pay_obj.getInt("ratio");
            int balance = pay_obj.getInt("balance");

            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRole_id(role_id);
            roleInfo.setRole_name(role_name);
            roleInfo.setServer_name(server_name);
            // The int is turned into a string for the SDK, e.g. 120 becomes "120".
            roleInfo.setRole_balance(balance + "");

            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderId(cp_order_id);
            orderInfo.setPrice(product_price);
            orderInfo.setGoodsName(product_name);
            orderInfo.setGoodsDesc(product_desc);
            MZImp.getInstance().pay(context, orderInfo, roleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传角色信息
     */

    public void UpdateRole(final String json) {
        // All eighteen keys must parse, or the first failing read jumps to the empty catch and the
        // update is dropped without any log. Integer fields such as role_level are stored in
        // RoleInfo as strings, so a level of 35 is sent as "35".
        try {
            JSONObject data_obj = new JSONObject(json);
            Log.e(logTag, "java: " + json);
            int update_type = data_obj.getInt("update_type");//1 创建角色  2 进入游戏角色信息   3 角色升级
            String role_id = data_obj.getString("role_id");
            String role_name = data_obj.getString("role_name");
            int role_level = data_obj.getInt("role_level");
            String server_id = data_obj.getString("server_id");
            String server_name = data_obj.getString("server_name");
            int role_balance = data_obj.getInt("balance");
            int role_vip = data_obj.getInt("vip_level");
            int role_ctime = data_obj.getInt("role_ctime");
            int role_leveltime = data_obj.getInt("level_ctime");
            String role_profession = data_obj.getString("role_job");
            int role_fightvalue = data_obj.getInt("power");
            String role_gender = data_obj.getString("roleGender");
            int totalCharge = data_obj.getInt("totalCharge");
            String party_name = data_obj.getString("guild_name");
            int guild_id = data_obj.getInt("guild_id");
            int guild_titleId = data_obj.getInt("guild_titleId");
            String guild_titleName = data_obj.getString("guild_titleName");


            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setServer_id(server_id);
            roleInfo.setServer_name(server_name);
            roleInfo.setRole_id(role_id);
            roleInfo.setRole_name(role_name);
            roleInfo.setRole_level(role_level + "");
            roleInfo.setRole_createtime(role_ctime + "");
            roleInfo.setRole_leveltime(role_leveltime + "");
            roleInfo.setRole_gender(role_gender);
            roleInfo.setRole_vip(role_vip + "");
            roleInfo.setRole_balance(role_balance + "");
            roleInfo.setRole_fightvalue(role_fightvalue + "");
            roleInfo.setRole_profession(role_profession);
            roleInfo.setRole_partyname(party_name);
            // Each update_type picks one SDK report. Any value other than 1, 2 or 3 still builds
            // the RoleInfo but sends nothing.
            if (update_type == 1) {
                // The casts need context to be an Activity; setContext already makes it a
                // MainActivity.
                MZImp.getInstance().createNewRole((Activity) context, roleInfo);
            } else if (update_type == 2) {
                MZImp.getInstance().enterGame((Activity) context, roleInfo);
            } else if (update_type == 3) {
                MZImp.getInstance().roleLevelUp((Activity) context, roleInfo);


            }
        } catch (Exception e) {

        }
    }

    /**
     * Per-instance counter; the login-success listener sets it back to 0.
     */
    int times = 0;

}
