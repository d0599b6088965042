package com.zalvidor.shentu;

import android.app.Application;

import com.zalvidor.main.Config;
import com.zalvidor.sdklib.baidu.BaiDuDelegate;
import com.zalvidor.sdklib.bytedance.ByteDanceDelegate;
import com.zalvidor.sdklib.dmp.DMPDelegate;
import com.zalvidor.sdklib.oaid.OaidHelper;
import com.zalvidor.sdklib.reyun.ReyunDelegate;
import com.zalvidor.sdklib.third.SDKManager;
import com.zalvidor.sdklib.umeng.UmengDelegate;
import com.zalvidor.sdklib.yidun.YiDunDelegate;

/**
 * The application: reads the OAID, then registers every third-party SDK with its settings. They
 * are initialised later, when the game sends initThirdSDK.
 */
public class STMainApplication extends Application {
    private static STMainApplication instance;

    public static STMainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Reyun passes the OAID on at init, so it is read before any delegate.
        OaidHelper.getInstance().getDeviceIds(this);

        Config config = Config.getInstance();
        SDKManager.getInstance()
                .register(new UmengDelegate(this, config.getUmengKey(), config.getUmengChannel()))
                .register(new BaiDuDelegate(this, config.getBaiDu()))
                .register(new ReyunDelegate(this, config.getReyunKey()))
                .register(new ByteDanceDelegate(this, config.getByteDance()))
                .register(new DMPDelegate(this, config.getDMP()))
                .register(new YiDunDelegate(this, config.getYiDunAppId(), config.getYiDunGameKey()));
    }

    public String getWechatAppId() {
        return Config.getInstance().getWechatAppId();
    }
}
