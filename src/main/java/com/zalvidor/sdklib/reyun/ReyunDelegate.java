/*
 * Sends registration, login, order and payment events to the Reyun Tracking SDK. preInit, called
 * from the base constructor, stores the app key from the first argument. init starts Tracking with
 * that key, a fixed channel and the OAID held in DeviceUtil, but only when the phone state
 * permission is granted. onEvent then maps each SDKEvent to a Tracking call; payment events parse
 * the price as a float and translate server pay codes into names through paySource.
 */
package com.zalvidor.sdklib.reyun;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.zalvidor.commonlib.utils.DeviceUtil;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.sdklib.third.IThirdSDKDelegate;
import com.zalvidor.sdklib.third.SDKEvent;

import java.util.Arrays;
import java.util.HashMap;

public class ReyunDelegate extends IThirdSDKDelegate {
    private String appKey;

    /**
     * Maps server pay type codes to the names passed to Tracking.setPayment; codes missing from
     * the map are reported as "unknown". It is filled in the constructor body, after preInit has
     * run, and preInit does not read it.
     */
    private final HashMap<String, String> paySource=new HashMap<>();

    public ReyunDelegate(Context context, String... args) {
        super(context, args);
        paySource.put("21","alipay");
        paySource.put("30","wechat");
    }

    @Override
    protected void preInit(Context context, String... args) {
        LogUtil.print("ReyunDelegate start pre init......" + Arrays.toString(args));
        if (args.length <= 0) {
            return;
        }
        // appKey has no field initializer, so this value survives the superclass constructor
        // returning.
        appKey = args[0];
        if (TextUtils.isEmpty(appKey)){
            return;
        }
        // Debug mode is switched off only when a key is present.
        Tracking.setDebugMode(false);
        LogUtil.print("ReyunDelegate pre init params---->" + appKey);
    }

    @Override
    protected boolean isCanInit() {
        return !TextUtils.isEmpty(appKey);
    }

    @Override
    public void init(Context context) {
        LogUtil.print("ReyunDelegate start init......" + isCanInit());
        if (!isCanInit() || isInitSuccess) {
            return;
        }

        LogUtil.print("ReyunDelegate init params: " + "appKey--->" + appKey);

        // Tracking is only started once the phone state permission has been granted
        boolean hasPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED;
        if (!hasPhoneStatePermission) {
            LogUtil.print("reyun no PhoneStatePermission, return now!!!!!!!");
            // Returning here leaves isInitSuccess false, so a later init call, such as another
            // SDKManager.startInit, checks the permission again.
            return;
        }

        InitParameters initParameters = new InitParameters();
        initParameters.appKey = appKey;
        initParameters.channelId = "_default";
        // Reads whatever OAID OaidHelper has stored by this moment; the value is not refreshed
        // after init.
        initParameters.oaid=DeviceUtil.getmOAID();
        // The cast expects the application context to be an Application instance.
        Tracking.initWithKeyAndChannelId((Application) context.getApplicationContext(), initParameters);
        isInitSuccess = true;
        LogUtil.print("ReyunDelegate init success......");
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... args) {
        if (!isInitSuccess) {
            return;
        }
        switch (event) {
            case REGISTER:
                if (args.length <= 0) return;
                String account = args[0];
                LogUtil.print("ReyunDelegate onEvent " + event + " userId = " + account + "  args--->" + Arrays.toString(args));
                Tracking.setRegisterWithAccountID(account);
                break;
            case LOGIN:
                if (args.length <= 0 || args.length >= 5) {
                    return;
                }
                String userID = args[0];
                LogUtil.print("ReyunDelegate onEvent " + event + " userId = " + userID + "  args--->" + Arrays.toString(args));
                Tracking.setLoginSuccessBusiness(userID);
                break;
            case PAY:
                // PAY needs a price in args[0] and an order number in args[1]. "6.00" parses to
                // 6.0f, while a non-numeric price throws NumberFormatException, which is printed,
                // and the order is not sent.
                if (args.length < 2){
                    return;
                }
                String price=args[0];
                String orderNo = args[1];
                LogUtil.print("ReyunDelegate onEvent " + event + " price = " + price + "  orderNo =" + orderNo + "  args--->" + Arrays.toString(args));
                try {
                    Tracking.setOrder(orderNo, "CNY", Float.parseFloat(price));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case PAY_FINISH_BY_SERVER:
                // Needs at least three arguments: pay type code, price and user id; extra ones are
                // ignored. The five-argument call that DMPDelegate expects also fits this layout.
                if (args.length < 3){
                    return;
                }
                String payTypeServer=args[0];
                String priceServer = args[1];
                String userId = args[2];
                LogUtil.print("ReyunDelegate onEvent " + event + " price = " + priceServer + "  userId =" + userId + "  args--->" + Arrays.toString(args));
                // For example code "21" becomes "alipay", "30" becomes "wechat" and "99" becomes
                // "unknown".
                String payType=paySource.get(payTypeServer)==null?"unknown":paySource.get(payTypeServer);
                try {
                    Tracking.setPayment(userId, payType, "CNY", Float.parseFloat(priceServer));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // LOGOUT and TOUCH_EVENT are ignored, and CREATE_ROLE and PAY_FINISH have no case, so
            // they pass through the switch with no effect.
            case LOGOUT:
                break;
            case TOUCH_EVENT:
                break;
        }
    }
}
