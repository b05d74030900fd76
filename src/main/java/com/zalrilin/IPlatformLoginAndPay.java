/*
 * Declares what a platform bridge offers the game: an init call that takes the game's activity and
 * info, and an unInit call that releases the bridge. It also has setters for the three callbacks
 * it reports through, the logo layout, try-user binding and new order serials.
 */
package com.zalrilin;

import com.zalrilin.naruto.GameInterface;

/**
 * What the game asks of a platform bridge.
 */
public interface IPlatformLoginAndPay {
	public void init(IGameActivity game_ctx, PlatformAndGameInfo.GameInfo game_info);
	
	public void unInit();
	
	public void setPlatformSDKStateCallback(GameInterface.IPlatformSDKStateCallback callback);
	
	public void setGameUpdateStateCallback(GameInterface.IGameUpdateStateCallback callback);
	
	public void setGameAppStateCallback(GameInterface.IGameAppStateCallback callback);
	
	public int getPlatformLogoLayoutId();
	
	public void receiveGameSvrBindTryToOkUserResult(int result);
	
	public boolean isTryUser();
	
	public void callBindTryToOkUser();
	
	public String generateNewOrderSerial();
}
