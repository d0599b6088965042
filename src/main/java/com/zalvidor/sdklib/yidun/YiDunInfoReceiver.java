/*
 * Receives HTProtect info callbacks and may refresh the cached emulator and root readings on each
 * one. For type 2 it builds a JSON of those readings, passes its bytes with the received data to
 * RC4.RC4Base, and posts the result together with the original data as a YidunEvent on the default
 * EventBus. Each refresh also posts a type 1 MainEvent flagging whether an emulator was reported.
 */
package com.zalvidor.sdklib.yidun;

import com.netease.htprotect.HTProtect;
import com.netease.htprotect.NetHeartBeat;
import com.zalvidor.commonlib.event.MainEvent;
import com.zalvidor.commonlib.event.YidunEvent;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.commonlib.utils.RC4;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * InfoReceiver是SDK内部到游戏应用内部的监听接口
 */
public class YiDunInfoReceiver implements NetHeartBeat.InfoReceiver
{
	/**
	 * Object lock
	 */
	public final static Object lockObj = new Object();

	public static String receiverInfo;

	private int receivedCount;
	private String emulatorName;
	private String rootState;

	public YiDunInfoReceiver()
	{
		LogUtil.print("init YiDunInfoReceiver");
	}

	/**
	 * onReceive
	 *
	 * @param type 消息类型，2 为渠道和用户信息
	 * @param data 消息内容
	 */
	@Override
	public void onReceive(int type, String data)
	{
		LogUtil.print("onReceive YiDunInfoReceiver:" + data);
		refreshDeviceInfo();
		switch (type)
		{

			// 渠道和用户信息
			case 2:
				// The static lock serialises building and posting across all receiver instances;
				// any exception inside is swallowed, so a failure posts nothing.
				synchronized (lockObj)
				{
					try
					{

						JSONObject jsonObject = new JSONObject();
						jsonObject.put("emulator", emulatorName);
						jsonObject.put("root", rootState);

						byte[] encoded = RC4.RC4Base(jsonObject.toString().getBytes(), data);
						EventBus.getDefault().post(new YidunEvent(data, encoded));
					} catch (Exception e)
					{

					}
				}
				break;

			default:
				break;
		}
	}

	private void refreshDeviceInfo()
	{
		//防止影响性能，每收到10次更新一次数据
		if (receivedCount % 10 == 0)
		{
			receivedCount = 0;
			//判断模拟器类型
			emulatorName = HTProtect.ioctl(1, "");
			LogUtil.print("yidun emulatorName: " + emulatorName);
			// Keeps only the text after the first colon; with no colon indexOf returns -1 and the
			// whole string is kept.
			emulatorName = emulatorName.substring(emulatorName.indexOf(':') + 1);

			//判断root状态
			rootState = HTProtect.ioctl(2, "");
			LogUtil.print("yidun rootState: " + rootState);
			rootState = rootState.substring(rootState.indexOf(':') + 1);

			MainEvent event = new MainEvent();
			event.setType(1);
			// Any value other than the exact string "None" is reported as an emulator.
			event.setEmulator(!emulatorName.equals("None"));
			EventBus.getDefault().post(event);

			LogUtil.print("yidun emulatorName: " + emulatorName);
			LogUtil.print("yidun rootState: " + rootState);
		}
		receivedCount++;
	}
}
