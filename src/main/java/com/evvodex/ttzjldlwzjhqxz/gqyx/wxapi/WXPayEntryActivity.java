package com.evvodex.ttzjldlwzjhqxz.gqyx.wxapi;

import com.fenrotec.activity.QGWXEntryActivity;

//微信支付回调
public class WXPayEntryActivity extends QGWXEntryActivity {

}
