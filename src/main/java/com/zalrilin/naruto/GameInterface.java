/*
 * Groups the three interfaces a bridge reports through: SDK start-up finished, version check
 * results, and app events such as the waiting view, login and pay results; GameActivity implements
 * all three.
 */
package com.zalrilin.naruto;

import com.zalrilin.PlatformAndGameInfo;

/**
 * The callbacks through which a platform bridge reaches the game.
 */
public class GameInterface {
	public interface IPlatformSDKStateCallback {
		public void notifyInitPlatformSDKComplete();
	}
	
	public interface IGameUpdateStateCallback {
		public void notifyVersionCheckResult(PlatformAndGameInfo.VersionInfo version_info);
	}
	
	public interface IGameAppStateCallback {
		public void showWaitingViewImp(boolean show, int progress, String text);
		
		public void notifyLoginResut(PlatformAndGameInfo.LoginInfo login_info);
		
		public void notifyPayRechargeResult(PlatformAndGameInfo.PayInfo pay_info);
	}
}
