/*
 * Hosts the Flutter game and relays Android callbacks to the SDKManager singleton, which passes
 * them on to the registered third-party delegates. configureFlutterEngine creates the native
 * channel object and keeps it, so Java code can call into Dart through getMethodCall. Each
 * lifecycle override calls super first and then forwards the same activity and arguments, so the
 * delegates see each stage after the Flutter embedding has handled it.
 */
package com.zalvidor.main;

import android.content.Intent;
import android.os.Bundle;

import com.zalvidor.main.flutter.AndroidToFlutterMethodCall;
import com.zalvidor.sdklib.third.SDKManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The game's screen, a Flutter app. It opens the native channel and passes its lifecycle,
 * permission and activity results on to the third-party SDKs.
 */
public class MainActivity extends FlutterActivity {
    private AndroidToFlutterMethodCall methodCall;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // registerWith binds the channel to this engine's Dart executor; until it runs, methodCall
        // is null and getMethodCall returns null.
        methodCall = AndroidToFlutterMethodCall.registerWith(this, flutterEngine.getDartExecutor());
    }

    /**
     * The channel, for pushing calls to the Dart side.
     */
    public AndroidToFlutterMethodCall getMethodCall() {
        return methodCall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKManager.getInstance().onActivityCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.getInstance().onActivityDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on unchanged, with request code, permissions and grant
        // codes; the Baidu delegate, for one, hands them to its SDK.
        SDKManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go the same way, so a delegate that started an activity for a result
        // can receive its outcome.
        SDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
