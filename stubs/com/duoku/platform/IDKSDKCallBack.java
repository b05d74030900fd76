/* Stand-in for the Duoku SDK's callback: it gets the SDK's answer as a JSON string. */
package com.duoku.platform;

public interface IDKSDKCallBack {
    void onResponse(String paramString);
}
