package com.zalvidor.sdklib.third;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

/**
 * sdk方法委托
 */
public abstract class IThirdSDKDelegate {
    /**
     * Set true by a subclass only after its init completes. SDKManager skips delegates where it is
     * false.
     */
    protected boolean isInitSuccess;

    public IThirdSDKDelegate(Context context, String... args) {
        // Runs before the subclass constructor body and its field initializers. Values set in
        // preInit therefore survive only in fields without initializers.
        preInit(context, args);
    }

    /**
     * 预初始化方法
     *
     * @param context Activity or Application
     * @param args    初始化参数
     */
    protected abstract void preInit(Context context, String... args);

    /**
     * 是否可以初始化
     */
    protected abstract boolean isCanInit();

    /**
     * 初始化方法
     *
     * @param context Activity or Application
     */
    public abstract void init(Context context);

    /**
     * 事件分发
     *
     * @param context Activity or Application
     * @param event   事件枚举
     * @param args    事件数据
     */
    public abstract void onEvent(Context context, SDKEvent event, String... args);

    /**
     * These default hooks do nothing; subclasses override the ones they need.
     */
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onActivityLifeCycleEvent(Context context, Lifecycle.Event event, Object... args) {

    }
}
