/*
 * Game activity that connects the DkPlatform SDK and the WeChat API to the shared GameActivity
 * lifecycle. The constructor picks platform code 7 for both GameConfig and the login/pay
 * singleton. onCreate reads that platform's JSON settings to start DkPlatform, then looks up a
 * WeChat app id in the manifest meta-data. onDestroy tears the SDK down.
 */
package com.zalrilin.naruto.platform.DK;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalrilin.naruto.GameActivity;
import com.zalrilin.naruto.GameConfig;
import com.zalrilin.naruto.ZalrilinConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class DuokuActivity extends GameActivity{
	
    // ===========================================================
    // Fields
    // ===========================================================
    private boolean doInitWeChat = false;
    
    // ===========================================================
    // Constructors
    // ===========================================================
	public DuokuActivity() 
	{
	    super();
	    // Code 7 matches the platform number read in onCreate and written into GameInfo by
	    // PlatformDuokuLoginAndPay.init.
	    mGameCfg = new GameConfig(this, 7);
	    mPlatform = PlatformDuokuLoginAndPay.getInstance();
	}
	
    @Override
    protected void onDestroy() {
    	// The SDK is released while the activity is still alive, before the superclass tears it
    	// down.
    	DkPlatform.destroy(this);
        super.onDestroy();
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expected to be a JSON object with an integer "appid" and a string "appkey". For example,
        // {"appid":123,"appkey":"k"} leads to setAppid("123") and setAppkey("k").
        String infoStr = GameConfig.nativeReadGamePlatformInfo(7);
        //================================================================================
        //通过读取数据，进行设置
        //================================================================================
        try {
			JSONObject dataJsonObj = new JSONObject(infoStr);
			int app_id = dataJsonObj.getInt("appid");
			String app_key = dataJsonObj.getString("appkey");
			Log.i("==================", String.valueOf(app_id));
            DkPlatformSettings appInfo = new DkPlatformSettings();
            appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
            appInfo.setAppid(String.valueOf(app_id));
            appInfo.setAppkey(app_key);
            appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
            Log.v("duoku","DuoKu Init Start："+"appId = " + String.valueOf(app_id));
            DkPlatform.init(this, appInfo);
            Log.v("duoku","DuoKu Init End");
		} catch (JSONException e) {
			e.printStackTrace();
		}

        if(!doInitWeChat) {
        	ApplicationInfo appInfo = null;
    		// If the package itself is not found, appInfo stays null and the meta-data step is
    		// skipped.
    		try {
    			appInfo = this.getPackageManager()
    					.getApplicationInfo(
    							this.getPackageName(),
    							PackageManager.GET_META_DATA);
    		} catch (PackageManager.NameNotFoundException e) {
    		}
    		// Without meta-data or a WX_APP_ID entry, ZalrilinConfig.WX_APP_ID keeps whatever value
    		// it already holds.
    		if (appInfo != null && appInfo.metaData != null) {
    			String WX_APP_ID = appInfo.metaData.getString(
    					"WX_APP_ID");							
    			if(WX_APP_ID != null) {
    				ZalrilinConfig.WX_APP_ID = WX_APP_ID;
    			}
    		}
    		doInitWeChat = true;
        }
        
        // The WeChat API is created and registered only when an id is present and non-empty,
        // whether it came from meta-data or was already held by ZalrilinConfig.
        if (ZalrilinConfig.WX_APP_ID != null && !ZalrilinConfig.WX_APP_ID.equals("")) {
        	api = WXAPIFactory.createWXAPI(this, ZalrilinConfig.WX_APP_ID, false);
    		api.registerApp(ZalrilinConfig.WX_APP_ID);
        }
    }
    
    // 切换账号回调
    private void setDkSuspendWindowCallBack() {
        DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {

            @Override
            public void onResponse(String paramString) {
                int _stateCode = 0;
                try {
                    // 解析返回字符串
                    JSONObject jsonObj = new JSONObject(paramString);
                    _stateCode = jsonObj.getInt("state_code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 切换账号
                if (_stateCode == 2005) {
                    // State code 2005 from the suspend window means an account switch, so the
                    // login flow is restarted through the shared singleton. A response that fails
                    // to parse leaves the code at 0 and does nothing.
                    Toast.makeText(DuokuActivity.this, "正在切换账号",
                        Toast.LENGTH_SHORT).show();
                    PlatformDuokuLoginAndPay.getInstance().callLogin();
                }
            }
        });
    }
}
