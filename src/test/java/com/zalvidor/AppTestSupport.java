package com.zalvidor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.zalvidor.main.MainActivity;
import com.zalvidor.sdklib.third.SDKManager;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does and plays the Dart side of its channel.
 */
public final class AppTestSupport {
    public static final String CHANNEL = "com.zalvidor.shentu/native.to.flutter";

    private AppTestSupport() {
    }

    public static ActivityController<MainActivity> launch(boolean phoneStateGranted) {
        if (phoneStateGranted) {
            grantPhoneState();
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void grantPhoneState() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Sends a call from the Dart side and returns Java's reply, or "notImplemented". */
    public static Object dartCall(MainActivity activity, String method, Object arguments) {
        DartExecutor executor = activity.getFlutterEngine().getDartExecutor();
        Object[] reply = {"no reply"};
        executor.dartSend(CHANNEL, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                reply[0] = "error " + code + " " + message;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        return reply[0];
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The delegates live in a static list, made once per process on a phone; each test starts a
     * new application, so the last one's delegates go.
     */
    public static void forgetDelegates() throws ReflectiveOperationException {
        Field list = SDKManager.class.getDeclaredField("SDK_DELEGATE_LIST");
        list.setAccessible(true);
        ((List<?>) list.get(null)).clear();
    }
}
