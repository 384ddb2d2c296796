package com.evvodex.ttzjldlwzjhqxz.gqyx.wxapi;

import com.fenrotec.activity.QGWXEntryActivity;

//微信登录回调
public class WXEntryActivity extends QGWXEntryActivity {

}
