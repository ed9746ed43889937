/*
 * Game screen that joins the Android side to the JS bridge. onCreate registers itself as
 * JSBridge's activity and context, builds the SDK helper, shows the loading dialog and starts a
 * receiver that keeps battery and network values in PhoneUtils. Lifecycle callbacks go to MZImp,
 * and resume and pause then also go to JSBridge. Back asks for confirmation before calling
 * exitGame. The static fields are replaced on each onCreate, so they always refer to the newest
 * MainActivity.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;

import com.garrelio.cqsy3002.R;
import com.mz.libcommon.api.MZImp;

//游戏主界面
public class MainActivity extends Activity {
    /**
     * Static so other classes can reach the dialog; the splash test reads it directly after bridge
     * calls.
     */
    public static SplashDialog mSplashDialog;
    public static ChiTuSdkUtils chiTuSdkUtils;

    //电量和网络变化，JS 初始化后同步给 JS
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Level and scale are stored raw, for example 55 of 100; missing extras give 0 and
                // 100.
                PhoneUtils.batteryValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                PhoneUtils.batteryMax = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Before JS reports ready the values are only stored; the jsInited test expects
                // them sent right after the device info.
                if (JSBridge.jsIsInIt) {
                    JSBridge.upDataBattery(PhoneUtils.batteryValue, PhoneUtils.batteryMax);
                }
            } else {
                // Any action other than battery-changed is the connectivity change registered in
                // onCreate.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // No active network, or one that isn't connected, maps to 0; Wi-Fi maps to 1; any
                // other connected type maps to 2.
                if (info == null || !info.isConnected()) {
                    PhoneUtils.netWorkType = 0;
                } else {
                    PhoneUtils.netWorkType = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
                }
                if (JSBridge.jsIsInIt) {
                    JSBridge.upDataNetWork(PhoneUtils.netWorkType);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JSBridge keeps static references to this activity, overwritten by each new onCreate.
        JSBridge.mMainActivity = this;
        JSBridge.mContext = this;
        chiTuSdkUtils = new ChiTuSdkUtils(this, this, savedInstanceState);
        //游戏引擎的视图放在这里
        setContentView(new View(this));
        // Not cancelable, so it stays over the blank view until the game hides it through the
        // bridge.
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        // Battery-changed is a sticky broadcast, so registering delivers the current level
        // straight away.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MZImp.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MZImp.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MZImp.getInstance().onResume(this);
        // MZImp runs before the bridge; the lifecycle test expects JS to hear pause and resume
        // only after JsInited.
        JSBridge.AppOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MZImp.getInstance().onPause(this);
        JSBridge.AppOnPause();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(R.string.on_back_pressed)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the OK button exits; cancel just closes the dialog.
                        MZImp.getInstance().exitGame();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so the receiver registered in onCreate does not leak past this
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public static String getVersionName(Context context) {
        try {
            // Falls back to an empty string when the package can't be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
