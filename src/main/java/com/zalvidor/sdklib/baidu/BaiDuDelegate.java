/*
 * Adapts the Baidu action-tracking SDK to the shared third-party delegate contract. preInit parses
 * an "id|key" string, isCanInit gates on that id, and init starts BaiduAction once. onEvent maps
 * app events to Baidu action names, and both event reporting and permission forwarding wait for
 * isInitSuccess. A client-side purchase needs PAY to store the amount in payMoney and then
 * PAY_FINISH to report it, while PAY_FINISH_BY_SERVER carries its own amount.
 */
package com.zalvidor.sdklib.baidu;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.baidu.mobads.action.BaiduAction;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.sdklib.third.IThirdSDKDelegate;
import com.zalvidor.sdklib.third.SDKEvent;

import java.util.Arrays;

import org.json.JSONObject;

public class BaiDuDelegate extends IThirdSDKDelegate {
    /**
     * Both fields are set together, only when the raw key splits into exactly two parts.
     */
    private String baiduSdkId;
    private String baiduSdkKey;

    /**
     * Written by PAY and read by PAY_FINISH, so it links the two events across calls.
     */
    private String payMoney;

    public BaiDuDelegate(Context context, String... params) {
        super(context, params);
    }

    @Override
    protected void preInit(Context context, String... params) {
        LogUtil.print("BaiDuDelegate start preInit....." + Arrays.toString(params));

        // With no params both id fields stay null, and isCanInit returns false.
        if (params.length <= 0) {
            return;
        }

        String rawKey = params[0];
        if (TextUtils.isEmpty(rawKey)) {
            return;
        }

        //id和key分割
        String[] array = rawKey.split("\\|");
        // For example, "12345|abc" gives id "12345" and key "abc", while "12345" or "a|b|c" leaves
        // both unset.
        if (array.length != 2) {
            return;
        }

        this.baiduSdkId = array[0];
        this.baiduSdkKey = array[1];

        LogUtil.print("BaiDuDelegate preInit params " + " id: " + baiduSdkId);
    }

    @Override
    protected boolean isCanInit() {
        // An id of "0" is treated the same as a missing one.
        return !TextUtils.isEmpty(baiduSdkId)
                && !TextUtils.equals(baiduSdkId, "0");
    }

    @Override
    public void init(Context context) {
        LogUtil.print("BaiDuDelegate start init....." + isCanInit());

        // Makes repeat calls no-ops once init has succeeded.
        if (!isCanInit() || isInitSuccess) {
            return;
        }

        LogUtil.print("BaiDuDelegate init params: baiduSdkId--->" + baiduSdkId);
        //初始化 App
        BaiduAction.setPrintLog(true);
        // The id must be a decimal number; anything else throws NumberFormatException here, and
        // isInitSuccess stays false.
        BaiduAction.init(context, Long.parseLong(baiduSdkId), baiduSdkKey);
        //设置回传激活数据的间隔
        BaiduAction.setActivateInterval(context, 7);
        //给百度SDK设置是否采集敏感信息状态
        BaiduAction.setPrivacyStatus(1);
        //Android 6.0 及以上检查 READ_PHONE_STATE 权限。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M up the permission is checked at runtime; below M it was granted at install,
            // so a grant is reported straight to Baidu.
            checkAndRequestPermission(context);
        } else {
            BaiduAction.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{
                    PackageManager.PERMISSION_GRANTED
            });
        }

        LogUtil.print("BaiDuDelegate init success.....");
        isInitSuccess = true;
    }

    @Override
    public void onEvent(Context context, SDKEvent eventType, String... params) {
        if (!isInitSuccess) return;

        switch (eventType) {
            case CREATE_ROLE:
                LogUtil.print("BaiDuDelegate onEvent " + eventType + "  args--->" + Arrays.toString(params));
                addLog("CREATE_ROLE", null);
                break;
            case REGISTER:
                LogUtil.print("BaiDuDelegate onEvent " + eventType + "  args--->" + Arrays.toString(params));
                addLog("REGISTER", null);
                break;
            case LOGIN:
                // A LOGIN carrying five or more arguments is skipped without reporting.
                if (params.length >= 5) {
                    return;
                }

                LogUtil.print("BaiDuDelegate onEvent " + eventType + "  args--->" + Arrays.toString(params));
                addLog("LOGIN", null);
                break;
            case PAY:
                // The reset comes before the length check, so a PAY with no arguments clears any
                // earlier amount, and a following PAY_FINISH then reports nothing.
                payMoney = "";
                if (params.length <= 0) {
                    return;
                }

                LogUtil.print("BaiDuDelegate onEvent " + eventType + " payMoney = " + payMoney + "  args--->" + Arrays.toString(params));
                payMoney = params[0];
                // PAY is only reported as a checkout start; the purchase itself is reported at
                // PAY_FINISH.
                addLog("INITIATE_CHECKOUT", null);
                break;
            case PAY_FINISH:
                // payMoney is not cleared after reporting, so a second PAY_FINISH without a new
                // PAY reports the same amount again.
                if (TextUtils.isEmpty(payMoney)) {
                    return;
                }

                LogUtil.print("BaiDuDelegate onEvent " + eventType + " payMoney = " + payMoney + "  args--->" + Arrays.toString(params));
                onPayEvent(payMoney);
                break;
            case PAY_FINISH_BY_SERVER:
                // params[1]:充值金额
                if (params.length != 5) {
                    return;
                }

                String payMoneyServer = params[1];
                if (TextUtils.isEmpty(payMoneyServer)) {
                    return;
                }

                onPayEvent(payMoneyServer);

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // The base class handling runs first, even before init has succeeded.
        super.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        LogUtil.print("BaiDuDelegate onRequestPermissionsResult()");
        if (!isInitSuccess) {
            return;
        }
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reports a grant to Baidu only when the permission is already held; no permission request is
     * made here.
     */
    private static void checkAndRequestPermission(Context activity) {
        boolean hasPermission = ContextCompat.checkSelfPermission
                (activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        LogUtil.print("BaiDuDelegate checkAndRequestPermission()--->" + hasPermission);

        // 已经拥有该权限
        if (hasPermission) {
            BaiduAction.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{
                    PackageManager.PERMISSION_GRANTED
            });
        }
    }

    private void addLog(String trackId, JSONObject jsonObject) {
        if (jsonObject != null) {
            LogUtil.print("BaiDuDelegate addLog: " + trackId + "  params:" + jsonObject);
        } else {
            LogUtil.print("BaiDuDelegate addLog: " + trackId);
        }

        // Logging happens regardless, but nothing reaches Baidu before init succeeds.
        if (!isInitSuccess) {
            return;
        }

        if (jsonObject == null) {
            BaiduAction.logAction(trackId);
        } else {
            BaiduAction.logAction(trackId, jsonObject);
        }
    }

    private void onPayEvent(String payMoney) {
        try {
            // Only whole-number amounts parse. "12" becomes 1200 (in fen), while "12.5" throws and
            // is only logged, so no PURCHASE is sent. Amounts above 21474836 overflow int when
            // multiplied by 100.
            int money = Integer.parseInt(payMoney);
            JSONObject params = new JSONObject();
            params.put("purchase_money", money * 100);// 单位：分
            addLog("PURCHASE", params);
        } catch (Exception e) {
            LogUtil.print(e.toString());
        }
    }
}
