/*
 * Reports user and payment actions from the app to the GDTAction tracking library. The base
 * constructor calls preInit, which splits the configuration string into an action set id and a
 * secret key. init then passes both to GDTAction.init once, and only after that do onEvent and the
 * lifecycle hook send anything. onEvent turns each SDKEvent into a GDTAction call, and payment
 * spans two calls: PAY stores the amount in payMoney and PAY_FINISH reads it back to build a
 * PURCHASE record.
 */
package com.zalvidor.sdklib.dmp;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.qq.gdt.action.GDTAction;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.sdklib.third.IThirdSDKDelegate;
import com.zalvidor.sdklib.third.SDKEvent;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class DMPDelegate extends IThirdSDKDelegate {

    /**
     * These fields have no initializers, which keeps the values assigned by preInit: it runs
     * inside the superclass constructor, and an explicit initializer here would run afterwards and
     * overwrite them.
     */
    private String userActionSetId, appSecretKey;
    /**
     * Amount from the latest PAY event, read later by PAY_FINISH.
     */
    private String payMoney;

    public DMPDelegate(Context context, String... args) {
        super(context, args);
    }

    @Override
    protected void preInit(Context context, String... args) {
        // args[0] holds "userActionSetId|appSecretKey"; the secret is kept out of the log
        LogUtil.print("DMPDelegate start preInit......");
        if (args.length <= 0) {
            return;
        }

        String extra = args[0];
        if (TextUtils.isEmpty(extra)) {
            return;
        }

        // split takes a regex, so the pipe is escaped; "abc|key" gives two parts, while a value
        // with no pipe or with three parts leaves both fields null, so isCanInit stays false.
        String[] extraArray = extra.split("\\|");
        LogUtil.print("DMPDelegate preInit params---> " + extraArray.length);

        if (extraArray.length == 2) {
            userActionSetId = extraArray[0];
            appSecretKey = extraArray[1];
        }
    }

    @Override
    protected boolean isCanInit() {
        return !TextUtils.isEmpty(userActionSetId)
                && !TextUtils.isEmpty(appSecretKey);
    }

    @Override
    public void init(Context context) {
        LogUtil.print("DMPDelegate start init......" + isCanInit());
        // After a successful init, later calls return here, so GDTAction.init runs at most once
        // per instance.
        if (!isCanInit() || isInitSuccess) {
            return;
        }

        LogUtil.print("DMPDelegate init params: " + "userActionSetId--->" + userActionSetId + "  appSecretKey--->" + "***");
        GDTAction.init(context, userActionSetId, appSecretKey);
        isInitSuccess = true;
        LogUtil.print("DMPDelegate init success......");
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... args) {
        if (!isInitSuccess) {
            return;
        }
        switch (event) {
            case REGISTER:
                // The first argument is sent as the userid field of a REGISTER action; any extra
                // arguments are only logged.
                if (args.length <= 0) {
                    return;
                }
                String account = args[0];
                LogUtil.print("DMPDelegate onEvent " + event + " userId = " + account + "  args--->" + Arrays.toString(args));
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("userid", account);
                    GDTAction.logAction("REGISTER", jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case LOGIN:
                // LOGIN accepts one to four arguments; with five or more it returns without
                // setting the unique id.
                if (args.length <= 0 || args.length >= 5) {
                    return;
                }
                String userId = args[0];
                LogUtil.print("DMPDelegate onEvent " + event + " userId = " + userId + "  args--->" + Arrays.toString(args));
                GDTAction.setUserUniqueId(userId);
                break;
            case PAY:
                // Cleared before the length check, so a PAY with no arguments also discards an
                // earlier amount and a following PAY_FINISH is dropped.
                payMoney = "";

                if (args.length <= 0) {
                    return;
                }
                payMoney = args[0];
                LogUtil.print("DMPDelegate onEvent " + event + " payMoney = " + payMoney + "  args--->" + Arrays.toString(args));
                // Only the action name is sent here; the amount waits for PAY_FINISH. For example
                // PAY("6") then PAY_FINISH("wx") produces a PURCHASE with currency_amount "6" and
                // payment_channel "wx".
                GDTAction.logAction("ADD_TO_CART");
                break;
            case PAY_FINISH:
                // payMoney is not cleared here, so it stays set until the next PAY event.
                if (args.length <= 0 || TextUtils.isEmpty(payMoney)) {
                    return;
                }
                String paySource = args[0];
                LogUtil.print("DMPDelegate onEvent " + event + " payMoney = " + payMoney + "  paySource = " + paySource + "  args--->" + Arrays.toString(args));
                onPayResult(paySource,payMoney);
                break;
            case PAY_FINISH_BY_SERVER:
                // The server path needs exactly five arguments and takes the pay type from args[0]
                // and the amount from args[1], not from payMoney.
                if (args.length != 5) {
                    return;
                }
                String payTypeServer = args[0];
                String payMoneyServer = args[1];
                LogUtil.print("DMPDelegate onEvent " + event
                        + "  args--->" + Arrays.toString(args));
               onPayResult(payTypeServer,payMoneyServer);
                break;
            // These events are accepted and ignored.
            case CREATE_ROLE:
            case LOGOUT:
            case TOUCH_EVENT:
                break;

        }
    }

    @Override
    public void onActivityLifeCycleEvent(Context context, Lifecycle.Event event, Object... args) {
        super.onActivityLifeCycleEvent(context, event, args);
        // Nothing is sent before GDTAction.init has run; after that, every ON_RESUME, not only the
        // first, logs a START_APP action.
        if (!isInitSuccess) {
            return;
        }
        LogUtil.print("DMPDelegate onActivityLifeCycle --->" + event + "  args--->" + Arrays.toString(args));
        if (event == Lifecycle.Event.ON_RESUME) {
            GDTAction.logAction("START_APP");
        }
    }

    /**
     * Builds a PURCHASE action with fixed product fields and is_success "1"; only the channel and
     * amount vary. Any exception while building or sending is printed and swallowed, so a failed
     * report does not reach the caller.
     */
    private void onPayResult(String payType, String payMoney) {
        try {
            JSONObject payContent = new JSONObject();
            payContent.put("content_type", "元宝");
            payContent.put("content_name", "元宝");
            payContent.put("content_id", "001");
            payContent.put("content_num", "1");
            payContent.put("payment_channel", payType);
            payContent.put("currency", "¥");
            payContent.put("is_success", "1");
            payContent.put("currency_amount", payMoney);
            GDTAction.logAction("PURCHASE", payContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
