/*
 * Receives WeChat Pay results. The IWXAPI built in onCreate handles the launch intent and any
 * later ones, and a pay response is copied into a bundle, broadcast within this app's package
 * under the pay action, and the activity then finishes. Responses of any other type are ignored
 * and leave the activity open.
 */
package com.zalvidor.shentu.wywst.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvidor.shentu.STMainApplication;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, STMainApplication.getInstance().getWechatAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // api is set in onCreate, which runs before any onNewIntent for this instance.
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
        Log.d("cocos2dx", "WXPayEntryActivity on new intent 222222");
	}

	@Override
	public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp payResp = (PayResp)resp;
            Intent intent = new Intent();
            intent.setAction("com.zalvidor.shentu.wechat.pay");
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            // toBundle writes the whole PayResp into the extras, so the receiver can rebuild the
            // response from them.
            payResp.toBundle(bundle);
            intent.putExtras(bundle);
            sendBroadcast(intent);
            finish();
        }
	}
}
