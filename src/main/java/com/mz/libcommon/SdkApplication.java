/*
 * Forwards process start to MZImp, which stores this application in SDKManager and starts the core
 * and statistics plugins before any activity runs.
 */
package com.mz.libcommon;

import android.app.Application;

import com.mz.libcommon.api.MZImp;

//SDK 的 Application，在清单中声明
public class SdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MZImp.getInstance().onApplicationCreate(this);
    }
}
