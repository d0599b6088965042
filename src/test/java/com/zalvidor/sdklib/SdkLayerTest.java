/*
 * Robolectric tests that launch the app, call SDKManager.startInit as initThirdSDK would, and send
 * SDKEvents through SDKManager.onEvent. They then read what each delegate passed to its SDK from
 * the stub SDKs' log lines, grouped by tag, or from EventBus posts. Together they pin down each
 * delegate's argument order per event, the unit conversions, when init runs or is skipped, and the
 * lifecycle and permission forwarding done by MainActivity. The static delegate list is cleared
 * after each test.
 */
package com.zalvidor.sdklib;

import static com.zalvidor.AppTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import com.zalvidor.AppTestSupport;
import com.zalvidor.commonlib.event.MainEvent;
import com.zalvidor.commonlib.event.YidunEvent;
import com.zalvidor.commonlib.utils.DeviceUtil;
import com.zalvidor.commonlib.utils.RC4;
import com.zalvidor.main.MainActivity;
import com.zalvidor.sdklib.baidu.BaiDuDelegate;
import com.zalvidor.sdklib.third.SDKEvent;
import com.zalvidor.sdklib.third.SDKManager;
import com.zalvidor.sdklib.umeng.UmengDelegate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JOBS 8-17: the delegates as STMainApplication registers them, driven through SDKManager as the
 * game and MainActivity drive them.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLayerTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.forgetDelegates();
    }

    /**
     * Mirrors what the game does: launch the screen, then initialise the registered delegates.
     */
    private void start(boolean phoneStateGranted) {
        controller = AppTestSupport.launch(phoneStateGranted);
        SDKManager.getInstance().startInit(controller.get());
    }

    private static long count(String tag, String prefix) {
        return logs(tag).stream().filter(m -> m.startsWith(prefix)).count();
    }

    private void send(SDKEvent event, String... args) {
        SDKManager.getInstance().onEvent(controller.get(), event, args);
    }

    /**
     * A LOGIN sent before startInit leaves no trace (no u0 line), and a second startInit does not
     * init Umeng again, so only one "init " line appears.
     */
    @Test
    public void eventsBeforeInitAreDroppedAndInitRunsOnce() {
        controller = AppTestSupport.launch(true);
        send(SDKEvent.LOGIN, "u0");
        SDKManager.getInstance().startInit(controller.get());
        SDKManager.getInstance().startInit(controller.get());
        send(SDKEvent.LOGIN, "u1");
        // setPageCollectionMode AUTO is logged during init; LOGIN then gives both a __login event
        // and a profile sign-in.
        assertEquals(Arrays.asList("setPageCollectionMode AUTO", "onEventObject __login {userid=u1}", "onProfileSignIn u1"),
                logs("MobclickAgent"));
        assertEquals(1, count("UMConfigure", "init "));
    }

    @Test
    public void aDelegateWithoutUsableSettingsStaysUninitialisedWhileTheOthersInit() {
        controller = AppTestSupport.launch(true);
        // This extra delegate is registered after the application's own, which already has usable
        // settings.
        SDKManager.getInstance().register(new BaiDuDelegate(controller.get(), "12345"));
        SDKManager.getInstance().startInit(controller.get());
        send(SDKEvent.REGISTER, "u1");
        // Only the configured Baidu delegate logs init and REGISTER; the DMP delegate (tag
        // GDTAction) still reports REGISTER.
        assertEquals(1, count("BaiduAction", "init "));
        assertEquals(1, count("BaiduAction", "logAction REGISTER"));
        assertEquals(1, count("GDTAction", "logAction REGISTER"));
    }

    @Test
    public void umengPreInitsOnlyAConfiguredKeyAndReportsEachEvent() {
        start(true);
        assertEquals(1, count("UMConfigure", "preInit umeng-app-key official"));
        // A delegate whose key is "default" is skipped: the preInit count stays at one.
        new UmengDelegate(controller.get(), "default", "official");
        assertEquals(1, count("UMConfigure", "preInit "));

        send(SDKEvent.CREATE_ROLE, "u1");
        send(SDKEvent.REGISTER, "u1");
        // PAY arguments are amount, order id, user id, item. PAY_FINISH carries only the payment
        // source and reuses the stored amount, item and order.
        send(SDKEvent.PAY, "6", "o1", "u1", "gem");
        send(SDKEvent.PAY_FINISH, "wechat");
        // PAY_FINISH_BY_SERVER arguments are pay type, amount, user, order, item. The pay type
        // becomes "source", so this purchase reports source=30.
        send(SDKEvent.PAY_FINISH_BY_SERVER, "30", "8", "u1", "o2", "gold");
        assertEquals(Arrays.asList("setPageCollectionMode AUTO",
                "onEventObject __create_role {userid=u1}",
                "onEventObject __register {userid=u1}",
                "onEventObject __submit_payment {amount=6, item=gem, orderid=o1, userid=u1}",
                "onEventObject __finish_payment {amount=6, item=gem, orderid=o1, source=wechat, userid=u1}",
                "onEventObject __finish_payment {amount=8, item=gold, orderid=o2, source=30, userid=u1}",
                "onProfileSignOff"), logs("MobclickAgent"));
        // The key-only constructor leaves the channel null, as the "preInit key-only null" line
        // shows.
        new UmengDelegate(controller.get(), "key-only");
        assertEquals(1, count("UMConfigure", "preInit key-only null"));
    }

    /**
     * Baidu takes PAY as a checkout and each finished payment as a purchase, with the amount in
     * fen: 6 yuan gives 600 and 8 gives 800.
     */
    @Test
    public void baiduReportsPurchasesInFenAndGetsPermissionResults() {
        start(true);
        send(SDKEvent.PAY, "6");
        send(SDKEvent.PAY_FINISH, "wechat");
        send(SDKEvent.PAY_FINISH_BY_SERVER, "30", "8", "u1", "o2", "gold");
        // This goes through MainActivity, so it shows the whole forwarding chain down to
        // BaiduAction; -1 is PERMISSION_DENIED.
        controller.get().onRequestPermissionsResult(7, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        List<String> logs = logs("BaiduAction");
        // Only the last four lines are compared, since init lines come before them.
        assertEquals(Arrays.asList("logAction INITIATE_CHECKOUT",
                "logAction PURCHASE {\"purchase_money\":600}",
                "logAction PURCHASE {\"purchase_money\":800}",
                "onRequestPermissionsResult 7 [android.permission.READ_PHONE_STATE] [-1]"),
                logs.subList(logs.size() - 4, logs.size()));
    }

    /**
     * LOGIN adds nothing to GameReportHelper. It sets the user id on AppLog instead, which is why
     * setUserUniqueID u1 sits just before the pause and resume lines.
     */
    @Test
    public void byteDanceReportsPurchasesAndFollowsResumeAndPause() {
        start(true);
        send(SDKEvent.REGISTER, "u1");
        send(SDKEvent.LOGIN, "u1");
        send(SDKEvent.PAY, "6");
        send(SDKEvent.PAY_FINISH, "wechat");
        send(SDKEvent.PAY_FINISH_BY_SERVER, "21", "8", "u1", "o2", "gold");
        // Purchases use a fixed item name, id "001", count 1 and currency ¥. The channel is the
        // PAY_FINISH source or the server pay type ("21").
        assertEquals(Arrays.asList("onEventRegister default true",
                "onEventPurchase 元宝 元宝 001 1 wechat ¥ true 6",
                "onEventPurchase 元宝 元宝 001 1 21 ¥ true 8"), logs("GameReportHelper"));
        controller.pause().resume();
        List<String> appLog = logs("AppLog");
        assertEquals("setUserUniqueID u1", appLog.get(appLog.size() - 3));
        assertTrue(appLog.get(appLog.size() - 2).startsWith("onPause "));
        assertTrue(appLog.get(appLog.size() - 1).startsWith("onResume "));
    }

    /**
     * Index 0 of the GDTAction log holds the line logged before these events. PAY becomes
     * ADD_TO_CART, and PAY_FINISH becomes PURCHASE with the channel and the amount as a string.
     */
    @Test
    public void dmpReportsCartPurchaseAndStartOnResume() {
        start(true);
        send(SDKEvent.REGISTER, "u1");
        send(SDKEvent.PAY, "6");
        send(SDKEvent.PAY_FINISH, "wechat");
        // Pause logs nothing for DMP, so START_APP from resume comes straight after the purchase.
        controller.pause().resume();
        List<String> logs = logs("GDTAction");
        assertEquals("logAction REGISTER {\"userid\":\"u1\"}", logs.get(1));
        assertEquals("logAction ADD_TO_CART", logs.get(2));
        assertTrue(logs.get(3).startsWith("logAction PURCHASE {"));
        assertTrue(logs.get(3).contains("\"payment_channel\":\"wechat\"") && logs.get(3).contains("\"currency_amount\":\"6\""));
        assertEquals("logAction START_APP", logs.get(4));
    }

    @Test
    public void reyunWaitsForThePhoneStatePermissionAndNamesPayTypes() {
        // Without READ_PHONE_STATE, Reyun does not initialise at startInit.
        start(false);
        assertEquals(0, count("Tracking", "initWithKeyAndChannelId"));
        AppTestSupport.grantPhoneState();
        // Once the permission is granted, a second startInit initialises Reyun, unlike Umeng,
        // which is not initialised twice.
        SDKManager.getInstance().startInit(controller.get());
        assertFalse(DeviceUtil.getmOAID().isEmpty());
        // The OAID read in STMainApplication.onCreate is passed into Reyun's init, with channel id
        // "_default".
        assertEquals(Arrays.asList("initWithKeyAndChannelId appKey=reyun-app-key channelId=_default oaid=" + DeviceUtil.getmOAID()),
                logs("Tracking").subList(1, 2));

        send(SDKEvent.PAY, "6", "o1");
        send(SDKEvent.PAY_FINISH_BY_SERVER, "21", "6", "u1", "o1", "gem");
        send(SDKEvent.PAY_FINISH_BY_SERVER, "30", "7", "u1", "o2", "gem");
        send(SDKEvent.PAY_FINISH_BY_SERVER, "99", "8", "u1", "o3", "gem");
        // PAY gives setOrder with the order id. Server pay types map "21" to alipay, "30" to
        // wechat and any other to unknown, with the amount as a float.
        assertEquals(Arrays.asList("setOrder o1 CNY 6.0", "setPayment u1 alipay CNY 6.0",
                "setPayment u1 wechat CNY 7.0", "setPayment u1 unknown CNY 8.0"), logs("Tracking").subList(2, 6));
    }

    /**
     * YiDun gets touch events, role info from LOGIN and a logOut on LOGOUT, which comes last in
     * its log.
     */
    @Test
    public void yiDunGetsTouchRoleAndLogout() {
        start(true);
        send(SDKEvent.TOUCH_EVENT, "5");
        send(SDKEvent.TOUCH_EVENT, "3", "4");
        send(SDKEvent.LOGIN, "r1", "role", "acc", "7", "{}");
        send(SDKEvent.LOGOUT);
        List<String> logs = logs("HTProtect");
        assertTrue(logs.contains("registerTouchEvent 3 4"));
        // The fourth LOGIN argument, 7, appears twice in the role info; the JSON string is passed
        // through as given.
        assertTrue(logs.contains("setRoleInfo r1 role acc 7 7 {}"));
        assertEquals("logOut", logs.get(logs.size() - 1));
    }

    /**
     * Each LOGIN posts a YidunEvent. Eleven calls give only two MainEvents with the device state.
     */
    @Test
    public void yiDunInfoPostsDeviceStateEveryTenthCallAndTheRoleInfoEncoded() throws Exception {
        Collector collector = new Collector();
        EventBus.getDefault().register(collector);
        try {
            start(true);
            for (int i = 0; i < 11; i++) {
                send(SDKEvent.LOGIN, "r1", "role", "acc", "7", "{}");
            }
        } finally {
            EventBus.getDefault().unregister(collector);
        }
        assertEquals(2, collector.mainEvents);
        assertEquals(11, collector.yidunEvents.size());
        YidunEvent event = collector.yidunEvents.get(0);
        // The role info is the LOGIN arguments joined with '|', 7 repeated.
        assertEquals("r1|role|acc|7|7|{}", event.getData());
        // Decoding with RC4 keyed by that same string gives the device-state JSON, since RC4 is
        // its own inverse.
        assertEquals("{\"emulator\":\"robolectric\",\"root\":\"0\"}",
                new String(RC4.RC4Base(event.getEncoded(), event.getData()), StandardCharsets.UTF_8));
    }

    public static class Collector {
        int mainEvents;
        final List<YidunEvent> yidunEvents = new ArrayList<>();

        @Subscribe
        public void onMain(MainEvent event) {
            mainEvents++;
        }

        @Subscribe
        public void onYidun(YidunEvent event) {
            yidunEvents.add(event);
        }
    }
}
