/*
 * Drives the WeChat callback path under Robolectric with the real Open SDK. answer() packs a
 * response the way WeChat sends it and delivers it with MMessageActV2. The test then builds the
 * entry activity from the Intent that was started, so handleIntent decodes it in onCreate. Login
 * and pay responses must reach DataManager's "wxResp" with their fields intact, and the activity
 * must be finishing. A plain Intent must finish without storing anything. These are the behaviours
 * QGWXEntryActivity implements, and the game's wxapi activities are expected to match them.
 */
package com.fenrotec.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.evvodex.ttzjldlwzjhqxz.gqyx.wxapi.WXEntryActivity;
import com.evvodex.ttzjldlwzjhqxz.gqyx.wxapi.WXPayEntryActivity;
import com.fenrotec.manager.DataManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QGWXEntryActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        // The DataManager singleton outlives each test, so a response left by one test could make
        // another pass falsely.
        DataManager.getInstance().setData("wxResp", null);
    }

    // 按微信的方式把回应发给 app
    private <T extends Activity> T answer(Class<T> cls, BaseResp resp, String targetClassName) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields under the Open SDK's own keys, and handleIntent
        // later reads them back from the same Bundle.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        // null lets MMessageActV2 pick its default entry class; the login test relies on that
        // default being the app's WXEntryActivity.
        args.targetClassName = targetClassName;
        // This URI content marks the message as a response, not a request, so handleIntent routes
        // it to onResp.
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send returns false when it cannot start the target. Under Robolectric, a successful
        // start is only recorded, not launched.
        assertTrue(MMessageActV2.send(context, args));
        // The recorded Intent carries the bundle, package and class chosen above.
        Intent intent = shadowOf(context).getNextStartedActivity();
        // setup() runs onCreate through onResume, and onCreate is where the response is decoded
        // and stored.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void loginAnswerReachesSdk() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code-1";
        WXEntryActivity activity = answer(WXEntryActivity.class, resp, null);
        assertEquals("auth-code-1", ((SendAuth.Resp) DataManager.getInstance().getData("wxResp")).code);
        // isFinishing proves finish() ran after the response was stored.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payAnswerReachesSdk() {
        PayResp resp = new PayResp();
        // A non-default error code shows that the field survived the Bundle round trip, instead of
        // coming back as a default.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity activity = answer(WXPayEntryActivity.class, resp, context.getPackageName() + ".wxapi.WXPayEntryActivity");
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, ((PayResp) DataManager.getInstance().getData("wxResp")).errCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherIntentClosesWithoutAnswer() {
        // An Intent with no WeChat extras makes handleIntent return false, which is the early
        // finish() branch.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(DataManager.getInstance().getData("wxResp"));
    }
}
