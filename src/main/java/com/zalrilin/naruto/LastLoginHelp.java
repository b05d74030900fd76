package com.zalrilin.naruto;

/**
 * The last login's player, as the feedback page is given it. mPuid is set on login, the others
 * once a player enters a server.
 */
public class LastLoginHelp {
	public static String mPuid = "";
	public static String mGameid = "";
	public static String mServerID = "";
	public static String mPlayerId = "";
	public static String mPlayerName = "";
	public static String mVipLvl = "";
	public static String mPlatform = "";
}
