/* Stand-in for the old WeChat SDK's factory: the API it makes keeps the app id registered. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static String registeredAppId = null;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                registeredAppId = appId;
                return true;
            }
        };
    }
}
