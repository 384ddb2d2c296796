/*
 * Mutable process-wide settings; tests assign CHANNEL_ID and PRODUCT_ID directly before running
 * code that reads them.
 */
package com.fenrotec.constant;

public class Constant {
    //SDK服务器地址
    public static String HOST = "https://api.sdk-host.example";
    //渠道号，SetChannelDialog 写入
    public static String CHANNEL_ID = "";
    public static String PRODUCT_ID = "";
    public static String VERSION_CODE = "";
}
