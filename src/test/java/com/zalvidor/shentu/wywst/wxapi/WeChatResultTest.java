/*
 * Robolectric tests that build the WeChat result activities from the manifest and call onResp
 * directly, as the OpenSDK would. They then inspect the broadcasts the application recorded. A
 * handled response must give exactly one broadcast with the expected action, restricted to the
 * app's package, and finish the activity. A response of the other activity's type gives no
 * broadcast and leaves both open.
 */
package com.zalvidor.shentu.wywst.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalvidor.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * JOBS 18-19: the WeChat result activities, created from the manifest, given a response as the
 * OpenSDK hands it to onResp.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatResultTest {

    @After
    public void tearDown() throws Exception {
        // Each test starts a new application, so the static delegate list is cleared to keep tests
        // apart.
        AppTestSupport.forgetDelegates();
    }

    /**
     * This is the shadow's live list of sent broadcasts, which is why clearing it below resets the
     * count.
     */
    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    /**
     * Fails unless exactly one broadcast went out, with this action and an explicit package, and
     * the activity is finishing; it returns that broadcast for checks on its extras.
     */
    private static Intent onlyBroadcast(String action, Activity activity) {
        assertEquals(1, broadcasts().size());
        Intent intent = broadcasts().get(0);
        assertEquals(action, intent.getAction());
        assertEquals("com.zalvidor.shentu.wywst", intent.getPackage());
        assertTrue(activity.isFinishing());
        return intent;
    }

    @Test
    public void authResponseIsBroadcastWithItsBundle() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        resp.state = "login";
        activity.onResp(resp);
        // Rebuilding a response from the broadcast extras proves the whole auth bundle was sent,
        // not just selected fields.
        SendAuth.Resp sent = new SendAuth.Resp(onlyBroadcast("com.zalvidor.shentu.wechat.auth", activity).getExtras());
        assertEquals("auth-code", sent.code);
        assertEquals("login", sent.state);
    }

    @Test
    public void shareResponseIsBroadcastAsSharedOnlyForErrCodeZero() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A new share response has errCode 0, which gives wechat_share true.
        activity.onResp(new SendMessageToWX.Resp());
        assertTrue(onlyBroadcast("com.zalvidor.shentu.wechat.share", activity).getBooleanExtra("wechat_share", false));

        // Clears the recorded broadcasts so onlyBroadcast can expect one again.
        broadcasts().clear();
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp cancel = new SendMessageToWX.Resp();
        cancel.errCode = -2;
        cancelled.onResp(cancel);
        // The default of true shows the extra really holds false for errCode -2 (cancelled) and is
        // not just missing.
        assertFalse(onlyBroadcast("com.zalvidor.shentu.wechat.share", cancelled).getBooleanExtra("wechat_share", true));
    }

    @Test
    public void payResponseIsBroadcastWithThePayBundle() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.prepayId = "prepay-1";
        // An error code still gets broadcast; the receiver judges the result from the bundle.
        resp.errCode = -1;
        activity.onResp(resp);
        PayResp sent = new PayResp(onlyBroadcast("com.zalvidor.shentu.wechat.pay", activity).getExtras());
        assertEquals("prepay-1", sent.prepayId);
        assertEquals(-1, sent.errCode);
    }

    @Test
    public void otherResponseTypesLeaveTheActivitiesOpen() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // WXEntryActivity ignores pay responses and WXPayEntryActivity ignores auth responses.
        entry.onResp(new PayResp());
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        pay.onResp(new SendAuth.Resp());
        assertTrue(broadcasts().isEmpty());
        assertFalse(entry.isFinishing());
        assertFalse(pay.isFinishing());
    }
}
