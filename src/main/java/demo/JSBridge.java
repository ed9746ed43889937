/*
 * Static bridge between the game's JavaScript runtime and Android. Most entry points post a
 * Runnable to a main-thread Handler. From there they drive MainActivity.mSplashDialog, start
 * activities, write SharedPreferences or forward to MainActivity.chiTuSdkUtils. Results go back to
 * the script in two ways: ExportJavaFunction.CallBackToJS for JsInited and copyTxt, and
 * ConchJNI.RunJS with a built "window.fn(json)" string for battery, network, account and payment
 * events. mMainActivity and mContext must be assigned before any method that uses them runs.
 * jsIsInIt is set by JsInited, cleared by JsNotInited, and gates the lifecycle calls.
 */
package demo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread, which Android requires
     * for touching dialogs, views and starting activities.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Null until assigned from outside this class. The posted runnables and the direct calls below
     * dereference it without checking.
     */
    public static Activity mMainActivity = null;
    public static Context mContext = null;
    /**
     * Set true only when JsInited parses its argument. While it is false, AppOnPause and
     * AppOnResume return without calling the script.
     */
    public static boolean jsIsInIt = false;
    private static String logTag = "jiugong_log";

    /*隐藏启动页*/
    public static void hideSplash() {

        // Waits 1700 ms before dismissing, so the splash stays visible briefly after the script
        // asks to hide it.
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        }, 1700);
    }

    public static void setFontColor(final String value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The value must be a string Color.parseColor accepts, such as "#FFFFFF" or
                // "#80000000".
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(value));
            }
        });
    }

    public static void setTips(final JSONArray value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // getString also converts non-string elements, so [1,"a"] becomes {"1","a"}. A
                    // JSONException only happens for a null element, and then no tips are set.
                    String[] tips = new String[value.length()];
                    for (int i = 0; i < value.length(); i++) {
                        tips[i] = value.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(value));
            }
        });
    }

    public static void loading(final double value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so a progress of 42.9 shows as 42.
                MainActivity.mSplashDialog.setPercent((int) value);
            }
        });
    }

    public static void showTextInfo(final boolean bVal) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(bVal);
            }
        });

    }

    /**
     * js运行环境加载完成回调
     * @param jsonString
     */
    public static void JsInited(String jsonString) {
        // The "value" key is read only for logging. If it is missing or the argument is not JSON,
        // the exception skips setting jsIsInIt, but the device-info reply below is still posted.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Log.d(logTag, "JsInited: " + jsonObject.getString("value") + "-------js已经准备好");
            jsIsInIt = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                int liuHaiHeight = 0;
                // The notch height is the status-bar height only when NotchUtil reports a notched
                // screen; otherwise it stays 0.
                if (NotchUtil.getScreenType(JSBridge.mMainActivity)) {
                    liuHaiHeight = PhoneUtils.getStatusBarHeight(JSBridge.mMainActivity);
                }
                int androidSdkVer = Build.VERSION.SDK_INT;
                // A JSONException stops filling at that key, but the partial object is still sent
                // back to the script.
                try {
                    obj.put("appVer", MainActivity.getVersionName(JSBridge.mMainActivity));
                    obj.put("androidSdkVer", androidSdkVer);
                    obj.put("liuHaiHeight", liuHaiHeight);//刘海高度
                    obj.put("deviceBrand", SystemUtil.getDeviceBrand());    // 设备品牌
                    obj.put("systemModel", SystemUtil.getSystemModel());    // 设备型号
                    obj.put("systemVersion", SystemUtil.getSystemVersion());  // 系统版本
                    obj.put("appMemory", SystemUtil.getAppMemory(JSBridge.mMainActivity));     // 应用占用内存
                    boolean agreementStatus = PhoneUtils.getAgreementStatus(JSBridge.mMainActivity);
                    boolean agreementReadStatus = PhoneUtils.getAgreementReadStatus(JSBridge.mMainActivity);
                    obj.put("agreementStatus", agreementStatus);
                    obj.put("agreementReadStatus", agreementReadStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d(logTag, "JsInited: " + obj.toString());
                ExportJavaFunction.CallBackToJS(JSBridge.class, "JsInited", obj.toString());

                //js初始化完成后更新js电量
                JSBridge.upDataBattery(PhoneUtils.batteryValue, PhoneUtils.batteryMax);
                JSBridge.upDataNetWork(PhoneUtils.netWorkType);
            }
        });
    }

    public static void JsNotInited(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Log.d("JSBridge", "java: " + jsonObject.getString("value") + "-------js特殊原因取消准备好");
            jsIsInIt = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL reaches WebviewActivity through the intent extras under the key "url".
     */
    public static void showWebView(final String url) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                //打开网页页面
                Bundle bundle = new Bundle();
                //Strings为可序列化的实例
                bundle.putSerializable("url", url);
                Intent intent = new Intent(mMainActivity, WebviewActivity.class);
                intent.putExtras(bundle);
                mMainActivity.startActivity(intent);
            }
        });
    }

    /**
     * 拉起qq
     */
    public static String openQQByNum(String args) {
        // args is appended to the URL without encoding, so it should contain only the account
        // number.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + args;//uin是发送过去的qq号码
        // Runs on the calling thread, with no handler post; when nothing can handle the scheme
        // (no QQ installed) the call is only logged.
        try {
            mMainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return "openQQByNum";
    }

    /**
     * 复制文字
     */
    public static void copyTxt(final String value) {
        // After the clipboard is set, the same text is sent back to the script through
        // CallBackToJS.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("copy_txt:", value);
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("label", value);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "copyTxt", value);
            }
        });
    }

    /********* 系统相关的回调接口 S *********/

    /**
     * 向js发送电量信息
     */
    public static void upDataBattery(int power, int max) {
        // Runs on the calling thread, unlike the posted methods. For example, power 80 and max 100
        // produce window.game_upDataBattery({"value":80,"max":100}).
        StringBuilder builder = new StringBuilder();
        builder.append("window.game_upDataBattery(");

        JSONObject obj = new JSONObject();
        try {
            obj.put("value", power);
            obj.put("max", max);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("suyliang", "java: " + power +"----"+max);
        builder.append(obj).append(')');
        ConchJNI.RunJS(builder.toString());
    }

    public static void upDataNetWork(int value) {
        StringBuilder builder = new StringBuilder();
        // For example, value 1 produces window.game_upDataNetWork({"value":1}).
        builder.append("window.game_upDataNetWork(");

        JSONObject obj = new JSONObject();
        try {
            obj.put("value", value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("suyliang", "java: " + value);
        builder.append(obj).append(')');
        ConchJNI.RunJS(builder.toString());
    }

    public static void sendSerialNumber(String value) {
        StringBuilder builder = new StringBuilder();
        builder.append("window.game_getSerialNumber(");

        // JSONObject quotes and escapes the string, so a value containing quotes cannot break the
        // generated script.
        JSONObject obj = new JSONObject();
        try {
            obj.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("suyliang", "java: " + value);
        builder.append(obj).append(')');
        ConchJNI.RunJS(builder.toString());
    }

    public static void upDateNoticeLastTime(final String value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The key is every "_" part except the last, joined again with "_"; e.g.
                // "u1_5_1700" stores "1700" under "u1_5".
                SharedPreferences mSharedPreferences = mMainActivity.getSharedPreferences("gameNoticeTime", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = mSharedPreferences.edit();
                //最后一段为时间，前面各段拼接后作为键
                String[] values = value.split("_");
                // A value with no "_" splits into one part, has no key and time to separate, and
                // is ignored.
                if (values.length > 1) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < values.length - 1; i++) {
                        if (i > 0) {
                            buffer.append('_');
                        }
                        buffer.append(values[i]);
                    }
                    edit.putString(buffer.toString(), values[values.length - 1]);
                    // commit writes synchronously on the main thread before the runnable returns.
                    edit.commit();
                }
            }
        });

    }

    /**
     * 上传阅读协议阅读状态
     */
    public static void UpdateAgreementReadStatus(final String value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // PhoneUtils stores the status, and JsInited later reads it back through
                // getAgreementReadStatus.
                PhoneUtils.setAgreementReadStatus(JSBridge.mMainActivity, value);
            }
        });
    }


    public static void AppOnPause() {
        // Before the script is ready, window.LifeCycleOnPause may not exist yet, so the call is
        // skipped.
        if (!jsIsInIt) {
            return;
        }

        ConchJNI.RunJS("window.LifeCycleOnPause()");
    }

    public static void AppOnResume() {
        // Uses the same readiness gate as AppOnPause.
        if (!jsIsInIt) {
            return;
        }
        ConchJNI.RunJS("window.LifeCycleOnResume()");
    }

    /**
     * 注册成功回调
     */
    public static void UpDataRegisterSuccess(String value) {
        // Sends the id under the key UserID, e.g. window.yytxRegisterBack({"UserID":"u1"}).
        StringBuilder builder = new StringBuilder();
        builder.append("window.yytxRegisterBack(");

        JSONObject obj = new JSONObject();
        try {
            obj.put("UserID", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("suyliang", "java: " + value);
        builder.append(obj).append(')');
        ConchJNI.RunJS(builder.toString());
    }

    /**
     * 登录成功回调
     */
    public static void UpDataLoginSuccess(int code, String userId, String token, String noticetime) {
        // Reads the device id and the emulator check from mMainActivity, so that field must
        // already be set.
        StringBuilder builder = new StringBuilder();
        builder.append("window.yytxLoginBack(");


        JSONObject obj = new JSONObject();
        try {
            obj.put("loginCode", code);
            obj.put("UserID", userId);
            obj.put("Token", token);
            obj.put("LastNoticeTime", noticetime);
            obj.put("DeviceId", PhoneUtils.getDeviceId(mMainActivity));
            boolean emulator = PhoneUtils.isEmulator(mMainActivity);
            Log.d("isEmulator","PhoneUtils.isEmulator(mMainActivity): " + emulator);
            // appType is 3 when PhoneUtils reports an emulator and 1 otherwise.
            obj.put("appType",emulator == true ? 3 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("suyliang", "java: " + code);
        builder.append(obj).append(')');
        ConchJNI.RunJS(builder.toString());
    }

    /**
     * 退出登录成功回调
     */
    public static void UpDataLogoutSuccess(int code) {
        // For example, code 0 produces window.yytxLogoutBack({"code":0}).
        StringBuilder builder = new StringBuilder();
        builder.append("window.yytxLogoutBack(");

        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.append(obj).append(')');
        ConchJNI.RunJS(builder.toString());

    }

    /**
     * 切换账号成功回调
     */
    public static void SwitchAccountSuccess(int code) {
        // Builds the same shape as the logout callback, but calls window.yytxSwitchAccountBack.
        StringBuilder builder = new StringBuilder();
        builder.append("window.yytxSwitchAccountBack(");

        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.append(obj).append(')');
        ConchJNI.RunJS(builder.toString());

    }

    /**
     * 支付成功
     */
    public static void PaySuccessed(Object money) {
        // money is put exactly as given. With Android's JSONObject, a null value removes the key,
        // so the script receives {}.
        StringBuilder builder = new StringBuilder();
        builder.append("window.SdkPaySuccessed(");

        JSONObject obj = new JSONObject();
        try {
            obj.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.append(obj).append(')');
        ConchJNI.RunJS(builder.toString());
    }

    /********* 系统相关的回调接口 E *********/

    /********* yytx回调接口 S *********/

    /**
     * 请求支付
     *
     * @param value json格式字串
     */
    public static void yytxSendPay(final String value) {

        // Posting means SendPay runs on the main thread after this method has returned, so the
        // caller never sees its outcome.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.chiTuSdkUtils.SendPay(value);
            }
        });
    }

    /**
     * 上报角色数据
     *
     * @param value json格式字串
     * @return "yytxUpDateRole"
     */
    public static String yytxUpDateRole(final String value) {

        Log.d("JSBridge", "java: " + value);
        // The role update runs later on the main thread. The returned string is constant and does
        // not show whether the update succeeded.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.chiTuSdkUtils.UpdateRole(value);
            }
        });
        return "yytxUpDateRole";
    }

    /**
     * 游戏内调起SDK注销
     */
    public static void yytxLogout() {
        Log.d("yytxLogout", "yytxLogout: ");
        // The logout result reaches the script only through the logout listener, which calls
        // UpDataLogoutSuccess.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.chiTuSdkUtils.SdkLogout();
            }
        });
    }

    /**
     * 游戏内账号切换，当前不做处理
     */
    public static void yytxSwitchAccount() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 请求登录
     */
    public static void yytxLogin() {
        // Each request runs the full init, and login follows from the init-success callback.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                //sdk初始化，成功后自动登录
                MainActivity.chiTuSdkUtils.init();
            }
        });
    }

    /**
     * 王府之章
     */
    public static void yytxPassKeyGameCard() {
    }

    /********* yytx回调接口 E *********/
}
