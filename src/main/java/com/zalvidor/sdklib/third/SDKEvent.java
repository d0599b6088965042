package com.zalvidor.sdklib.third;

/**
 * sdk事件枚举
 */
public enum SDKEvent {
    //创建角色
    CREATE_ROLE,
    //注册
    REGISTER,
    //登陆
    LOGIN,
    //支付
    PAY,
    //支付完成
    PAY_FINISH,
    //服务器会调成功
    PAY_FINISH_BY_SERVER,
    //注销
    LOGOUT,
    //屏幕点击事件
    TOUCH_EVENT
}
