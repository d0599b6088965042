package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's DartExecutor, the messenger between Java and Dart. It also
 * plays the Dart side: dartSend sends a call to Java as the Dart app would, and what Java sends to
 * Dart is recorded in received and answered by the Dart handler of that channel, or replied
 * notImplemented where there is none, as Flutter does.
 */
public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final Map<String, MethodChannel.MethodCallHandler> javaHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    public final List<MethodCall> received = new ArrayList<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        Log.d(TAG, "setMethodCallHandler " + channel);
        javaHandlers.put(channel, handler);
    }

    @Override
    public void sendToDart(String channel, MethodCall call, MethodChannel.Result callback) {
        Log.d(TAG, "to Dart on " + channel + ": " + call);
        received.add(call);
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        if (handler == null) {
            callback.notImplemented();
        } else {
            handler.onMethodCall(call, callback);
        }
    }

    /** The Dart side: answers what Java sends on a channel. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** The Dart side: sends a call to Java on a channel; Java's reply goes to reply. */
    public void dartSend(String channel, String method, Object arguments, MethodChannel.Result reply) {
        Log.d(TAG, "from Dart on " + channel + ": " + method + "(" + arguments + ")");
        MethodChannel.MethodCallHandler handler = javaHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
    }
}
