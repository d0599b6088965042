/*
 * Adapts the ByteDance AppLog analytics SDK to the shared delegate contract. preInit parses
 * "appId|channel|appName", isCanInit gates on appId, and init configures and starts AppLog once.
 * onEvent and onActivityLifeCycleEvent forward registration, login, purchases and resume/pause to
 * the SDK, and all forwarding waits for isInitSuccess. A client-side purchase needs PAY to store
 * the amount and then PAY_FINISH to supply the payment source, while PAY_FINISH_BY_SERVER reports
 * its own type and amount.
 */
package com.zalvidor.sdklib.bytedance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.sdklib.third.IThirdSDKDelegate;
import com.zalvidor.sdklib.third.SDKEvent;

import java.util.Arrays;

public class ByteDanceDelegate extends IThirdSDKDelegate {

    /**
     * The three config fields are filled together, only from a three-part key.
     */
    private String appId;
    private String channel;
    private String appName;
    /**
     * Set by PAY and read by PAY_FINISH; it is never cleared after a purchase is reported.
     */
    private String payMoney;

    public ByteDanceDelegate(Context context, String... params) {
        super(context, params);
    }

    @Override
    protected void preInit(Context context, String... params) {
        // With no params all fields stay null, so isCanInit is false.
        if (params.length <= 0) {
            return;
        }

        LogUtil.print("ByteDanceDelegate start preInit......" + Arrays.toString(params));

        String rawKey = params[0];
        if (TextUtils.isEmpty(rawKey)) {
            return;
        }

        //appId|channel|appName
        String[] array = rawKey.split("\\|");
        // For example, "1001|store|Game" gives appId "1001", channel "store" and appName "Game";
        // "1001|store" leaves all three null, and the log below prints nulls.
        if (array.length == 3) {
            this.appId = array[0];
            this.channel = array[1];
            this.appName = array[2];
        }

        LogUtil.print("ByteDanceDelegate preInit mAppId--> " + this.appId + "  channel--->" + this.channel + "  appName--->" + this.appName);
    }

    @Override
    protected boolean isCanInit() {
        // An appId of "0" counts as not configured.
        return !TextUtils.isEmpty(appId)
                && !TextUtils.equals(appId, "0");
    }

    @Override
    public void init(Context context) {
        LogUtil.print("ByteDanceDelegate start init......" + isCanInit());

        // Guards against starting AppLog twice.
        if (!isCanInit() || isInitSuccess) {
            return;
        }

        LogUtil.print("ByteDanceDelegate init params mAppId--->" + this.appId + " mChannel---> " + this.channel);


        //初始化 App
        InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        config.setAppName(appName);
        config.setMacEnable(false);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        // Sends the SDK's log lines through LogUtil instead of its own output.
        config.setLogger((msg, throwable) -> {
            LogUtil.print("bytedance logger ---->" + msg);
        });
        config.setEnablePlay(true);
        config.setAbEnable(false);
        config.setAutoStart(true);
        AppLog.setEncryptAndCompress(true);

        // When init is called from an Activity, that Activity is handed to AppLog as well;
        // otherwise only the application context is passed.
        if (context instanceof Activity) {
            AppLog.init(context.getApplicationContext(), config, (Activity) context);
        } else {
            AppLog.init(context.getApplicationContext(), config);
        }
        // Set only after AppLog.init returns, so an exception there leaves every event and
        // lifecycle call ignored.
        isInitSuccess = true;

        LogUtil.print("ByteDanceDelegate init success......");
    }

    @Override
    public void onEvent(Context context, SDKEvent eventType, String... params) {
        if (!isInitSuccess) return;

        switch (eventType) {
            case REGISTER:
                LogUtil.print("ByteDanceDelegate onEvent " + eventType + "  args--->" + Arrays.toString(params));
                //注册
                GameReportHelper.onEventRegister("default", true);
                break;
            case LOGIN:
                // Needs one to four arguments; the user id is taken from index 0, and five or more
                // are skipped.
                if (params.length <= 0 || params.length >= 5) {
                    return;
                }

                String userId = params[0];
                LogUtil.print("ByteDanceDelegate onEvent " + eventType + "  userId = " + userId + "  args--->" + Arrays.toString(params));
                //设置登录ID
                AppLog.setUserUniqueID(userId);
                break;
            case PAY:
                // Cleared before the length check, so an empty PAY wipes an earlier amount. PAY
                // itself reports nothing to AppLog.
                payMoney = "";
                if (params.length <= 0) {
                    return;
                }

                payMoney = params[0];
                LogUtil.print("ByteDanceDelegate onEvent " + eventType + "  payMoney = " + payMoney + "  args--->" + Arrays.toString(params));
                break;
            case PAY_FINISH:
                // Needs both a payment source argument and an amount stored by an earlier PAY.
                if (params.length <= 0) {
                    return;
                }

                if (TextUtils.isEmpty(payMoney)) {
                    return;
                }

                String paySource = params[0];
                LogUtil.print("ByteDanceDelegate onEvent " + eventType + "  payMoney = " + payMoney + "  paySource = " + paySource + "  args--->" + Arrays.toString(params));
                onPayResult(paySource, payMoney);
                break;
            case PAY_FINISH_BY_SERVER:
                // Needs exactly five arguments, with payment type at index 0 and amount at index
                // 1.
                if (params.length != 5) {
                    return;
                }

                String payType = params[0];
                // The stored PAY amount is neither read nor cleared here.
                String payMoneyServer = params[1];

                LogUtil.print("ByteDanceDelegate onEvent " + eventType + "  args--->" + Arrays.toString(params));

                onPayResult(payType, payMoneyServer);
                break;
            default:
                break;

        }


    }

    @Override
    public void onActivityLifeCycleEvent(Context context, Lifecycle.Event event, Object... params) {
        super.onActivityLifeCycleEvent(context, event, params);
        if (!isInitSuccess) return;

        LogUtil.print("ByteDanceDelegate onActivityLifeCycle --->" + event + "  args--->" + Arrays.toString(params));
        // Only resume and pause are forwarded; every other lifecycle event is ignored.
        switch (event) {
            case ON_RESUME:
                AppLog.onResume(context);
                break;
            case ON_PAUSE:
                AppLog.onPause(context);
                break;
            case ON_DESTROY:
            case ON_START:
            case ON_STOP:
            case ON_CREATE:
            case ON_ANY:
            default:
                break;

        }
    }

    private void onPayResult(String payType, String realPayMoney) {
        try {
            // Reports with fixed item name, type and id "001", quantity 1, currency "¥" and
            // success true. The amount must parse as an int: "6" reports 6, while "6.0" throws and
            // only prints a stack trace, so nothing is reported.
            GameReportHelper.onEventPurchase("元宝",
                    "元宝",
                    "001",
                    1,
                    payType,
                    "¥",
                    true,
                    Integer.parseInt(realPayMoney));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
