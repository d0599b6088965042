/*
 * Robolectric tests that start the app with its manifest and settings, then act as the Dart side
 * of the native channel through AppTestSupport.dartCall. They check the replies and the side
 * effects: started intents, log lines and Bugly's app id. Each test launches MainActivity without
 * the phone-state permission and clears SDKManager's static delegate list afterwards.
 */
package com.zalvidor.main;

import static com.zalvidor.AppTestSupport.dartCall;
import static com.zalvidor.AppTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalvidor.AppTestSupport;

import io.flutter.plugin.common.MethodCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * JOBS 1-7: the Dart side's calls on the native channel, as MainActivity registers it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * Gives each test a fresh directory for files that installApp can be pointed at.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = AppTestSupport.launch(false).get();
    }

    @After
    public void tearDown() throws Exception {
        // Without this, delegates registered by this test's application would stay in the static
        // list and take events in the next test.
        AppTestSupport.forgetDelegates();
    }

    @Test
    public void installAppStartsTheInstallerWithAProviderUri() throws Exception {
        File apk = folder.newFile("game.apk");
        // The reply is true only when the installer was started, as the missing-file case shows.
        assertEquals(true, dartCall(activity, "installApp", apk.getAbsolutePath()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        // The path is wrapped in a content uri from the app's FileProvider authority rather than a
        // file uri, which is why the read-grant flag is checked below.
        assertEquals("com.zalvidor.shentu.wywst.provider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/game.apk"));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installAppOfAMissingFileRepliesFalse() {
        // A path that does not exist gets false back and starts no activity.
        assertEquals(false, dartCall(activity, "installApp", folder.getRoot() + "/none.apk"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void initThirdSDKInitsTheDelegatesAndBugly() {
        assertEquals(true, dartCall(activity, "initThirdSDK", null));
        // Exactly one Umeng init line, carrying the key and channel from the test settings, proves
        // initThirdSDK ran the delegates' init once.
        assertEquals(1, logs("UMConfigure").stream().filter(m -> m.startsWith("init umeng-app-key official")).count());
        // The Bugly id also comes from the settings, so initThirdSDK must reach BuglyDelegate.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
    }

    @Test
    public void idsAndKeysComeFromTheSettings() {
        // These ids are read from the test config.properties, not computed.
        assertEquals("1001", dartCall(activity, "getFinalTid", null));
        assertEquals("2001", dartCall(activity, "getFinalSubPackageId", null));
        assertEquals(true, dartCall(activity, "hasThirdSDKKey", null));
    }

    @Test
    public void invokeMethodReachesTheDartSide() {
        // The handler answers every call with its own arguments, so invokeMethod gets a success
        // reply.
        activity.getFlutterEngine().getDartExecutor().setDartHandler(AppTestSupport.CHANNEL,
                (call, result) -> result.success(call.arguments));
        activity.getMethodCall().invokeMethod("onLogin", Collections.singletonMap("uid", "u1"));
        // The test executor records each call sent to Dart, so the method name and arguments can
        // be checked exactly.
        List<MethodCall> received = activity.getFlutterEngine().getDartExecutor().received;
        assertEquals(1, received.size());
        assertEquals("onLogin", received.get(0).method);
        assertEquals(Collections.singletonMap("uid", "u1"), received.get(0).arguments);
        // Java logs the outcome of each invokeMethod under the "flutter" tag; this line proves the
        // success callback was reached.
        assertTrue(logs("flutter").contains("invokeMethod: success"));
    }
}
