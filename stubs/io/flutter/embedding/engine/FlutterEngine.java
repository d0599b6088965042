package io.flutter.embedding.engine;

import android.content.Context;
import android.util.Log;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Stand-in for the Flutter engine, which runs the Dart app; here it holds only the messenger to
 * the Dart side.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
        Log.d("FlutterEngine", "new FlutterEngine " + context);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
