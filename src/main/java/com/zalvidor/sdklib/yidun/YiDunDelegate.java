/*
 * Wraps the HTProtect protection SDK. preInit takes an app id and a game key, init starts
 * HTProtect with the application context and registers a YiDunInfoReceiver for its callbacks, and
 * onEvent relays touch, login and logout events once init has succeeded. Both keys must be
 * non-empty for init to run, and a second init call is ignored.
 */
package com.zalvidor.sdklib.yidun;

import android.content.Context;
import android.text.TextUtils;

import com.netease.htprotect.HTProtect;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.sdklib.third.IThirdSDKDelegate;
import com.zalvidor.sdklib.third.SDKEvent;

import java.util.Arrays;

public class YiDunDelegate extends IThirdSDKDelegate
{
	private String appId;
	private String gameKey;

	public YiDunDelegate(Context context, String... args)
	{
		super(context, args);
	}

	@Override
	protected void preInit(Context context, String... args)
	{
		LogUtil.print("YiDunDelegate start pre init......" + Arrays.toString(args));
		// Anything other than exactly two arguments leaves both fields null, which makes isCanInit
		// return false.
		if (args.length != 2) return;
		appId = args[0];
		gameKey = args[1];
		LogUtil.print("YiDunDelegate pre init params: addId--->" + appId + " gameKey--->" + gameKey);
	}

	@Override
	protected boolean isCanInit()
	{
		return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(gameKey);
	}

	@Override
	public void init(Context context)
	{
		LogUtil.print("YiDunDelegate start init......" + isCanInit());
		if (!isCanInit() || isInitSuccess) return;

		LogUtil.print("YiDunDelegate init params: appId--->" + appId + "  gameKey--->" + gameKey);
		// The callback only logs the result code and message; isInitSuccess is set without waiting
		// for it.
		HTProtect.init(context.getApplicationContext(), appId, gameKey, 1,
				(code, msg) -> LogUtil.print(" code is::" + code + " String is :" + msg));

		//设置易盾SDK注入信息监听者，监听渠道商及用户信息
		HTProtect.registInfoReceiver(new YiDunInfoReceiver());
		isInitSuccess = true;
		LogUtil.print("YiDunDelegate init success......");
	}

	@Override
	public void onEvent(Context context, SDKEvent event, String... args)
	{
		if (!isInitSuccess) return;
		String roleId;
		String roleName;
		String roleAccount;
		String roleServer;
		String gameJson;
		switch (event)
		{
			case TOUCH_EVENT:
				// Only the first two arguments are used and both must parse as integers; otherwise
				// the exception is caught and printed and no touch event is registered, so
				// "3","abc" registers nothing.
				if (args.length < 2) return;
				String gamePlayId = args[0];
				String sceneId = args[1];
				try
				{
					int pId = Integer.parseInt(gamePlayId);
					int sId = Integer.parseInt(sceneId);
					LogUtil.print("YiDunDelegate:onEvent:" + event + " gamePlayId:" + gamePlayId + " sceneId:" + sceneId + "  args--->" + Arrays.toString(args));
					HTProtect.registerTouchEvent(pId, sId);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case LOGIN:
				// Exactly five arguments: role id, name, account, server and a JSON string; the
				// server string is passed both as text and parsed as an int, so it must be
				// numeric.
				if (args.length != 5) return;
				roleId = args[0];
				roleName = args[1];
				roleAccount = args[2];
				roleServer = args[3];
				gameJson = args[4];
				LogUtil.print("YiDunDelegate: onEvent:" + event + " roleId:" + roleId + " roleName:" + roleName + " roleAccount:" + roleAccount + " roleServer:" + roleServer + " gameJson:" + gameJson + "  args--->" + Arrays.toString(args));
				HTProtect.setRoleInfo(roleId, roleName, roleAccount, roleServer, Integer.parseInt(roleServer), gameJson);
				break;
			case LOGOUT:
				LogUtil.print("YiDunDelegate:onEvent:" + event + "  args--->" + Arrays.toString(args));
				HTProtect.logOut();
				break;
			default:
				break;
		}
	}
}
