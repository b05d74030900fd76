/*
 * Adapts the DkPlatform SDK to the IPlatformLoginAndPay contract used by the game. A lazily
 * created singleton holds the host activity, the game's state callbacks and the last login,
 * version and pay info. init fills it and installs the account-switch handler. callLogin and
 * callPayRecharge launch SDK activities through the intents built by getLoginIntent and
 * getRechargeIntent, and their SDK callbacks report back through mGameAppStateCallback. The state
 * callbacks must be registered before init and login, and unInit clears everything, including the
 * singleton.
 */
package com.zalrilin.naruto.platform.DK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.zalrilin.IGameActivity;
import com.zalrilin.IPlatformLoginAndPay;
import com.zalrilin.PlatformAndGameInfo;
import com.zalrilin.naruto.FeedBackDialog;
import com.zalrilin.naruto.GameInterface;
import com.zalrilin.naruto.LastLoginHelp;
import com.zalrilin.naruto.ZalrilinConfig;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDuokuLoginAndPay implements IPlatformLoginAndPay {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = PlatformDuokuLoginAndPay.class.getSimpleName();
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private static PlatformDuokuLoginAndPay sInstance = null;
	
	private IGameActivity mGameActivity = null;
	
	private GameInterface.IPlatformSDKStateCallback mPlatformSDKStateCallback = null;
	
	private GameInterface.IGameUpdateStateCallback mGameUpdateStateCallback = null;
	
	private GameInterface.IGameAppStateCallback mGameAppStateCallback = null;
	
	private Activity game_ctx = null;
	
	private PlatformAndGameInfo.GameInfo game_info = null;
	
	private PlatformAndGameInfo.LoginInfo login_info = null;
	
	private PlatformAndGameInfo.VersionInfo version_info = null;
	
	private PlatformAndGameInfo.PayInfo pay_info = null;
	
	/**
	 * Set to true by a parsed login response. Cleared by logout, by unInit, and by an account
	 * switch that happens before the main frame is entered. callAccountManage reads it.
	 */
	private boolean isLogined = false;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public static PlatformDuokuLoginAndPay getInstance() {
		// Lazily creates the single instance that DuokuActivity and every SDK callback here reach
		// through getInstance.
		if(sInstance == null)
		{
			sInstance = new PlatformDuokuLoginAndPay();
		}
		return sInstance;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	public void init(IGameActivity game_ctx, PlatformAndGameInfo.GameInfo game_info) {
		// setPlatformSDKStateCallback must be called first, because mPlatformSDKStateCallback is
		// dereferenced at the end of this method.
		mGameActivity = game_ctx;
		// 以下代码必须
		this.game_ctx = game_ctx.getActivity();
		this.game_info = game_info;
		// These values are written into the caller's GameInfo object, so after this call the
		// caller sees debug mode 1, orientation 1 and platform type 7.
		this.game_info.debug_mode = 1;
		this.game_info.screen_orientation = 1;
		this.game_info.platform_type_str = "Android_BaiduDuoKu";
		this.game_info.platform_type = 7;
		
		// 设置切换账号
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
					// State code 2005 signals an account switch from the SDK's floating window. A
					// response that fails to parse leaves the code at 0 and is ignored.
					Toast.makeText(getInstance().game_ctx, "正在切换账号",
						Toast.LENGTH_SHORT).show();
					// Once the game has entered its main frame, the switch is not applied in
					// place: both confirming and cancelling the dialog end the process.
					if (Cocos2dxHelper.nativeHasEnterMainFrame()) {
						// 已进入游戏时只能退出进程重新进入
						AlertDialog dlg = new AlertDialog.Builder(getInstance().game_ctx)
							.setTitle("提示")
							.setMessage("您已退出账号登录，请重新进入游戏!")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							})
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							})
							.create();
						dlg.show();
					} else {
						// Before the main frame, only the flag is cleared, so a later
						// callAccountManage goes straight to a new login.
						isLogined = false;
					}
				}
			}
		});
        
		mPlatformSDKStateCallback.notifyInitPlatformSDKComplete();
	}
	
	public void setGameUpdateStateCallback(GameInterface.IGameUpdateStateCallback callback) {
		mGameUpdateStateCallback = callback;
	}
	
	public void setGameAppStateCallback(GameInterface.IGameAppStateCallback callback) {
		mGameAppStateCallback = callback;
	}
	
	public int isSupportInSDKGameUpdate() {
		// 0 tells the caller that game updates are not handled inside this SDK, and
		// callCheckVersionUpate below does nothing.
		return 0;
	}
	
	public int getPlatformLogoLayoutId() {
		return R.layout.logo_duoku;
	}
	
	public void unInit() {
		mGameActivity = null;
		
		mPlatformSDKStateCallback = null;
		mGameUpdateStateCallback = null;
		mGameAppStateCallback = null;
		
		game_ctx = null;
		game_info = null;
		login_info = null;
		version_info = null;
		pay_info = null;
		
		isLogined = false;
		
		// Clearing sInstance makes the next getInstance build a new, uninitialised instance, so
		// init and the callback setters must run again.
		sInstance = null;
	}
	
	public PlatformAndGameInfo.GameInfo getGameInfo() {
		return game_info;
	}
	
	public void callLogin() {
	    // Needs init and setGameAppStateCallback to have run, since both game_ctx and
	    // mGameAppStateCallback are used.
	    mGameAppStateCallback.showWaitingViewImp(true, -1, "正在登录");
	    Log.v("duoku", (game_ctx == null)+"");
	    // The SDK shows the login screen and later reports a JSON string with state_code,
	    // user_name, user_id and user_sessionid.
	    DkPlatform.invokeActivity(game_ctx, getLoginIntent(), new IDKSDKCallBack() {
            
            @Override
            public void onResponse(String paramString) {
                int _loginState = 0;
                try {
                    // 解析返回字符串
                    JSONObject jsonObj = new JSONObject(paramString);
                    _loginState = jsonObj.getInt("state_code");
                    String _userName = jsonObj.getString("user_name");
                    String _userId = jsonObj.getString("user_id");
                    String _userSessionId = jsonObj.getString("user_sessionid");
                    
                    // 登陆成功
                    PlatformAndGameInfo.LoginInfo login_info = new PlatformAndGameInfo.LoginInfo();
                    // A response carrying all four keys builds the LoginInfo here. A missing key
                    // throws JSONException, which skips isLogined and notifyLoginResult, while any
                    // state code already read still drives the toasts below.
                    login_info.login_result = 0;
                    login_info.login_session = _userSessionId;
                    login_info.account_uid_str = _userId;
                    // account_uid is parsed from the raw id before notifyLoginResult adds its
                    // prefix. For example, user_id "12345" gives account_uid 12345 and later
                    // account_uid_str "bddk_12345".
                    login_info.account_uid = Long.parseLong(login_info.account_uid_str);
                    login_info.account_nick_name = _userName;
                    isLogined = true;
                    getInstance().notifyLoginResult(login_info);
                    mGameAppStateCallback.showWaitingViewImp(false, -1, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For 1021 only a toast is shown, since the result was already delivered above.
                // 1106 is a user cancel, and 1004 starts the login again.
                if (1021 == _loginState) {
                    Toast.makeText(game_ctx, "登录成功",
                        Toast.LENGTH_LONG).show();
                } else if (1106 == _loginState) {
                    Toast.makeText(game_ctx, "用户取消登录",
                        Toast.LENGTH_LONG).show();
                    mGameAppStateCallback.showWaitingViewImp(false, -1, "");
                } else if (1004 == _loginState) {
                    callLogin();
                    mGameAppStateCallback.showWaitingViewImp(false, -1, "");
                }
            }
        });
	    // Runs right after the SDK activity is launched, before any response arrives, so the
	    // waiting view shown at the start is hidden at once.
	    mGameAppStateCallback.showWaitingViewImp(false, -1, "");
	}
	
    /**
     * Stores the given object and, when it is non-null, prefixes its account_uid_str with "bddk_"
     * in place before forwarding it. A null result is stored but not forwarded.
     */
    public void notifyLoginResult(PlatformAndGameInfo.LoginInfo login_result) {
        login_info = login_result;

        if (login_result != null) {
            login_info.account_uid_str = "bddk_" + login_info.account_uid_str;
            mGameAppStateCallback.notifyLoginResut(login_result);
        }
    }
	
	public PlatformAndGameInfo.LoginInfo getLoginInfo() {
		return login_info;
	}
	
	public void callLogout() {
	    DkPlatform.doDKUserLogout();
	    isLogined = false;
	}
	
	public void callCheckVersionUpate() {
		
	}

	/**
	 * Stores the version info and forwards it only when it is non-null, which needs
	 * mGameUpdateStateCallback to be set.
	 */
	public void notifyVersionUpateInfo(PlatformAndGameInfo.VersionInfo version_info) {
		this.version_info = version_info;
		
		if(version_info != null) {
			mGameUpdateStateCallback.notifyVersionCheckResult(version_info);
		}
	}

	/**
	 * Needs a completed login, because login_info is dereferenced for the order description. For
	 * example, description "Gems", product_id 3 and account_uid_str "bddk_12345" give
	 * "Gems-3-bddk_12345".
	 */
	public int callPayRecharge(PlatformAndGameInfo.PayInfo pay_info) {
		// 计费点
	    String payDesc = pay_info.description + "-" + pay_info.product_id + "-"
                + login_info.account_uid_str;
	    // The price is cast to int and sent as cp_amount, together with an exchange ratio of 10
	    // and the currency name shown in the pay center.
	    int price = (int) (pay_info.price);
        // The new serial is written into the caller's PayInfo and sent as cp_order_id, so the
        // caller holds the same id the SDK reports back.
        pay_info.order_serial = generateNewOrderSerial();
	    DkPlatform.invokeActivity(game_ctx, 
            getRechargeIntent(price, 10, "钻石", pay_info.order_serial, payDesc),
            new IDKSDKCallBack() {

                // 充值中心页面退出后回调
                @Override
                public void onResponse(String paramString) {
                    Log.i(this.getClass().getName(), paramString);
                    try {
                        // 解析返回字符串
                        JSONObject jsonObject = new JSONObject(paramString);
                        int stateCode = jsonObject.getInt("state_code");
                        String message = jsonObject.getString("message");
                        String orderId;
                        if (!jsonObject.isNull("cp_order_id")) {
                            orderId = jsonObject.getString("cp_order_id");
                        } else {
                            orderId = "";
                        }
                        // State 0 means the pay center was closed and the order has to be queried
                        // by its cp_order_id. State -1 shows the SDK message. No result reaches
                        // mGameAppStateCallback from here.
                        if (stateCode == 0) {
                            Toast.makeText(game_ctx, "退出充值中心,此时应去查询订单:" + orderId + "的状态！", Toast.LENGTH_LONG).show();
                        } else if (stateCode == -1) {
                            Toast.makeText(game_ctx, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        // Always 0; the payment outcome is only seen in the callback above.
        return 0;
    }
	
	public void notifyPayRechargeRequestResult(PlatformAndGameInfo.PayInfo pay_info) {
		mGameAppStateCallback.notifyPayRechargeResult(pay_info);
	}
	
	public void callAccountManage() {
	    // Inside the main frame, account management is refused with a toast. Outside it, a
	    // logged-in user is logged out first, and because callLogout clears isLogined, callLogin
	    // runs in both cases.
	    if(Cocos2dxHelper.nativeHasEnterMainFrame()){
	            Toast.makeText(game_ctx, "暂未开通",Toast.LENGTH_SHORT).show();
	     }else{
	        if(PlatformDuokuLoginAndPay.getInstance().isLogined) {
	            callLogout();
	        }
            if(!isLogined) {
                callLogin();
            }
	}
}
	
	public void callToolBar(boolean visible) {
		
	}
	
	public void callPlatformFeedback() {
		// Feedback is only available after entering the main frame. The query values are URL-encoded.
		if(Cocos2dxHelper.nativeHasEnterMainFrame()){
			// For example, a player name containing a space is sent with the space percent-encoded
			// as %20.
			String _url = ZalrilinConfig.UrlFeedBack
					+ "?puid=" + Uri.encode(LastLoginHelp.mPuid)
					+ "&gameId="
					+ Uri.encode(LastLoginHelp.mGameid)
					+ "&serverId="
					+ Uri.encode(LastLoginHelp.mServerID)
					+ "&playerId="
					+ Uri.encode(LastLoginHelp.mPlayerId)
					+ "&playerName="
					+ Uri.encode(LastLoginHelp.mPlayerName)
					+ "&vipLvl="
					+ Uri.encode(LastLoginHelp.mVipLvl)
					+ "&platformId="
					+ Uri.encode(LastLoginHelp.mPlatform);
			FeedBackDialog.getInstance(game_ctx, _url).show();
		}
	}
	
	public void callPlatformSupportThirdShare(PlatformAndGameInfo.ShareInfo share_info) {
		
	}
	
	public void callPlatformGameBBS() {
		// Opens a fixed community page in whatever app handles ACTION_VIEW for this URI. It needs
		// game_ctx from init.
		Uri uri = Uri.parse("http://duokoo.baidu.com/agame/?R=528&uid=UID_PLACEHOLDER&v=2&netFlag=cmnet&dkfrc=15&usid=USID_PLACEHOLDER&pageid=Oxos2yrt#P6:game?id=61888&pos=aghm_scrs_1_0");   
		Intent it = new Intent(Intent.ACTION_VIEW,uri);
		PlatformDuokuLoginAndPay.getInstance().game_ctx.startActivity(it);
	}
	
	public void onGameExit() {
		
	}
	
	public void onGamePause() {
		
	}
	
	public void onGameResume() {
		
	}
	
	public void setPlatformSDKStateCallback(GameInterface.IPlatformSDKStateCallback callback) {
		mPlatformSDKStateCallback = callback;
	}
	
	public Intent getLoginIntent() {
		Bundle bundle = new Bundle();
		Log.i("======================", "function_code");
		Log.i("======================", String.valueOf(1001));
		// Function code 1001 asks DKContainerActivity for the login screen. The intent is built on
		// game_ctx, so init must have run.
		bundle.putInt("function_code", 1001);
		Intent intent = new Intent(game_ctx, DKContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	
	private void duokuLogin() {
	    
	}

	
	private Intent getRechargeIntent(int amount, int exchangeRatio,
            String strGamebiName, String strOrderId, String strPayDesc) {
        Bundle bundle = new Bundle();
        // Function code 2001 opens the pay center. Numbers go in as strings, so amount 6 and ratio
        // 10 become "6" and "10".
        bundle.putInt("function_code", 2001);
        // 充值金额
        bundle.putString("cp_amount", "" + amount);
        // 兑换比例
        bundle.putString("cp_exchange_ratio", "" + exchangeRatio);
        // 游戏订单号
        bundle.putString("cp_order_id", strOrderId);
        // 订单描述
        bundle.putString("cp_pay_desc", strPayDesc);
        // 游戏币名称
        bundle.putString("cp_gamebi_name", strGamebiName);
        Intent intent = new Intent(game_ctx, DKPaycenterActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
	
	public  void  onLoginComplte(){
		
	}
	
	@Override
	public void receiveGameSvrBindTryToOkUserResult(int result) {

	}
	
	@Override
	public boolean isTryUser() {

		// This platform has no trial accounts, and the bind methods around this one do nothing.
		return false;
	}

	@Override
	public void callBindTryToOkUser() {

	}
	
	@Override
    public String generateNewOrderSerial() {
        // A random UUID string of 36 characters including hyphens, made fresh for each recharge
        // order.
        return UUID.randomUUID().toString();
    }
	
}
