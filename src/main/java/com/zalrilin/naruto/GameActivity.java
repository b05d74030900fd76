/*
 * This base activity ties a platform bridge to the game. In onCreate it registers itself as all
 * three bridge callbacks and then starts the bridge, and in onDestroy it releases the bridge.
 * Through the callbacks the bridge swaps in its logo layout, shows or hides a waiting dialog,
 * records the logged-in account and has version and pay results logged.
 */
package com.zalrilin.naruto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zalrilin.IGameActivity;
import com.zalrilin.IPlatformLoginAndPay;
import com.zalrilin.PlatformAndGameInfo;

/**
 * The game's activity. A platform's subclass hands it its bridge and config in its constructor;
 * the bridge reaches the game through the callbacks here.
 */
public class GameActivity extends Activity implements IGameActivity,
		GameInterface.IPlatformSDKStateCallback, GameInterface.IGameUpdateStateCallback,
		GameInterface.IGameAppStateCallback {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = GameActivity.class.getSimpleName();
	
	// ===========================================================
	// Fields
	// ===========================================================
	protected GameConfig mGameCfg = null;
	
	/**
	 * This must be set before onCreate runs, because onCreate uses it with no null check.
	 */
	protected IPlatformLoginAndPay mPlatform = null;
	
	protected IWXAPI api = null;
	
	/**
	 * Created on the first showWaitingViewImp call and reused afterwards.
	 */
	private ProgressDialog mWaitingView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callbacks are registered before init, so anything init reports already reaches this
		// activity.
		mPlatform.setPlatformSDKStateCallback(this);
		mPlatform.setGameUpdateStateCallback(this);
		mPlatform.setGameAppStateCallback(this);
		mPlatform.init(this, new PlatformAndGameInfo.GameInfo());
	}
	
	@Override
	protected void onDestroy() {
		mPlatform.unInit();
		super.onDestroy();
	}
	
	public Activity getActivity() {
		return this;
	}
	
	public void notifyInitPlatformSDKComplete() {
		setContentView(mPlatform.getPlatformLogoLayoutId());
	}
	
	public void notifyVersionCheckResult(PlatformAndGameInfo.VersionInfo version_info) {
		Log.i(TAG, "notifyVersionCheckResult " + version_info);
	}
	
	/**
	 * The progress argument is ignored; a hide call before any show still creates the dialog and
	 * then dismisses it.
	 */
	public void showWaitingViewImp(boolean show, int progress, String text) {
		if (mWaitingView == null) {
			mWaitingView = new ProgressDialog(this);
		}
		if (show) {
			mWaitingView.setMessage(text);
			mWaitingView.show();
		} else {
			mWaitingView.dismiss();
		}
	}
	
	public void notifyLoginResut(PlatformAndGameInfo.LoginInfo login_info) {
		// This value is kept for the feedback page, whose url carries it as puid.
		LastLoginHelp.mPuid = login_info.account_uid_str;
	}
	
	public void notifyPayRechargeResult(PlatformAndGameInfo.PayInfo pay_info) {
		Log.i(TAG, "notifyPayRechargeResult " + pay_info.product_id + " " + pay_info.order_serial);
	}
}
