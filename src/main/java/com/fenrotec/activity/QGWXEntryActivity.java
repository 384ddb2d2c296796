/*
 * Receives WeChat login and pay callbacks. onCreate hands the launch intent to an Open SDK API
 * built from the wx_appid meta-data, and that API dispatches to onReq or onResp. A response is
 * left in DataManager under "wxResp" for the SDK to read, and each of the three outcomes ends with
 * finish().
 */
package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenrotec.QGConfig;
import com.fenrotec.manager.DataManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//微信登录、支付回调
public class QGWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false for an intent that did not come from WeChat, as the
        // empty-Intent test shows; the activity then closes without writing to DataManager.
        if (!WXAPIFactory.createWXAPI(this, QGConfig.getMetaData(this, "wx_appid"), false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        //交给 SDK 处理
        DataManager.getInstance().setData("wxResp", resp);
        finish();
    }
}
