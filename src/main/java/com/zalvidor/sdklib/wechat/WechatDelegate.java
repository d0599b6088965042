package com.zalvidor.sdklib.wechat;

/**
 * WeChat login, share and pay; their results come back through the wxapi activities.
 */
public class WechatDelegate {
}
