/*
 * Connects Dart and native Android code over one MethodChannel, taking calls from Dart and also
 * pushing calls back to it. Build the object through registerWith: it creates the instance, opens
 * the channel on the given messenger and sets the instance as the channel's handler. invokeMethod
 * depends on the channel field that registerWith sets. onMethodCall checks call.method against
 * fixed names in one if-chain and answers each match through the Result. A name that matches no
 * branch gets no result call.
 */
package com.zalvidor.main.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zalvidor.commonlib.utils.ApplicationUtil;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.main.Config;
import com.zalvidor.sdklib.bugly.BuglyDelegate;
import com.zalvidor.sdklib.third.SDKManager;
import com.zalvidor.sdklib.wechat.WechatDelegate;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Map;

/**
 * Bridges the "com.zalvidor.shentu/native.to.flutter" channel both ways: handles calls from Dart in
 * onMethodCall and pushes calls back to Dart through invokeMethod.
 */
public class AndroidToFlutterMethodCall implements MethodChannel.MethodCallHandler {


    /**
     * Used as the Context for FileProvider, the APK install and SDK startup, so this object must
     * not outlive that Activity.
     */
    private final Activity activity;
    /**
     * Assigned only in registerWith; it stays null if the constructor were used alone.
     */
    private MethodChannel channel;
    private WechatDelegate wechatDelegate;

    /**
     * Private, so the only way to get an instance is registerWith, which also wires the channel.
     */
    private AndroidToFlutterMethodCall(Activity activity) {
        this.activity = activity;
    }

    public static AndroidToFlutterMethodCall registerWith(Activity activity, BinaryMessenger binaryMessenger) {

        AndroidToFlutterMethodCall instance = new AndroidToFlutterMethodCall(activity);
        instance.channel = new MethodChannel(binaryMessenger, "com.zalvidor.shentu/native.to.flutter");
        instance.channel.setMethodCallHandler(instance);

        return instance;
    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        LogUtil.print("onMethodCall---->" + call.method + "    currentThread---->" + Thread.currentThread());
        if ("installApp".equals(call.method)) {
            // Expects the argument to be the APK's file path as a string.
            String filePath = call.arguments.toString();
            File apkFile = new File(filePath);

            if (apkFile.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", apkFile);
                } else {
                    uri = Uri.fromFile(apkFile);
                }
                ApplicationUtil.installApk(activity, uri);
                // true only means the file existed and the install Intent was launched, not that
                // the install finished.
                result.success(true);
            } else {
                result.success(false);
            }

        } else if ("initThirdSDK".equals(call.method)) {//第三方SDK初始化
            //第三方SDK统一初始化
            SDKManager.getInstance().startInit(activity);

            //独立的bugly SDK初始化
            BuglyDelegate.init(activity.getApplicationContext(), "YOUR_BUGLY_APP_ID");

            result.success(true);
        } else if ("getFinalTid".equals(call.method)) {
            // Passes the configured value through to Dart unchanged.
            result.success(Config.getInstance().getSubAgentID());
        } else if ("getFinalSubPackageId".equals(call.method)) {
            result.success(Config.getInstance().getSubPackageId());
        } else if ("hasThirdSDKKey".equals(call.method)) {//第三方SDK统计key 是否存在
            // Checks four configured analytics keys and answers true as soon as one is non-empty;
            // with only the Baidu key set the loop reaches it and replies true. With all four
            // empty or null it falls through to false.
            String[] keyArray = new String[]{Config.getInstance().getUmengKey(),
                    Config.getInstance().getBaiDu(),
                    Config.getInstance().getReyunKey(),
                    Config.getInstance().getByteDance()};

            for (String key : keyArray) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                result.success(true);
                return;
            }

            result.success(false);

        } else if ("exit".equals(call.method)) {
            System.exit(0);
            result.success(true);
        }
    }


    /**
     * Builds an implicit broadcast with a single string extra under the given name and action.
     */
    private static void startIntent(Context context, String action, String name, String value) {
        Intent intent = new Intent();
        intent.putExtra(name, value);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * Sends data to Dart on the main channel; the anonymous Result only logs the outcome, so
     * callers never see Dart's reply. data.toString() means a null map throws before the send.
     */
    public void invokeMethod(String method, Map<String, String> data) {
        LogUtil.print(method + "|" + data.toString());
        channel.invokeMethod(method, data, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                Log.d("flutter", "invokeMethod: success");
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                Log.d("flutter", "invokeMethod: error");
            }

            @Override
            public void notImplemented() {
                Log.d("flutter", "invokeMethod: notImplemented");
            }
        });
    }

}
