/*
 * Forwards game lifecycle events to Umeng analytics. preInit reads an app key and an optional
 * channel from the constructor arguments and pre-configures the SDK, init starts it fully once,
 * and onEvent maps each SDKEvent to a named Umeng custom event carrying a user id map. Nothing is
 * reported until init has set isInitSuccess. The PAY case stores the order details in fields so
 * that a later PAY_FINISH, which only receives a source string, can report the same order; a
 * PAY_FINISH with no earlier PAY is dropped because userID is still null.
 */
package com.zalvidor.sdklib.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.sdklib.third.IThirdSDKDelegate;
import com.zalvidor.sdklib.third.SDKEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UmengDelegate extends IThirdSDKDelegate
{
	private String appKey;
	private String channel;

	/**
	 * Filled by the most recent PAY event and read by PAY_FINISH; they keep their values across
	 * events until the next valid PAY overwrites them.
	 */
	private String price;
	private String orderNo;
	private String userID;
	private String itemName;

	public UmengDelegate(Context context, String... args)
	{
		super(context, args);
	}

	@Override
	protected void preInit(Context context, String... args)
	{
		LogUtil.print("UmengDelegate start pre init......" + Arrays.toString(args));
		// With no arguments appKey stays null, so isCanInit later returns false and init does
		// nothing; the channel is optional and stays null when only the key is given.
		if (args.length <= 0) return;
		appKey = args[0];
		channel = args.length > 1 ? args[1] : null;
		LogUtil.print("UmengDelegate preInit: appKey--->" + appKey + " channel---> " + channel);

		if (!isCanInit()) return;

		UMConfigure.setLogEnabled(false);
		// 简单的预初始化函数
		UMConfigure.preInit(context, appKey, channel);
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		LogUtil.print("UmengDelegate pre init success......");
	}

	@Override
	protected boolean isCanInit()
	{
		// A key of "default" is treated like a missing one, so a placeholder configuration
		// disables Umeng entirely.
		return !TextUtils.isEmpty(appKey) && !TextUtils.equals(appKey, "default");
	}

	@Override
	public void init(Context context)
	{
		LogUtil.print("UmengDelegate start init......" + isCanInit());
		// Guards against a second full init; preInit must already have stored a usable appKey,
		// since init reads it from the field.
		if (!isCanInit() || isInitSuccess) return;

		LogUtil.print("UmengDelegate init params:  appKey--->" + appKey + "  channel--->" + channel);
		UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
		UMConfigure.setProcessEvent(true);//支持多进程打点
		isInitSuccess = true;
		LogUtil.print("UmengDelegate init success");
	}

	@Override
	public void onEvent(Context context, SDKEvent event, String... args)
	{
		// Events arriving before init succeeds are discarded, not queued.
		if (!isInitSuccess) return;
		switch (event)
		{
			case CREATE_ROLE:
				if (args.length <= 0) return;
				String userid = args[0];
				LogUtil.print("UmengDelegate onEvent " + event + " userid = " + userid + "  args--->" + Arrays.toString(args));
				Map<String, Object> createRoleMap = new HashMap<>();
				createRoleMap.put("userid", userid);
				MobclickAgent.onEventObject(context, "__create_role", createRoleMap);
				break;
			case REGISTER:
				if (args.length <= 0) return;
				String registerId = args[0];
				LogUtil.print("UmengDelegate onEvent " + event + " userid = " + registerId + "  args--->" + Arrays.toString(args));
				Map<String, Object> registerMap = new HashMap<>();
				registerMap.put("userid", registerId);
				MobclickAgent.onEventObject(context, "__register", registerMap);
				break;
			case LOGIN:
				// Accepts one to four arguments; only the first, the user id, is reported, and it
				// is also used to sign the Umeng profile in.
				if (!(args.length > 0 && args.length < 5)) return;
				String uid = args[0];
				LogUtil.print("UmengDelegate onEvent " + event + " userid = " + uid + "  args--->" + Arrays.toString(args));
				Map<String, Object> loginMap = new HashMap<>();
				loginMap.put("userid", uid);
				MobclickAgent.onEventObject(context, "__login", loginMap);
				MobclickAgent.onProfileSignIn(uid);
				break;
			case PAY:
				// Needs exactly four arguments in the order price, order number, user id, item
				// name; any other count leaves the stored order unchanged, so after a
				// three-argument call a following PAY_FINISH reports the previous order.
				if (args.length != 4) return;
				price = args[0];
				orderNo = args[1];
				userID = args[2];
				itemName = args[3];
				LogUtil.print("UmengDelegate onEvent " + event + " userid = " + userID + " orderID =" + orderNo + " item = " + itemName + " amount = " + price + "  args--->" + Arrays.toString(args));
				Map<String, Object> submitPaymentMap = new HashMap<>();
				submitPaymentMap.put("userid", userID);
				submitPaymentMap.put("orderid", orderNo);
				submitPaymentMap.put("item", itemName);
				submitPaymentMap.put("amount", price);
				MobclickAgent.onEventObject(context, "__submit_payment", submitPaymentMap);
				break;
			case PAY_FINISH:
				if (args.length <= 0) return;
				String source = args[0];
				LogUtil.print("UmengDelegate onEvent " + event + " userID = " + userID + " source = " + source + "  args--->" + Arrays.toString(args));
				// Logged before this check so a dropped finish still shows its source; an empty
				// userID means no PAY has been stored yet.
				if (TextUtils.isEmpty(userID)) return;
				Map<String, Object> finishPaymentMap = new HashMap<>();
				finishPaymentMap.put("userid", userID);
				finishPaymentMap.put("orderid", orderNo);
				finishPaymentMap.put("item", itemName);
				finishPaymentMap.put("amount", price);
				finishPaymentMap.put("source", source);
				MobclickAgent.onEventObject(context, "__finish_payment", finishPaymentMap);
				break;
			case PAY_FINISH_BY_SERVER:
				// The server variant carries the whole order itself (index 0 source, 1 amount, 2
				// user id, 3 order id, 4 item), reports under the same __finish_payment name as
				// PAY_FINISH, and then signs the Umeng profile off.
				if (args.length != 5) return;
				String serverUserId = args[2];
				if (TextUtils.isEmpty(serverUserId)) return;
				LogUtil.print("UmengDelegate onEvent " + event + "  args--->" + Arrays.toString(args));
				Map<String, Object> serverPaymentMap = new HashMap<>();
				serverPaymentMap.put("userid", serverUserId);
				serverPaymentMap.put("orderid", args[3]);
				serverPaymentMap.put("item", args[4]);
				serverPaymentMap.put("amount", args[1]);
				serverPaymentMap.put("source", args[0]);
				MobclickAgent.onEventObject(context, "__finish_payment", serverPaymentMap);
				MobclickAgent.onProfileSignOff();
				break;
			default:
				break;
		}
	}
}
