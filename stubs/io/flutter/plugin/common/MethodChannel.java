package io.flutter.plugin.common;

import android.util.Log;

/**
 * Stand-in for the Flutter embedding's MethodChannel: a named channel on a BinaryMessenger.
 */
public class MethodChannel {
    private static final String TAG = "MethodChannel";

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        Log.d(TAG, "new MethodChannel " + name);
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        Log.d(TAG, "setMethodCallHandler " + name + " " + handler);
        messenger.setMethodCallHandler(name, handler);
    }

    /**
     * A null callback fails here when the Dart side has no handler, unlike Flutter, which accepts
     * null and drops the reply.
     */
    public void invokeMethod(String method, Object arguments, Result callback) {
        Log.d(TAG, "invokeMethod " + name + " " + method + " " + arguments);
        messenger.sendToDart(name, new MethodCall(method, arguments), callback);
    }
}
