/*
 * Receives WeChat SDK callbacks for login authorisation and message sharing, turns each into a
 * broadcast limited to this app's package, and then closes itself. The IWXAPI is created in
 * onCreate with the app id from STMainApplication and handles both the launching intent and any
 * later one delivered through onNewIntent. Auth results are forwarded as the full SendAuth
 * response bundle, while share results carry only a success flag.
 */
package com.zalvidor.shentu.wywst.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvidor.shentu.STMainApplication;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, STMainApplication.getInstance().getWechatAppId(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent consistent with the intent now being handled.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("cocos2dx", "WXEntryActivity on new intent");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("cocos2dx", "onResp type = " + resp.getType() + " code = " + resp.errCode + " err  = " + resp.errStr);

        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                onAuthResp((SendAuth.Resp) resp);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                onSendMsgToWX(resp);
                break;
            default:
                break;
        }
    }

    private void onAuthResp(SendAuth.Resp resp) {
        Log.d("cocos2dx", "onAuthResp");
        Intent intent = new Intent();
        intent.setAction("com.zalvidor.shentu.wechat.auth");
        // Setting the package keeps the broadcast inside this app, so only its own receivers get
        // the auth response.
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        intent.putExtras(bundle);
        sendBroadcast(intent);
        finish();
    }

    private void onSendMsgToWX(BaseResp resp) {
        Intent intent = new Intent();
        intent.setAction("com.zalvidor.shentu.wechat.share");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        // An errCode of 0 is the SDK's success code; any other value, such as a user cancel, is
        // sent as false.
        bundle.putBoolean("wechat_share", resp.errCode == 0);
        intent.putExtras(bundle);
        sendBroadcast(intent);
        finish();
    }
}
