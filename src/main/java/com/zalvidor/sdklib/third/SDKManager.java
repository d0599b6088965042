/*
 * Holds every registered third-party delegate in one static list and passes each initialization
 * request, SDKEvent and Activity callback to them in registration order. Callers register
 * delegates, call startInit, then forward events and lifecycle calls. Every dispatch method except
 * startInit skips a delegate whose isInitSuccess is still false.
 */
package com.zalvidor.sdklib.third;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.LinkedList;
import java.util.List;

/**
 * 第三方sdk调用管理类
 */
public class SDKManager {
    /**
     * Static and used by the single instance; nothing removes entries or checks for duplicates, so
     * a delegate registered twice receives each call twice.
     */
    private static final List<IThirdSDKDelegate> SDK_DELEGATE_LIST = new LinkedList<>();

    private SDKManager() {

    }

    /**
     * The enum holder creates the one SDKManager when SDKEnum is first loaded, and the private
     * constructor blocks other instances.
     */
    public static SDKManager getInstance() {
        return SDKEnum.SINGLETON.getInstance();
    }

    /**
     * Returns this so registrations can be chained.
     */
    public SDKManager register(IThirdSDKDelegate thirdSDKDelegate) {
        SDK_DELEGATE_LIST.add(thirdSDKDelegate);
        return this;
    }

    /**
     * Calls init on every delegate, including ones already initialized. Each delegate's own
     * isInitSuccess check makes a repeat call return early, and delegates whose init returned
     * early get another try.
     */
    public void startInit(Context context) {
        for (IThirdSDKDelegate d : SDK_DELEGATE_LIST) {
            d.init(context);
        }
    }

    /**
     * Arguments pass through unchanged and each delegate reads its own positions, so callers must
     * use a layout that every delegate accepts for that event.
     */
    public void onEvent(Context context, SDKEvent event, String... args) {
        for (IThirdSDKDelegate d : SDK_DELEGATE_LIST) {
            if (!d.isInitSuccess) continue;
            d.onEvent(context, event, args);
        }
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        for (IThirdSDKDelegate d : SDK_DELEGATE_LIST) {
            if (!d.isInitSuccess) continue;
            d.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        for (IThirdSDKDelegate d : SDK_DELEGATE_LIST) {
            if (!d.isInitSuccess) continue;
            d.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    /**
     * savedInstanceState becomes the single element of the varargs array; the other lifecycle
     * methods pass an empty array.
     */
    public void onActivityCreate(Context context, Bundle savedInstanceState) {
        for (IThirdSDKDelegate d : SDK_DELEGATE_LIST) {
            if (!d.isInitSuccess) continue;
            d.onActivityLifeCycleEvent(context, Lifecycle.Event.ON_CREATE, savedInstanceState);
        }
    }

    public void onActivityStart(Context context) {
        for (IThirdSDKDelegate d : SDK_DELEGATE_LIST) {
            if (!d.isInitSuccess) continue;
            d.onActivityLifeCycleEvent(context, Lifecycle.Event.ON_START);
        }
    }

    public void onActivityResume(Context context) {
        for (IThirdSDKDelegate d : SDK_DELEGATE_LIST) {
            if (!d.isInitSuccess) continue;
            d.onActivityLifeCycleEvent(context, Lifecycle.Event.ON_RESUME);
        }
    }

    public void onActivityPause(Context context) {
        for (IThirdSDKDelegate d : SDK_DELEGATE_LIST) {
            if (!d.isInitSuccess) continue;
            d.onActivityLifeCycleEvent(context, Lifecycle.Event.ON_PAUSE);
        }
    }

    public void onActivityStop(Context context) {
        for (IThirdSDKDelegate d : SDK_DELEGATE_LIST) {
            if (!d.isInitSuccess) continue;
            d.onActivityLifeCycleEvent(context, Lifecycle.Event.ON_STOP);
        }
    }

    public void onActivityDestroy(Context context) {
        for (IThirdSDKDelegate d : SDK_DELEGATE_LIST) {
            if (!d.isInitSuccess) continue;
            d.onActivityLifeCycleEvent(context, Lifecycle.Event.ON_DESTROY);
        }
    }

    private enum SDKEnum {
        SINGLETON;

        private final SDKManager instance;

        SDKEnum() {
            instance = new SDKManager();
        }

        SDKManager getInstance() {
            return instance;
        }
    }
}
