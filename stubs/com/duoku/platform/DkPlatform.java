/*
 * Stand-in for the Duoku (Baidu) SDK, a sign-in and billing service that is not rebuilt here.
 * It keeps what the game hands it, readable by a test, and never answers by itself: a test answers
 * as the Duoku user would, with the SDK's JSON string, through the callbacks kept here.
 */
package com.duoku.platform;

import android.content.Context;
import android.content.Intent;

public class DkPlatform {
    public static DkPlatformSettings settings = null;
    public static IDKSDKCallBack suspendWindowCallBack = null;
    public static IDKSDKCallBack lastCallBack = null;
    public static boolean loggedOut = false;

    public static void init(Context context, DkPlatformSettings appInfo) {
        settings = appInfo;
    }

    public static void destroy(Context context) {
        settings = null;
        suspendWindowCallBack = null;
        lastCallBack = null;
        loggedOut = false;
    }

    public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
        suspendWindowCallBack = callBack;
    }

    public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callBack) {
        lastCallBack = callBack;
        context.startActivity(intent);
    }

    public static void doDKUserLogout() {
        loggedOut = true;
    }
}
