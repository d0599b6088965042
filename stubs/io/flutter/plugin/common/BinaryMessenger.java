package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter embedding's BinaryMessenger (the Flutter engine is a host program and
 * is not rebuilt here). It carries method calls between Java and the Dart side in this process,
 * unencoded.
 */
public interface BinaryMessenger {

    /** Sets the Java handler for the calls the Dart side sends on a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call from Java to the Dart side on a channel; the Dart reply goes to callback. */
    void sendToDart(String channel, MethodCall call, MethodChannel.Result callback);
}
