/*
 * Adds one step to the library splash screen: when the base class reports the splash has stopped,
 * MainActivity is started.
 */
package demo;

import android.content.Intent;

import com.mz.libcommon.SdkSplashActivity;

//启动页
public class AplashActivity extends SdkSplashActivity {

    @Override
    public void onSplashStop() {
        //启动页完成，进入到主界面
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
