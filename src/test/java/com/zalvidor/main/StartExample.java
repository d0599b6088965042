package com.zalvidor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalvidor.AppTestSupport;
import com.zalvidor.sdklib.third.SDKEvent;
import com.zalvidor.sdklib.third.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, as the README gives it: Robolectric, the host, creates STMainApplication and
 * MainActivity from the manifest, with READ_PHONE_STATE allowed. This plays the Dart side: it
 * sends each call of -Dcalls ("method" or "method=argument", ';' between them) and prints the
 * reply; then it sends each SDK event of -Devents ("EVENT:arg1,arg2", ';' between them) through
 * SDKManager as the game does, closes the screen, and prints what the host saw.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = AppTestSupport.launch(true);
        MainActivity activity = controller.get();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isEmpty()) continue;
            String[] parts = call.split("=", 2);
            Object reply = AppTestSupport.dartCall(activity, parts[0], parts.length > 1 ? parts[1] : null);
            System.out.println("reply to " + parts[0] + ": " + reply);
        }
        for (String event : System.getProperty("events", "").split(";")) {
            if (event.isEmpty()) continue;
            String[] parts = event.split(":", 2);
            String[] args = parts.length > 1 ? parts[1].split(",", -1) : new String[0];
            SDKManager.getInstance().onEvent(activity, SDKEvent.valueOf(parts[0]), args);
        }
        controller.pause().stop().destroy();
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("activity started: " + started + " " + started.getData());
        }
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast sent: " + broadcast + " " + broadcast.getExtras());
        }
    }
}
