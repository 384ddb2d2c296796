/*
 * Installs itself as the process-wide default uncaught-exception handler, uploads a report for
 * each uncaught throwable, then passes the throwable to the handler that was installed before it.
 * initCrashHandler must run first, since it stores the context used for the report and captures
 * the previous handler that uncaughtException calls later. The upload runs on a new thread that
 * builds a parameter string with device, user and stack-trace data and posts it through
 * DataManager; on success a crash event is also sent through EventReporter.
 */
package com.fenrotec.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fenrotec.QGManager;
import com.fenrotec.constant.Constant;
import com.fenrotec.manager.DataManager;
import com.fenrotec.net.HttpRequest;
import com.fenrotec.net.QGParameter;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class QGCrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "quickgame_crash";

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    //QGCrashHandler实例
    private static QGCrashHandler instance;
    //程序的Context对象
    private Context mContext;
    //用来存储设备信息和异常信息
    private Map<String, String> infos = new HashMap<String, String>();

    /**
     * 保证只有一个QGCrashHandler实例
     */
    private QGCrashHandler() {
    }

    /**
     * 获取QGCrashHandler的实例
     */
    public static QGCrashHandler getInstance() {
        if (instance == null)
            instance = new QGCrashHandler();
        return instance;
    }

    /**
     * 初始化
     */
    public void initCrashHandler(Context context) {
        // The context is kept for the life of the handler and used for the network type, the
        // device id and the crash request.
        mContext = context;
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }



    public void uncaughtException(Thread thread, Throwable ex) {
        // Only the message is logged here; the full trace is built later by getCrashString.
        Log.e(TAG,"uncaughtException ex :" + ex.getMessage());
        if (ex != null) {
            // 在新线程中上报，随后交给默认处理器
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Reporting starts before delegation, then the handler captured in
                    // initCrashHandler receives the same thread and throwable.
                    postCrash(mContext, ex);
                    mDefaultHandler.uncaughtException(thread, ex);

                }
            };
            // This method returns right away, so the crashed thread ends while the new thread does
            // the upload and delegation.
            new Thread(runnable).start();
        }
    }



    /**
     * 获取调试信息
     */
    public String getCrashString(Throwable throwable) throws IOException {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // printStackTrace already writes the "Caused by" sections, so the loop below adds each
        // cause's trace once more; an exception with one cause shows that cause's frames twice.
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // 循环着把所有的异常信息写入stringWriter
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing the PrintWriter flushes it into the StringWriter before toString reads the text.
        printWriter.close();
        return stringWriter.toString();
    }

    /**
     * 上传日志
     *
     */
    private void postCrash(Context context, Throwable ex) {
        try {

            Log.e(TAG, "start post ex ");
            String crashString = getCrashString(ex);

            // sdkVersion is the fixed value 594, osVersion is the API level, and crashTarce
            // carries the text from getCrashString.
            String param = new QGParameter(context)
                    .addParameter("sdkVersion", 594)
                    .addParameter("gameVersion", Constant.VERSION_CODE)
                    .addParameter("uid", QGManager.getUID())
                    .addParameter("netType", QGSdkUtils.getNetworkType(mContext))
                    .addParameter("device_id", QGSdkUtils.getDeviceID(mContext))
                    .addParameter("deviceName", Build.MODEL)
                    .addParameter("osVersion", Build.VERSION.SDK_INT)
                    .addParameter("crashName", ex.getMessage())
                    .addParameter("crashTarce", crashString).create();

            HttpRequest<String> httpRequest = new HttpRequest<String>() {
                @Override
                public void onSuccess(String message) {
                    Log.d(QGCrashHandler.TAG, " post cancle status: " + message);
                    // A successful upload also sends the "触发异常退出" event, using the context passed
                    // to postCrash.
                    EventReporter.reportEvent(context,"触发异常退出",null);
                }

                @Override
                public void onFailed(int code, String message) {
                    Log.e(QGCrashHandler.TAG, "post failed message: " + message);
                }
            }
                    .addParameter(param)
                    .post()
                    .setUrl(Constant.HOST + "/v1/system/crashReport");
            // Hands the request to DataManager; any exception while building it is caught and
            // logged, so the caller still goes on to the previous handler.
            DataManager.getInstance().requestHttp(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, " post exed: " + e.toString());
        }
    }





}
